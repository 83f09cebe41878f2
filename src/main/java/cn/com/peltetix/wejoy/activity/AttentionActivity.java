/*
 * Lists the users that the user whose id comes in the intent extras follows, one page at a time,
 * with an optional name search from the action-bar SearchView. Swipe-to-refresh and the
 * XListView's load-more both call getData, which starts a GetListTask that replaces or appends
 * adapter rows. On the viewer's own list, a long press records the row, the context menu offers
 * unfollow, and after confirming, AttentionTask sends the request and reloads page 1. Tapping a
 * row opens chat when logged in, else the user's info page.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.NearByPeopleListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.NearByPeople;

public class AttentionActivity extends BaseSwipeBackActivity  implements
		SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, AdapterView.OnItemLongClickListener{
	private int userId;

	private NearByPeopleListAdapter adapter;
	private SwipeRefreshLayout swipeLayout;
	private XListView listview;
	private Dialog sureMainDialog;

	/**
	 * Page number the server last reported; a load-more asks for this plus one.
	 */
	private int mPageNum = 1;
	/**
	 * Set by onItemLongClick before the context menu is built, then read by the menu and
	 * AttentionTask.
	 */
	private int pos_selected;
	/**
	 * Search text sent with each list request; it is null until a search, and "" after the search
	 * box is cleared.
	 */
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_attention);
		initActionBar("关注");
		findViews();
		init();
		setListener();
		setLoadingTips();
		getData(true);
	}

	private void init() {
		userId = getIntent().getIntExtra("userId", 0);

		adapter = new NearByPeopleListAdapter(this);
		listview.setAdapter(adapter);
		// Only the viewer's own list gets the unfollow context menu.
		if (userId == UserStateUtil.getInstace().getUserId()) {
			registerForContextMenu(listview);
		}
	}

	private void findViews() {
		listview = (XListView) findViewById(R.id.listview);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh2, R.color.refresh3, R.color.refresh4);
	}

	private void setListener() {
		listview.setXListViewListener(this);
		listview.setOnItemLongClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				goToChatActivity(position);
			}
		});
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		NearByPeople u = adapter.getSub1Item(pos_selected);
		menu.setHeaderTitle(u.getFullname());
		getMenuInflater().inflate(R.menu.context_message, menu);
		menu.findItem(R.id.context_menu1).setTitle("取消关注");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.context_menu1) {
			showDialogDelete();
		} else {
			return super.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		pos_selected = position;
		// Returning false leaves the long click unconsumed, so the registered context menu still
		// opens.
		return false;
	}

	private void showDialogDelete() {
		sureMainDialog = DialogHelper.sureMainDialog(this, "提示",
				"是否取消对此人的关注?", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sureMainDialog.dismiss();
						// Any button closes the dialog; only btn_sure starts the unfollow.
						if (v.getId() == R.id.btn_sure) {
							new AttentionTask().execute();
						}
					}
				});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_friend, menu);
		menu.findItem(R.id.menu_option1).setVisible(false);

		MenuItem item = menu.findItem(R.id.menu_search);
		SearchView searchview = (SearchView) MenuItemCompat.getActionView(item);
		// Without a SearchView the menu still shows, just with no search handling.
		if (searchview == null)
			return true;
		searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// An empty submit is ignored; clearing is handled in onQueryTextChange.
				if (!"".equals(query)) {
					name = query;
					getData(true);
				}
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Clearing the text drops the name and reloads page 1 with no search.
				if ("".equals(newText)) {
					name = "";
					getData(true);
				}
				return false;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}

	private void goToChatActivity(int position) {
		NearByPeople vo = adapter.getSub1Item(position);
		if (UserStateUtil.getInstace().isLogin()) {
			GoActivityHelper.goToChatActivity(this, vo.getUserId(), "a",
					vo.getFullname(), vo.getFaceImageUrl());
		} else { // 未登录
			GoActivityHelper.goUserInfoActivity(this, vo.getUserId(),
					vo.getFullname());
		}
	}

	class AttentionTask extends AsyncTask<Integer, Void, ResponseResult> {

		private NearByPeople selected;

		@Override
		protected void onPreExecute() {
			setLoadingTips();
			selected = adapter.getSub1Item(pos_selected);
		}

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			// The row is resolved from pos_selected on the UI thread in onPreExecute.
			NearByPeople u = selected;
			ResponseResult result = DataAccessManager.getInstance()
					.addUserAttent(u.getUserId(), 1);
			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				// On success, marks the user fragment for refresh, sets RESULT_OK for the caller
				// and reloads from page 1.
				UserStateUtil.getInstace().setRefreshUserFragment();
				setResult(RESULT_OK);
				getData(true);
			}
		}
	}

	public void getData(boolean refresh) {
		new GetListTask(refresh).execute();
	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		private int pageNo;
		private boolean refresh;

		public GetListTask(boolean refresh) {
			super();
			this.refresh = refresh;
			if (refresh) {
				pageNo = 1;
			} else {
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryUserAttentList(userId,
					name, pageNo);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			if (result.issuccess()) {
				PageUtil<NearByPeople> pages = (PageUtil<NearByPeople>) result.getObj();
				mPageNum = pages.getPageNo();
				// A server-reported page 1 also replaces the rows, even on a load-more.
				if (refresh || pages.getPageNo() == 1) {
					adapter.refreshToList(pages.getData());
				} else {
					adapter.appendToList(pages.getData());
				}

				if (pages.isHaveNextPage()) {
					listview.setPullLoadEnable(true);
				} else {
					listview.setPullLoadEnable(false);
				}

				if (pages.getTotalCounts() == 0) {
					// The empty-list message depends on whether a search name is set.
					if (StringHelper.isEmpty(name)) {
						showTipsLayout("还没有关注的人哦...");
					} else {
						showTipsLayout("很抱歉没搜索到相关结果...");
					}
				} else {
					hideTipsLayout();
				}
			} else {
				// A failed load shows the server message in the tips layout.
				showTipsLayout(result.getMsg());
			}
		}
	}

	@Override
	public void onLoadMore() {
		getData(false);
	}

	@Override
	public void onRefresh() {
		getData(true);
	}

}
