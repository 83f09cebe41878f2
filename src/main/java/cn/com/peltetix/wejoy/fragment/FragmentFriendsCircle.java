/*
 * Shows the paged "share" feed in a PullToRefreshListView. Every load goes through
 * getDataAsyncTask: pulling down or refreshing fetches page 1 and replaces the list, while pulling
 * up or scrolling to the bottom fetches mPageNum + 1 and appends it. The fragment is registered on
 * EventBus from onCreate to onDestroy. A CircleDelete event removes the item the user last opened,
 * and a RefreshEvent reloads page 1. The activity's bottom send bar and its input box are found
 * once and shared with CircleBodyAdapter and any caller of the getters.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.CircleAndInvite;
import cn.com.peltetix.wejoy.activity.CircleDetileActivity;
import cn.com.peltetix.wejoy.adapter.CircleBodyAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.pulltorefresh.PullToRefreshListView;
import cn.com.peltetix.wejoy.view.xlistview.FriendsCircleHeaderLayout;
import cn.com.peltetix.wejoy.vo.CircleDelete;
import cn.com.peltetix.wejoy.vo.FriendsCircleData;
import cn.com.peltetix.wejoy.vo.RefreshEvent;
import cn.com.peltetix.wejoy.widget.SendMsgLayout;

import de.greenrobot.event.EventBus;

/**
 * 分享Fragment
 */

