/*
 * Shows a list of request items that are fetched in the background, parsed from JSON and handed to
 * an adapter-backed XListView. A load runs at creation, on swipe-to-refresh and whenever an
 * EventJoinGroup event arrives. Each load starts a new QueryGroupRequestList task whose
 * onPostExecute stops the spinner, hides the loading tips and then replaces or appends the
 * adapter's rows. The views come from ButterKnife, so binding must happen before initView, and the
 * task's result handler must cope with views that onDestroy has already unbound.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.GroupRequestListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.EventJoinGroup;
import cn.com.peltetix.wejoy.vo.GroupList;
import cn.com.peltetix.wejoy.vo.GroupRequestItemBean;

import com.alibaba.fastjson.JSON;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupRequestListActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, AdapterView.OnItemLongClickListener, View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.swipe_refresh_group_chat)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.list_home_group_chat)
    XListView xListView;

    private GroupRequestListAdapter adapter;
    private GroupList groupList = new GroupList();
    private int id;

    /**
     * Replaced by the parsed list on every successful load.
     */
    List<GroupRequestItemBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_group_chat);
        super.initActionBar("用户/群");
        // Must run before initView, which dereferences both bound views.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEventMainThread only fires while the
        // activity is alive.
        EventBus.getDefault().register(this);
        initView();
        setLoadingTips();
        // Initial load; the loading tips shown just above are hidden when the task finishes.
        onRefresh();
    }

    private void initView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);
        // The list's own pull gestures are off, so refreshing comes only from the
        // SwipeRefreshLayout and no paging is ever triggered.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        xListView.setXListViewListener(this);
        xListView.setOnItemLongClickListener(this);
        adapter = new GroupRequestListAdapter(this);
        xListView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * EventBus delivers each posted EventJoinGroup here on the main thread, and the handler
     * reloads the whole list.
     */
    public void onEventMainThread(EventJoinGroup event) {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }

    @Override
    public void onRefresh() {
        // Passing true makes the result replace the adapter's contents instead of appending to
        // them.
        new QueryGroupRequestList(true).execute();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    public class QueryGroupRequestList extends AsyncTask<String, Void, ResponseResult> {

        private boolean refresh;
        private int pageNo;

        public QueryGroupRequestList(boolean refresh) {
            this.refresh = refresh;
            if (refresh) {
                pageNo = 1;
            } else {
                pageNo = 1;
            }
        }

        @Override
        protected ResponseResult doInBackground(String... params) {
            return DataAccessManager.getInstance().disPoseUserRequest();
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
            // After onDestroy unbinds, the bound views are null, so a task that finishes late
            // returns before touching them.
            if (swipeRefreshLayout == null) {
                return;
            }
            swipeRefreshLayout.setRefreshing(false);
            hideLoadingTips();
            if (result.issuccess()) {
                // The response text is read as a JSON array of GroupRequestItemBean.
                list = JSON.parseArray(result.getText(), GroupRequestItemBean.class);
                if (refresh) {
                    adapter.refreshToList(list);
                } else {
                    adapter.appendToList(list);
                }
            } else {
                Utils.showShortToast(result.getMsg());
            }
        }
    }

}
