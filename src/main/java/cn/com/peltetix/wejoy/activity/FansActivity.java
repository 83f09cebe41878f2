/*
 * Shows a paged list of one user's fans, optionally filtered by a name typed into the action bar
 * search view. getData(true) loads page 1 and replaces the list, and getData(false) requests the
 * page after mPageNum and appends it. SwipeRefreshLayout triggers reloads, and XListView load-more
 * is enabled only while the server reports a next page. Each result task also clears the loading
 * and refresh indicators and shows an empty or error tip. Tapping a row opens a chat when logged
 * in, otherwise the person's profile.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.NearByPeopleListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.NearByPeople;

public class FansActivity extends BaseSwipeBackActivity implements
		SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

	/**
	 * Each instance of this activity holds its own three references.
	 */
	private XListView listview;
	private NearByPeopleListAdapter adapter;
	private SwipeRefreshLayout swipeLayout;
	/**
	 * This is 0 when the intent has no "userId" extra.
	 */
	private int userId;
	/**
	 * The name filter is null until the first search and "" after the query is cleared; either
	 * value is passed to queryUserFansList as is.
	 */
	private String name;
	/**
	 * This holds the page number returned by the last successful response, not the one requested.
	 */
	private int mPageNum = 1;// 当前页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_attention);
		initActionBar("粉丝");
		findViews();
		init();
		setListener();
		// The loading tip is shown only for the first load, but every GetListTask hides it when it
		// finishes.
		setLoadingTips();
		getData(true);
	}

	private void init() {
		userId = this.getIntent().getIntExtra("userId", 0);
		adapter = new NearByPeopleListAdapter(this);
		listview.setAdapter(adapter);
	}

	private void findViews() {
		listview = (XListView) this.findViewById(R.id.listview);
		swipeLayout = (SwipeRefreshLayout) this
				.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh2, R.color.refresh3, R.color.refresh4);
	}

	private void setListener() {
		// Pull-to-refresh stays off because SwipeRefreshLayout handles refresh. Load-more starts
		// off and is switched on only after a response reports a next page.
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				goToChatActivity(position);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_friend, menu);
		// The first option of menu_friend is hidden, which leaves the search item as the only
		// active action.
		menu.findItem(R.id.menu_option1).setVisible(false);

		SearchView searchview = (SearchView) MenuItemCompat
				.getActionView(menu.findItem(R.id.menu_search));
		// If the search item has no action view, the menu is still shown, but no search listener
		// is attached.
		if (searchview == null) {
			return true;
		}
		searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submitting a non-empty query stores it as the filter and reloads from page 1.
				if (!"".equals(query)) {
					name = query;
					getData(true);
				}
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Clearing the box resets the filter and reloads; typing non-empty text sends
				// nothing until it is submitted.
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
		} else {
			GoActivityHelper
					.goUserInfoActivity(this, vo.getUserId(), vo.getFullname());
		}
	}

	public void getData(boolean refresh) {
		GetListTask myTask = new GetListTask(refresh);
		myTask.execute();
	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		private boolean refresh;
		private int pageNo;

		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			// The page is fixed when the task is created, using mPageNum at that moment. For
			// example, after page 2 has loaded, load-more requests page 3.
			if (refresh) {
				pageNo = 1;
			} else {
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryUserFansList(
					userId, name, pageNo);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			FansActivity.this.hideLoadingTips();
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			if (result.issuccess()) {
				PageUtil<NearByPeople> pages = (PageUtil<NearByPeople>) result
						.getObj();
				// The page number from the response is stored, so the next load-more continues
				// from what the server actually returned.
				mPageNum = pages.getPageNo();
				// A page-1 response replaces the list even on load-more, so stale rows are not
				// kept.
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
					// With no results, the tip depends on the filter: one message when there is no
					// name, another when a search found nothing.
					if (StringHelper.isEmpty(name)) {
						showTipsLayout("还没粉丝哦...");
					} else {
						showTipsLayout("很抱歉没搜索到相关结果...");
					}
				} else {
					hideTipsLayout();
				}
			} else {
				// On failure the current rows stay in the list and the server message is shown as
				// a tip.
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
