/*
 * Shows the user's groups as a paged list and opens a group's chat on tap. Every load goes through
 * QueryGroupList, which fetches one page in the background. Back on the main thread it parses the
 * JSON, replaces or extends the adapter's rows, and records the returned page and whether a next
 * page exists. Screen creation, pull-to-refresh and a NotifyGroupsGone event all reload from page
 * 1. Reaching the end of the list loads the page after mPageNum, guarded by loadingMore.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.GroupChatListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.Mtoast;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.GroupChatListbean;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean;
import cn.com.peltetix.wejoy.vo.NotifyGroupsGone;

import com.alibaba.fastjson.JSON;
import com.easemob.chatui.activity.ChatActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 群聊列表主界面
 * 
 */
public class GroupChatActivity extends BaseSwipeBackActivity implements
		SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener {

	private GroupChatListbean groups = new GroupChatListbean();
	private GroupChatListbean.GroupItemBean item = new GroupChatListbean.GroupItemBean();
	private GroupChatListAdapter adapter;
	@Bind(R.id.swipe_refresh_group_chat)
	SwipeRefreshLayout swipeRefreshLayout;
	@Bind(R.id.list_home_group_chat)
	XListView xListView;
	private int pos_selected;
	private ArrayList<GroupChatListbean.GroupItemBean> itemList = new ArrayList<GroupChatListbean.GroupItemBean>();
	/**
	 * Last page number the server reported. A load-more asks for mPageNum + 1, so the value is 0
	 * until the first response arrives.
	 */
	private int mPageNum = 0;
	/**
	 * Copies the last response's next-page flag; the scroll listener triggers a load-more only
	 * when it is true.
	 */
	private boolean haveNext = false;
	/**
	 * True when the last visible row is the last row of the list, as computed in onScroll.
	 */
	private boolean scrollFlag=false;
	/**
	 * Set before a load-more task starts and cleared in that task's onPostExecute; refresh tasks
	 * leave it alone.
	 */
	private boolean loadingMore = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_group_chat);
		super.initActionBar("我的群组");// 与title 绑定，写标题
		// Registered so onEventMainThread receives NotifyGroupsGone; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);
		initView();
		// 加载中
		setLoadingTips();
		// The first load requests page 1 and replaces the adapter's contents.
		new QueryGroupList(true).execute();
	}


	private void initView() {
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh2, R.color.refresh3, R.color.refresh4);
		// Both XListView pull features start off. swipeRefreshLayout handles pull-to-refresh, and
		// load-more is enabled only once a response says another page exists.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);
		xListView.setOnItemLongClickListener(this);
		xListView.setOnScrollListener(this);
		setAdapter();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread when a NotifyGroupsGone event is posted, and reloads the list from
	 * page 1.
	 */
	public void onEventMainThread(NotifyGroupsGone notify) {
		onRefresh();
	}
	@Override
	public void onLoadMore() {
		// The footer and the scroll listener both land here; one page load runs at a time.
		if (loadingMore) return;
		loadingMore = true;
		new QueryGroupList(false).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {

		// Position 0 is not a data row, so the rest are shifted by one: a tap at position 3 opens
		// adapter item 2.
		if (position > 0) {
			goToGroupChattingActivity(position - 1);
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Keeps the raw position without the -1 shift used for clicks. Returning false leaves the
		// long press unconsumed for other handling.
		pos_selected = position;
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		getMenuInflater().inflate(R.menu.context_message, menu);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.context_menu1) {
			Mtoast.showShort(this, "is clicked");
		}
		// Returns true for every item, so any selection counts as handled, not only context_menu1.
		return true;
	}

	private void goToGroupChattingActivity(int position) {
		Intent intent = new Intent(this, ChatActivity.class);

		// Copies the tapped row's fields into a basic-info bean, with deleteFlag and type fixed at
		// 0, for GoActivityHelper.
		item = adapter.getMyItem(position);
		GroupsBasicInfoListBean.GroupsBasicInfoBean groupsBasicInfoBean=new GroupsBasicInfoListBean.GroupsBasicInfoBean();
		groupsBasicInfoBean.setId(item.getId());
		groupsBasicInfoBean.setImageUrl(item.getImageUrl());
		groupsBasicInfoBean.setName(item.getName());
		groupsBasicInfoBean.setEmId(item.getEmId());
		groupsBasicInfoBean.setDeleteFlag(0);
		groupsBasicInfoBean.setType(0);
		groupsBasicInfoBean.setMemberCount(item.getMemberCount());
		GoActivityHelper.goToGroupChatActivity(this, groupsBasicInfoBean);
	}

	@Override
	public void onRefresh() {
		// Asks for page 1 like the first load; the refresh spinner is stopped in onPostExecute.
		new QueryGroupList(true).execute();
	}

	private void setAdapter() {
		adapter = new GroupChatListAdapter(this);
		xListView.setAdapter(adapter);
	}

	class QueryGroupList extends AsyncTask<String, Void, ResponseResult> {
		private boolean refresh;
		private int pageNo;

		/**
		 * pageNo is fixed when the task is built: 1 for a refresh, otherwise mPageNum + 1. After
		 * page 2 has loaded, a load-more requests page 3.
		 */
		public QueryGroupList(boolean refresh) {
			super();
			this.refresh = refresh;
			if (refresh) {
				pageNo = 1;
			} else {
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(String... params) {

			return DataAccessManager.getInstance().queryGroupList(pageNo);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// Cleared before the early return so that a finished load-more never leaves
			// loadingMore stuck at true.
			if (!refresh) loadingMore = false;

			// The views are null after onDestroy unbinds them, so a task finishing after the
			// screen is gone stops here.
			if (null == xListView || null == swipeRefreshLayout) {
				return;
			}

			if (result.issuccess()) {
				groups = JSON.parseObject(result.getText(),
						GroupChatListbean.class);
				itemList = groups.getData();
				// The page number comes from the server's answer, not from pageNo.
				mPageNum = groups.getPageNo();

				// A response reporting page 1 replaces the list even during a load-more, so page 1
				// is never appended onto existing rows.
				if (refresh || groups.getPageNo() == 1) {

					adapter.refreshToList(itemList);

				} else {
					adapter.appendToList(itemList);
				}
				if (groups.isHaveNextPage()) {
					haveNext = true;
					xListView.setPullLoadEnable(true);
				} else {
					haveNext = false;
					xListView.setPullLoadEnable(false);
				}
				// The empty-state tip depends on the total count across all pages, not on the size
				// of this page.
				if (groups.getTotalCounts() == 0) {
					showTipsLayout("您还没相关的群信息.");
				} else {
					hideTipsLayout();
				}
			} else {
				// On failure the rows, page number and next-page flag stay unchanged.
				Utils.showShortToast(result.getMsg());
			}
			// Runs after success and failure alike, so the footer, loading tip and refresh spinner
			// are reset either way.
			xListView.stopLoadMore();
			hideLoadingTips();
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Loads more only when scrolling comes to rest with the last row visible and the
			// server has reported another page.
			if (scrollFlag && haveNext) {
				onLoadMore();
			}
			break;
		}
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	
		// For example, with first visible row 10 and 10 rows visible out of 20 in total, 10 + 10
		// == 20, so scrollFlag becomes true.
		scrollFlag=(firstVisibleItem + visibleItemCount == totalItemCount);
		
	}
}