public class FragmentFriendsCircle extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    private PullToRefreshListView listView;
    private CircleBodyAdapter adapter;
    /**
     * The page number of the last page the server returned; a follow-up load asks for this plus
     * one.
     */
    private int mPageNum = 1;
    private PageUtil<FriendsCircleData> pages;
    /**
     * True while a task is running, but only the scroll-to-bottom trigger checks it; pull gestures
     * start a task anyway.
     */
    private boolean loading = false;
    private boolean refresh, delete;
    private FriendsCircleHeaderLayout friendsCircleHeaderLayout;
    private SendMsgLayout layout_bottom;
    private InputMethodManager imm;
    private EditText et;//输入框
    /**
     * List position of the item opened last, kept so a later CircleDelete event can remove that
     * row.
     */
    private int position;//第几个圈子
    private CircleAndInvite mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void getExtView(View v) {
        imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // DBUtil's deleteNewLife and deleteNewInvit are called every time the view is built.
        DBUtil.getInstace(getActivity()).deleteNewLife();
        DBUtil.getInstace(getActivity()).deleteNewInvit();
        listView = (PullToRefreshListView) v.findViewById(R.id.friends_circle_list);
        layout_bottom = (SendMsgLayout) mActivity.findViewById(R.id.layout_bottom);
        et = (EditText) layout_bottom.findViewById(R.id.et_chat_input);
        // initListview starts a load before initData creates the adapter and header. This works
        // because onPostExecute runs later on the main thread, after both exist.
        initListview();
        initData();
    }

    public void onEventMainThread(CircleDelete circleDelete) {
        delete = circleDelete.isDelete();
        if (delete) {
            // Removes the row at the position stored when the item was last clicked, not one taken
            // from the event.
            adapter.removeSubItem(position);
        }
    }

    public void onEventMainThread(RefreshEvent refreshFriendsCircle) {
        refresh = refreshFriendsCircle.isRefresh();
        if (refresh) {
            new getDataAsyncTask(true).execute();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (CircleAndInvite) activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_circle;
    }

    private void initData() {
        friendsCircleHeaderLayout = new FriendsCircleHeaderLayout(getActivity(), UserStateUtil.isUser(UserStateUtil.getInstace().getUserId()));
        friendsCircleHeaderLayout.setTag("FriendsCircleActivity");
        listView.setHeaderView(friendsCircleHeaderLayout);
        adapter = new CircleBodyAdapter(getActivity(), imm, layout_bottom, et);
        listView.setAdapter(adapter);
    }

    public void initListview() {
        // BOTH enables the pull-down and pull-up gestures.
        listView.setMode(PullToRefreshListView.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh() {
                new getDataAsyncTask(true).execute();
            }

            @Override
            public void onPullUpToRefresh() {
                new getDataAsyncTask(false).execute();
            }
        });
        new getDataAsyncTask(true).execute();
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }


    public void onClick(View v) {
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void onRefresh() {
        new getDataAsyncTask(true).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), CircleDetileActivity.class);
        // Position 0 is the header row, so taps on it open nothing.
        if (position > 0) {
            FriendsCircleData c = adapter.getSub1Item(position);//拿到对象
            // The position is recorded before the detail screen opens, so a CircleDelete event
            // sent afterwards removes this row.
            this.position = position;
            int lifeCircleId = c.getId();
            Bundle bundle = new Bundle();
            bundle.putInt("lifeCircleId", lifeCircleId);
            intent.putExtra("bundle", bundle);
            startActivity(intent);

        }
    }

    private boolean scrollFlag;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // idle: load the next page when scrolled to the bottom
            case 0:
                if (scrollFlag && !loading && pages != null && pages.isHaveNextPage()) {
                    // scrollFlag is true here, so this passes false and asks for page mPageNum +
                    // 1.
                    new getDataAsyncTask(!scrollFlag).execute();
                }
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last row is on screen. For example, first 10 plus 5 visible equals a total
        // of 15, so the flag is true.
        scrollFlag = firstVisibleItem + visibleItemCount == totalItemCount;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every time the fragment is shown again, it reloads page 1 and calls setViewGone on the
        // header.
        if (!hidden) {
            new getDataAsyncTask(true).execute();
            friendsCircleHeaderLayout.setViewGone();
        }
    }

    class getDataAsyncTask extends AsyncTask<Void, Void, ResponseResult> {
        int pageNo;
        private boolean refresh;

        public getDataAsyncTask(boolean refresh) {
            this.refresh = refresh;
            // A refresh always asks for page 1. Otherwise, with mPageNum 2, this asks for page 3.
            if (refresh)
                pageNo = 1;
            else
                pageNo = mPageNum + 1;

        }

        @Override
        protected void onPreExecute() {
            loading = true;
        }

        @Override
        protected ResponseResult doInBackground(Void... params) {
            return DataAccessManager.getInstance().friendsCircleList(pageNo);
        }

        @Override
        protected void onPostExecute(ResponseResult res) {
            super.onPostExecute(res);
            // loading is cleared and the spinners are stopped before the result is checked, so a
            // failed request does not leave the list stuck in its refresh state.
            loading = false;
            listView.onRefreshComplete();
            mActivity.hideLoadingTips();
            if (res.issuccess()) {
                friendsCircleHeaderLayout.setVisibility(View.VISIBLE);
                listView.onRefreshComplete();
                mActivity.hideLoadingTips();
                pages = (PageUtil<FriendsCircleData>) res.getObj();
                // The page number comes from the response, not from pageNo, so the next append
                // continues from what the server returned.
                mPageNum = pages.getPageNo();
                // The list is replaced when this task was a refresh or the server returned page 1;
                // any other page is appended.
                if (refresh || (pages.getPageNo() == 1))
                    adapter.refreshToList(pages.getData());
                else
                    adapter.appendToList(pages.getData());
                // When there are no results at all, the header is hidden again and the
                // "not_result_tips" message is shown.
                if (pages.getTotalCounts() == 0) {
                    showTipsLayout(mActivity.getString(R.string.not_result_tips));
                    friendsCircleHeaderLayout.setVisibility(View.GONE);
                } else {
                    hideTipsLayout();
                }
            } else {
                Utils.showShortToast(res.getMsg());
            }

        }
    }

    /**
     * These getters expose the activity's send bar, its input box and the keyboard service that
     * this fragment also passes to CircleBodyAdapter.
     */
    public InputMethodManager getImm() {
        return imm;
    }

    public EditText getEt() {
        return et;
    }

    public SendMsgLayout getlayoutBotom() {
        return layout_bottom;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
