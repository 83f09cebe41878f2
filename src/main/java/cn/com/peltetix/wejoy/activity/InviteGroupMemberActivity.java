/*
 * Lets the user tick up to ten members of a group in a paged, pull-to-refresh list and returns the
 * chosen ids to the calling screen. onCreate reads groupId and the ids already chosen (idList)
 * from the "bundle" extra, then loads page 1 with a GetListTask; later tasks come from
 * pull-to-refresh or from scrolling to the last row. Each finished task ticks rows found in idList
 * or resultList, then replaces or extends the adapter's rows. onItemClick keeps resultList in step
 * with the ticks, and the complete menu item merges resultList's ids into idList and returns it
 * with RESULT_OK.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.InviteGroupMemberAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.GroupDetailsBean.GroupDetailsMember;
import cn.com.peltetix.wejoy.vo.GroupQueryMember;

import java.util.ArrayList;
import java.util.List;

public class InviteGroupMemberActivity extends BaseSwipeBackActivity implements
		OnRefreshListener, OnItemClickListener, OnScrollListener  {
	/**
	 * Page number the server last reported; a load more asks for this plus one.
	 */
	private int mPageNum = 1;
	private SwipeRefreshLayout swipeLayout;
	private ListView listview;
	private LinearLayout complete_layout;
	private InviteGroupMemberAdapter adapter;
	private ArrayList<GroupDetailsMember> resultList = new ArrayList<GroupDetailsMember>();
	/**
	 * Ids chosen before this screen opened; onItemClick drops unticked ids from it and the
	 * complete item adds resultList's ids to it.
	 */
	private ArrayList<Integer> idList;
	private int sexId = 0;
	/**
	 * Set by onScroll to whether the last row is on screen, and read when scrolling stops.
	 */
	private boolean scrollFlag;
	private boolean haveNext = false;
	/**
	 * Blocks a second load more while one is running; only a load-more task clears it when it
	 * finishes.
	 */
	private boolean loadingMore = false;
	private List<GroupDetailsMember> list;
	private InputMethodManager imm;

	private int groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_invite_friends);
		initActionBar("邀请");
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		// The caller must pass a "bundle" extra; getBundleExtra returns null without one, and this
		// line would then throw.
		groupId = bundle.getInt("groupId");
		idList = bundle.getIntegerArrayList("idList");

		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		complete_layout = (LinearLayout) findViewById(R.id.complete_layout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2,
				R.color.refresh3, R.color.refresh4);
		listview = (ListView) findViewById(R.id.list_friends);
		// Must run after idList is read and listview is found, because the adapter is built from
		// idList and set on listview.
		initListener();
		setLoadingTips();
		getFriends(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_invite_nearpeople, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.menu_invite_complete:
			Intent intent = new Intent(
					InviteGroupMemberActivity.this,
					InviteFriendsActivity.class);
			Bundle bundle = new Bundle();
			
			// Adds each picked id not already present, e.g. idList [3, 7] with picks 7 and 9
			// becomes [3, 7, 9].
			for (int i = 0; i < resultList.size(); i++) {
				if(!idList.contains(resultList.get(i).getObjectId())){
					idList.add(resultList.get(i).getObjectId());
				}
			}
			
			bundle.putIntegerArrayList("idList",
					idList);
			intent.putExtra("bundle", bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initListener() {
		// 列表适配器
		adapter = new InviteGroupMemberAdapter(this, idList, resultList);
		complete_layout.setVisibility(View.GONE);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
	}

	private void getFriends(boolean refresh) {
		new GetListTask(refresh).execute();
	}

	/*
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		new GetListTask(true).execute();
	}

	/*
	 * 加载更多
	 */
	public void onLoadMore() {
		loadingMore = true;
		new GetListTask(false).execute();
	}

	class GetListTask extends
			AsyncTask<Void, Void, ResponseResult> {
		private RequestParams params;
		private boolean refresh;
		private int pageNo;

		/**
		 * A refresh always asks for page 1; a load more asks for the page after the one last
		 * received, e.g. mPageNum 2 gives pageNo 3, read when the task is created.
		 */
		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				pageNo = 1;
			} else {
				pageNo = mPageNum + 1;
			}
			params = new RequestParams();
			params.put("pageNo", pageNo);
			params.put("gender", sexId);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			// The request is built only from groupId and this task's pageNo.
			return DataAccessManager.getInstance().queryGroupMemberList(groupId, pageNo);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			// Only load-more tasks clear loadingMore, since refreshes never set it.
			if (!refresh) {
				loadingMore = false;
			}
			if (result.issuccess()) {
				GroupQueryMember list = JsonUtil.parseObject(result.getText(), GroupQueryMember.class);
				// The next load more counts from the page number the server returned, not the one
				// requested.
				mPageNum = list.getPageNo();
				InviteGroupMemberActivity.this.list = list.getData();
				if (idList != null && InviteGroupMemberActivity.this.list != null) {
					for (int i = 0; i < InviteGroupMemberActivity.this.list.size(); i++) {
						if (idList
								.contains(InviteGroupMemberActivity.this.list.get(
										i).getObjectId())) {
							InviteGroupMemberActivity.this.list.get(i).setIsChekcd(
									true);
						}
					}
				}
				// Members picked on this screen are shown ticked as well, and resultList keeps the
				// row now on screen.
				if (InviteGroupMemberActivity.this.list != null) {
					for (GroupDetailsMember m : InviteGroupMemberActivity.this.list) {
						for (int j = 0; j < resultList.size(); j++) {
							// Matches by object id, e.g. if resultList holds a member with id 9
							// and the new page has id 9, the page's instance is ticked and takes
							// that slot.
							if (Integer.valueOf(resultList.get(j).getObjectId()).equals(m.getObjectId())) {
								m.setIsChekcd(true);
								resultList.set(j, m);
							}
						}
					}
				}

				// A load-more response that still reports page 1 replaces the rows instead of
				// appending.
				if (!refresh && list.getPageNo() != 1) {
					adapter.appendToList(InviteGroupMemberActivity.this.list);
				} else {
					adapter.refreshToList(InviteGroupMemberActivity.this.list);
				}
				if (list.isHaveNextPage()) {
					haveNext = true;
				} else {
					haveNext = false;
				}
				// A total of 0 shows the empty-result tip; any other total hides it.
				if (list.getTotalCounts() == 0) {
					showTipsLayout("很抱歉没搜索到相关结果...");
				} else {
					hideTipsLayout();
				}
			} else {
				// On failure the rows stay as they were and only the server's message is shown.
				Utils.showShortToast(result.getMsg());
			}
		}

	}

	// listview点击事件监听
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Below ten picks any row toggles; adding at nine picks reaches ten, after which only rows
		// already in resultList can change.
		if (resultList.size() < 10) {
			adapter.getMyItem(position).setIsChekcd(
					!adapter.getMyItem(position).isChekcd());
			if (adapter.getMyItem(position).isChekcd()) {
				GroupDetailsMember resultMovieBo = adapter.getMyItem(position);
				resultList.add(resultMovieBo);
			} else {
				// The row is removed only if it is in the list; a row that was ticked through idList
				// leaves idList too.
				if (resultList.contains(adapter.getMyItem(position))) {
					resultList.remove(adapter.getMyItem(position));
				}
				// Integer.valueOf makes this remove(Object), so the id itself is removed rather
				// than the element at that index.
				idList.remove(Integer.valueOf(adapter.getMyItem(position).getObjectId()));
			}
		} else {
			// At ten picks a row already picked is unticked and dropped; any other row only gets
			// the toast and stays as it is.
			if (resultList.contains(adapter.getMyItem(position))) {
				(adapter.getMyItem(position))
						.setIsChekcd(!adapter.getMyItem(position)
								.isChekcd());
				resultList.remove(adapter.getMyItem(position));
			} else {
				Utils.showShortToast("邀请好友数已满");
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (scrollFlag && haveNext && !loadingMore) {
				// 最后一项可见时，加载更多 
				onLoadMore();
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example first 15 plus 5 visible equals 20 total, so the last row is visible; an
		// empty list gives 0 + 0 == 0, which is also true.
		scrollFlag = firstVisibleItem + visibleItemCount == totalItemCount ;
	}
}
