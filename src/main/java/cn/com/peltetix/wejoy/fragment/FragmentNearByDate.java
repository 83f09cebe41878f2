/*
 * Shows a paged list of nearby invitations below a cinema banner header. Pages are loaded by an
 * AsyncTask that queries the data layer with the current filter, city, pageFrom and orderType.
 * When the view is built, the list is first filled from the last cached JSON response, then page 1
 * is fetched if a connection exists. Swipe refresh, a true RefreshEvent, a filter change and a
 * publish result all restart from page 1, while load-more asks for the page after mPageNum. Each
 * result either replaces or extends the adapter's list, turns load-more on or off and shows an
 * empty-state tip; returning from the details screen patches one item's comment count.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.CinemaAcivity;
import cn.com.peltetix.wejoy.activity.InviteDetailsActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.adapter.InviteListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.SharedPreferencesUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.InviteList;
import cn.com.peltetix.wejoy.vo.NearFilter;
import cn.com.peltetix.wejoy.vo.RefreshEvent;

import com.alibaba.fastjson.TypeReference;

import de.greenrobot.event.EventBus;

/**
 * 附近的约会.
 */
public class FragmentNearByDate extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * ACache key holding the raw JSON of the most recently loaded page, whichever page that was;
     * getTempData reads it back to show data before the network answers.
     */
    private static final String CACHE_KEY = "fragment-nearby-date";
    /**
     * Request code checked in onActivityResult; an OK result with it reloads the list from page 1.
     */
    public static final int REQUEST_CODE_PUBLISH = 30001;

    /**
     * Filter sent with every query; GetListTask overwrites its city, pageFrom and orderType before
     * each request, so callers only need to set the other criteria.
     */
    private NearFilter inviteFilter = new NearFilter();

    private Activity mContext;
    private SharedPreferencesUtil sp;
    private ACache mCache;

    private XListView list_home;
    private InviteListAdapter invite_adapter;
    private SwipeRefreshLayout swipeLayout;

    private MainActivity mActivity;
    /**
     * Page number last returned by the server; load-more requests mPageNum + 1, so after page 3 it
     * asks for page 4.
     */
    private int mPageNum;

    /**
     * Taken from the arguments in onCreate or from setType, and copied into the filter on every
     * request.
     */
    private int pageFrom = 0;
    private int orderType = 0;
    /**
     * 去电影院的标题头.
     */
    private View header;
    private ViewHolder holder;
    /**
     * Last flag received from a RefreshEvent.
     */
    private boolean refresh;

    public NearFilter getInviteFilter() {
        return inviteFilter;
    }

    /**
     * 设置筛选条件并刷新.
     */
    public void getRefresh(NearFilter inviteFilter) {
        // The filter is replaced before onRefresh, so the page-1 request already uses the new
        // criteria.
        this.inviteFilter = inviteFilter;
        onRefresh();
    }


    /**
     * The bundle may carry int values "pageFrom" and "orderType", which onCreate reads; a missing
     * key reads as 0.
     */
    public static FragmentNearByDate newInstance(Bundle bundle) {
        FragmentNearByDate fragment = new FragmentNearByDate();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageFrom = bundle.getInt("pageFrom");
            orderType = bundle.getInt("orderType");
        }
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // RefreshEvents for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    public void setType(int pageFrom, int orderType) {
        this.pageFrom = pageFrom;
        this.orderType = orderType;
    }

    @Override
    public void onRefresh() {
        getData(true);
    }

    @Override
    public void onLoadMore() {
        getData(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivity; onPostExecute calls its hideLoadingTips
        // and getString.
        mActivity = (MainActivity) activity;
    }


    public void getData(boolean refresh) {
        // Each call starts a new task, and nothing here cancels an earlier one, so results are
        // applied in the order the tasks finish.
        new GetListTask(refresh).execute();
    }

    public void getData(NearFilter inviteFilter) {
        // Same effect as getRefresh, but it starts the task directly instead of going through
        // onRefresh.
        this.inviteFilter = inviteFilter;
        new GetListTask(true).execute();
    }

    // EventBus 在主线程回调
    public void onEventMainThread(RefreshEvent event) {
        refresh = event.isRefresh();
        // Only a true flag triggers a reload; a false one is just stored.
        if (refresh) {
            onRefresh();
        }
    }


    @Override
    public void getExtView(View view) {
        mContext = getActivity();
        sp = new SharedPreferencesUtil(mContext);
        // The order matters: findView creates list_home, init attaches the adapter to it and
        // creates mCache, and getTempData needs both mCache and the adapter.
        findView(view);
        init();
        setListener();
        getTempData();
        // Without a connection, only the cached list is shown.
        if (Utils.isConnecting()) {
            getData(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby_date;
    }

    private void getTempData() {
        // Parses the cached page into PageUtil<InviteList> and shows its items. A missing or empty
        // entry leaves the list untouched, and a parse error is only printed.
        try {
            String json = mCache.getAsString(CACHE_KEY);
            if (!StringHelper.isEmpty(json)) {
                // The anonymous TypeReference subclass keeps the full generic type, so the JSON
                // parser builds InviteList items instead of plain maps.
                TypeReference<PageUtil<InviteList>> typeRef = new TypeReference<PageUtil<InviteList>>() {
                };
                PageUtil<InviteList> pages = JsonUtil.parseObject(json, typeRef);
                invite_adapter.refreshToList(pages.getData());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void init() {
        mCache = ACache.get(getActivity());
        invite_adapter = new InviteListAdapter(getActivity(), 0);
        list_home.setAdapter(invite_adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PUBLISH && resultCode == Activity.RESULT_OK) {
            getData(true);
        } else if (requestCode == 7000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int comment_count = data.getIntExtra("comment_count", 0);
                int id = data.getIntExtra("id", 0);
                // A zero value means the extra was absent, so nothing changes. Otherwise the first
                // list item with a matching id takes the count, and the list redraws once.
                if (comment_count > 0 && id > 0) {

                    for (InviteList v : invite_adapter.getList()) {
                        if (v.getId().intValue() == id) {
                            v.setCommentCount(comment_count);
                            invite_adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    private void findView(View view) {
        list_home = (XListView) view.findViewById(R.id.list_home);
        list_home.setOnItemClickListener(this);

        // Inflated without a parent and added as a list header. onItemClick passes the raw
        // position to getSub2Item, while FragmentNearByDate2, which has no banner, uses
        // getSub1Item.
        header = LayoutInflater.from(getContext()).inflate(R.layout.header_go_cinema, null);
        holder = new ViewHolder(header);
        list_home.addHeaderView(header);

        holder.ivGoToCinema.setImageResource(R.drawable.cinema_banner);
        holder.ivGoToCinema.setOnClickListener(this);

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2,
                R.color.refresh3, R.color.refresh4);
    }

    private void setListener() {
        // Refresh comes from the SwipeRefreshLayout, not from the list's own pull header.
        // Load-more starts off, and onPostExecute turns it on only when the server reports a next
        // page.
        list_home.setPullRefreshEnable(false);
        list_home.setPullLoadEnable(false);
        list_home.setXListViewListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InviteList v = invite_adapter.getSub2Item(position);
        // A null item is ignored, and without a connection the details screen is not opened.
        if (v != null) {
            if (Utils.isConnecting()) {
                Intent intent = new Intent(getActivity(), InviteDetailsActivity.class);
                intent.putExtra("inviteId", v.getId());
                // Started for a result with code 7000, so onActivityResult can update the comment
                // count afterwards.
                startActivityForResult(intent, 7000);
                getActivity().overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
            }
        }
    }


    public void showFliterWindow() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivGoToCinema:
                // The cinema screen opens only when hasLogin returns true; otherwise the tap does
                // nothing here.
                if (UserStateUtil.getInstace().hasLogin(getContext()))
                    startActivity(new Intent(getContext(), CinemaAcivity.class));
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the banner image from header_go_cinema; ButterKnife.bind fills ivGoToCinema through
     * the matching ViewBinder.
     */
    final class ViewHolder {

        @Bind(R.id.ivGoToCinema)
        ImageView ivGoToCinema;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * 获取约会列表
     */
    class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
        /**
         * Shadows the fragment's refresh field; this one decides whether the result replaces or
         * extends the list.
         */
        private boolean refresh;
        private int pageNo;

        public GetListTask(boolean refresh) {
            this.refresh = refresh;
            if (this.refresh) {
                pageNo = 1;
            } else {
                pageNo = mPageNum + 1;
            }
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            // The shared filter is updated on the worker thread right before the query, so each
            // request carries the user's current city.
            inviteFilter.setCityId(UserStateUtil.getInstace().getCity().getId());
            inviteFilter.setPageFrom(pageFrom);
            inviteFilter.setOrderType(orderType);

            return DataAccessManager.getInstance().queryAppointmentList(inviteFilter, pageNo);
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            // The loading indicators are stopped before the success check, so they clear on
            // failure too.
            mActivity.hideLoadingTips();
            swipeLayout.setRefreshing(false);
            list_home.stopLoadMore();
            if (result.issuccess()) {
                PageUtil<InviteList> pages = (PageUtil<InviteList>) result.getObj();
                mCache.put(CACHE_KEY, result.getText());
                mPageNum = pages.getPageNo();
                // A page-1 response replaces the list even when it answers a load-more request;
                // later pages are appended.
                if (refresh || pages.getPageNo() == 1) {
                    invite_adapter.refreshToList(pages.getData());
                } else {
                    invite_adapter.appendToList(pages.getData());
                }

                if (pages.isHaveNextPage()) {
                    list_home.setPullLoadEnable(true);
                } else {
                    list_home.setPullLoadEnable(false);
                }

                // An empty result shows the publish prompt when no filter criteria are set, or the
                // generic no-result text when the filter narrowed the search.
                if (pages.getTotalCounts() == 0) {
                    if (inviteFilter.isEmpty()) {
                        showTipsLayout("附近的人很宅吗?快发起约会吧.");
                    } else {
                        showTipsLayout(mActivity.getString(R.string.not_result_tips));
                    }
                } else {
                    hideTipsLayout();
                }

            } else {
                // On failure, the list and mPageNum stay as they were, and the server's message is
                // shown as a toast.
                Utils.showShortToast(result.getMsg());
            }
        }
    }

}
