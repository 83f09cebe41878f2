/*
 * Shows a paged list of nearby invitations. Pages are loaded by an AsyncTask that queries the data
 * layer with the current filter, city, pageFrom and orderType. Page 1 is requested when the view
 * is built with a connection, each time the fragment becomes visible to the user, on swipe
 * refresh, on a filter change and after a publish result; load-more asks for the page after
 * mPageNum. Unlike FragmentNearByDate, it has no banner header, no cached response and no EventBus
 * subscription. Each result replaces or extends the adapter's list, turns load-more on or off and
 * shows an empty-state tip.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.InviteDetailsActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.adapter.InviteListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.SharedPreferencesUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.InviteList;
import cn.com.peltetix.wejoy.vo.NearFilter;

/**
 * 附近的约会.
 */
public class FragmentNearByDate2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Request code checked in onActivityResult; an OK result with it reloads from page 1.
     */
    public static final int REQUEST_CODE_PUBLISH = 30001;

    /**
     * Sent with every query; GetListTask fills in city, pageFrom and orderType just before each
     * request.
     */
    private NearFilter inviteFilter = new NearFilter();

    private Activity mContext;
    private static SharedPreferencesUtil sp;


    private XListView list_home;
    private InviteListAdapter invite_adapter;
    private SwipeRefreshLayout swipeLayout;

    private MainActivity mActivity;
    /**
     * Page number from the last successful response; the next load-more asks for this plus one.
     */
    private int mPageNum;

    /**
     * Read from the arguments in onCreate or set through setType, then copied into the filter on
     * every request.
     */
    private int pageFrom = 0;
    private int orderType = 0;


    public NearFilter getInviteFilter() {
        return inviteFilter;
    }

    /**
     * 设置筛选条件并刷新.
     */
    public void getRefresh(NearFilter inviteFilter) {
        // The filter is swapped first, so the refresh that follows uses the new criteria.
        this.inviteFilter = inviteFilter;
        onRefresh();
    }


    /**
     * The bundle may hold int values "pageFrom" and "orderType"; an absent key reads as 0.
     */
    public static FragmentNearByDate2 newInstance(Bundle bundle) {
        FragmentNearByDate2 fragment = new FragmentNearByDate2();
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
        // The host must be a MainActivity, whose hideLoadingTips and getString are called after
        // each load.
        mActivity = (MainActivity) activity;
    }


    public void getData(boolean refresh) {
        // Every call starts an independent task, so overlapping requests each apply their result
        // when they finish.
        new GetListTask(refresh).execute();
    }

    public void getData(NearFilter inviteFilter) {
        this.inviteFilter = inviteFilter;
        new GetListTask(true).execute();
    }


    @Override
    public void getExtView(View view) {
        mContext = getActivity();
        sp = new SharedPreferencesUtil(mContext);
        // findView must come first, because init attaches the adapter to the list that findView
        // looks up.
        findView(view);
        init();
        setListener();
        // Without a connection, the list stays empty until a later refresh or visibility change.
        if (Utils.isConnecting()) {
            getData(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment is reported visible, a fresh page-1 task starts, separate from
        // the one started in getExtView.
        if (isVisibleToUser) {
            new GetListTask(true).execute();

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nearby_date;
    }

    private void getTempData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void init() {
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
                // Zero defaults mean the extra was missing, so nothing is updated; otherwise the
                // first matching item gets the count, and the list redraws once.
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

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2,
                R.color.refresh3, R.color.refresh4);
    }

    private void setListener() {
        // Swipe refresh replaces the list's own pull-to-refresh. Load-more stays off until a
        // response reports a next page.
        list_home.setPullRefreshEnable(false);
        list_home.setPullLoadEnable(false);
        list_home.setXListViewListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses getSub1Item, whereas the banner version passes the position to getSub2Item; a null
        // result means the click is ignored.
        InviteList v = invite_adapter.getSub1Item(position);
        if (v != null) {
            if (Utils.isConnecting()) {
                Intent intent = new Intent(getActivity(), InviteDetailsActivity.class);
                intent.putExtra("inviteId", v.getId());
                // Started for a result with code 7000, so the comment count can be patched on
                // return.
                startActivityForResult(intent, 7000);
                getActivity().overridePendingTransition(R.anim.ani_right_in, R.anim.hold);
            }
        }
    }


    public void showFliterWindow() {

    }

    @Override
    public void onClick(View v) {
        // No view ids are handled, so every click falls to the default branch.
        switch (v.getId()) {

            default:
                break;
        }
    }


    /**
     * 获取约会列表
     */
    class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
        /**
         * Decides whether the response replaces the list or is appended to it.
         */
        private boolean refresh;
        private int pageNo;

        public GetListTask(boolean refresh) {
            this.refresh = refresh;
            if (this.refresh) {
                // A refresh always asks for page 1; load-more after page 2 asks for page 3.
                pageNo = 1;
            } else {
                pageNo = mPageNum + 1;
            }
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            // City, pageFrom and orderType are written into the shared filter on the worker thread
            // just before the query.
            inviteFilter.setCityId(UserStateUtil.getInstace().getCity().getId());
            inviteFilter.setPageFrom(pageFrom);
            inviteFilter.setOrderType(orderType);

            return DataAccessManager.getInstance().queryAppointmentList(inviteFilter, pageNo);
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            // Loading indicators are stopped whether or not the request succeeded.
            mActivity.hideLoadingTips();
            swipeLayout.setRefreshing(false);
            list_home.stopLoadMore();
            if (result.issuccess()) {
                PageUtil<InviteList> pages = (PageUtil<InviteList>) result.getObj();
                mPageNum = pages.getPageNo();
                // A page-1 response replaces the list even after a load-more request; any later
                // page is appended.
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

                // With zero results, the publish prompt appears if the filter has no criteria, and
                // the generic no-result text appears otherwise.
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
                // On failure, the shown list and mPageNum are kept, and only the server message is
                // toasted.
                Utils.showShortToast(result.getMsg());
            }
        }
    }

}
