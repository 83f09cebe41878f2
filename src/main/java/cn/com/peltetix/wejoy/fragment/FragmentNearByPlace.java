/*
 * Shows a paged list of nearby appointment places, with a go-to-cinema header, a search entry and
 * swipe or load-more paging. getExtView runs findViews, init and setListener in that order, shows
 * the cached JSON of the last successful response, then, when connected, starts a GetListTask for
 * page 1. GetListTask queries DataAccessManager in the background and, on the UI thread, replaces
 * or extends the adapter, updates paging and the empty-state tip, and overwrites the cache. The
 * task and the filter and load-more entry points share mPageNum and categoryId.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.BusinessDetailActivity;
import cn.com.peltetix.wejoy.activity.CinemaAcivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.SearchPlaceActivity;
import cn.com.peltetix.wejoy.adapter.PlaceAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.InvitePlace;

import com.alibaba.fastjson.TypeReference;

public class FragmentNearByPlace extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, View.OnClickListener {

    /**
     * Key under which each successful list response's raw text is stored and later read back by
     * getTempData.
     */
    private final static String CACHE_KEY = "fragment-nearby-place";

    /**
     * Each instance of this fragment has its own. They are set when this instance runs
     * findViews() and init().
     */
    private XListView listview;
    private PlaceAdapter adapter;
    private Context context;
    private Intent intent;
    private TextView et;
    /**
     * Page number the server reported last; load-more requests this plus one.
     */
    private int mPageNum = 1;
    /**
     * Category sent with every list request; 0 until getData(int) sets another.
     */
    private int categoryId = 0;
    private int position = 0;
    private SwipeRefreshLayout swipeLayout;
    private Toolbar toolBar;
    private MainActivity mActivity;
    /**
     * Static, so all instances share one reference; getExtView and init both reassign it.
     */
    private static ACache mCache;
    private int mPlaceCheckId;
    /**
     * Read from the arguments in onCreate; when dateId is 1, getExtView applies mCategoryId as a
     * filter at position 0.
     */
    private int mCategoryId;
    private int dateId;
    private View header;

    public static FragmentNearByPlace newInstance(Bundle bundle) {
        FragmentNearByPlace fragment = new FragmentNearByPlace();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mCategoryId and dateId stay 0; Bundle.getInt also yields 0 for a
        // missing key.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCategoryId = bundle.getInt("categoryId");
            dateId = bundle.getInt("dateId");
        }
    }

    @Override
    public void getExtView(View view) {
        // mActivity was set in onAttach, which runs before the view is created; the cache must
        // exist before getTempData reads it.
        mCache = ACache.get(mActivity);
        // Order matters: findViews creates listview and holder, init creates the adapter, and
        // getTempData and setListener need both.
        findViews(view);
        init();
        setListener();
        getTempData();
        // Offline, only the cached list is shown.
        if (Utils.isConnecting()) {
            getData(true);
            if(dateId == 1){
                // Starts a second page-1 request with mCategoryId as category; the list shows
                // whichever response is handled last.
                filterPlaceInfo(mCategoryId,0);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby_place;
    }

    /**
     * Fills the list from the cached response before the network answers; a parse error is only
     * printed and leaves the list as it is.
     */
    private void getTempData() {
        try {
            String json = mCache.getAsString(CACHE_KEY);
            if (!StringHelper.isEmpty(json)) {
                // The anonymous TypeReference subclass keeps the generic type
                // PageUtil<InvitePlace> so fastjson can build the nested list.
                TypeReference<PageUtil<InvitePlace>> typeRef = new TypeReference<PageUtil<InvitePlace>>() {};
                PageUtil<InvitePlace> pages = JsonUtil.parseObject(json, typeRef);
                adapter.refreshToList(pages.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the selection for getPosition and reloads page 1 of the given category with the
     * loading tips shown.
     */
    public void filterPlaceInfo(int categoryId, int position) {
        this.mPlaceCheckId = categoryId;
        this.position = position;
        getData(categoryId);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a MainActivity.
        mActivity = (MainActivity) activity;
    }

    private void init() {
        context = getActivity();
        mCache = ACache.get(context);
        adapter = new PlaceAdapter(context, 0);
        listview.setAdapter(adapter);
    }

    /**
     * Holds the header's views; its ivGoToCinema is filled by ButterKnife.bind.
     */
    private ViewHolder holder;

    private void findViews(View view) {
        listview = (XListView) view.findViewById(R.id.listview);

        // The header is added here, before init calls setAdapter, because older ListView versions
        // reject addHeaderView after an adapter is set.
        header = LayoutInflater.from(getContext()).inflate(R.layout.header_go_cinema, null);
        holder = new ViewHolder(header);
        listview.addHeaderView(header);

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        toolBar = (Toolbar) view.findViewById(R.id.toolbar);
        toolBar.setOnClickListener(this);
        et = (TextView) view.findViewById(R.id.query);
        et.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);
    }

    /**
     * 配置监听器
     */
    private void setListener() {
        // Refresh comes from swipeLayout instead; the list only offers load-more, reported to
        // onLoadMore.
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        holder.ivGoToCinema.setOnClickListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is ignored; jump type 0 opens place detail, 1 opens business detail
                // with the id as placeId, any other value does nothing.
                InvitePlace v = adapter.getSub2Item(position);
                if (v != null) {
                    if (v.getJumpType() == 0) {
                        GoActivityHelper.goToPlaceDetailActivity(getActivity(), v.getId(), v.getName());
                    } else if (v.getJumpType() == 1) {
                        startActivity(new Intent(mActivity, BusinessDetailActivity.class).putExtra("placeId", v.getId()));
                    }
                }
            }
        });
    }

    /**
     * true requests page 1; false requests the page after mPageNum.
     */
    public void getData(boolean refresh) {
        new GetListTask(refresh).execute();
    }

    public void getData(int categoryId) {
        this.categoryId = categoryId;
        setLoadingTips();
        getData(true);
    }

    /**
     * pageNo is fixed when the task is built, but categoryId is read only when doInBackground
     * runs.
     */
    class GetListTask extends AsyncTask<Void, Void, ResponseResult> {

        private boolean refresh;
        private int pageNo;

        public GetListTask(boolean refresh) {
            this.refresh = refresh;
            if (refresh) {
                pageNo = 1;
            } else {
                // Example: after the server reported page 2, load-more requests page 3.
                pageNo = mPageNum + 1;
            }
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            // Runs off the UI thread; the result goes to onPostExecute.
            return DataAccessManager.getInstance().queryAppointmentPlaceList(pageNo, categoryId);
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            // Loading tips and both spinners are stopped before the success check, so a failed
            // request also stops them.
            hideLoadingTips();
            swipeLayout.setRefreshing(false);
            listview.stopLoadMore();

            if (result.issuccess()) {
                PageUtil<InvitePlace> pages = (PageUtil<InvitePlace>) result.getObj();
                // Taken from the response, not from pageNo, so the next load-more follows the
                // server's numbering.
                mPageNum = pages.getPageNo();
                // Load-more pages also overwrite the cache, so it holds only the latest page, not
                // the whole list.
                mCache.put(CACHE_KEY, result.getText());
                // A response for page 1 replaces the list even on load-more; any later page is
                // appended.
                if (refresh || pages.getPageNo() == 1) {
                    adapter.refreshToList(pages.getData());
                } else {
                    adapter.appendToList(pages.getData());
                }

                // Load-more stays enabled only while the server reports another page.
                if (pages.isHaveNextPage()) {
                    listview.setPullLoadEnable(true);
                } else {
                    listview.setPullLoadEnable(false);
                }

                // The empty-state tip appears only when the server's total count is 0.
                if (pages.getTotalCounts() == 0) {
                    showTipsLayout(mActivity.getString(R.string.not_result_tips));
                } else {
                    hideTipsLayout();
                }

            } else {
                // On failure the server message is toasted and the list is kept.
                Utils.showShortToast(result.getMsg());
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar:
            // The toolbar and the query field both open the search screen with the same
            // transition.
            case R.id.query:
                intent = new Intent(mActivity, SearchPlaceActivity.class);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
                break;

            case R.id.ivGoToCinema:
                // The cinema screen opens only for a logged-in user; otherwise this method does
                // nothing more.
                if (UserStateUtil.getInstace().hasLogin(getContext())) {
                    startActivity(new Intent(getContext(), CinemaAcivity.class));
                }

                break;
        }
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    final class ViewHolder {
        /**
         * Filled by the ViewBinder when the constructor calls ButterKnife.bind.
         */
        @Bind(R.id.ivGoToCinema)
        ImageView ivGoToCinema;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
