/*
 * Shows the paged list of invites for one place, whose id and name come from the launching intent.
 * Pull-to-refresh and the list's load-more callback both call getData, which runs a GetListTask;
 * the task fetches one page in the background and then updates the adapter, the load-more footer
 * and the empty-list tips on the UI thread. The activity and its tasks share mPageNum, which holds
 * the last page number the server returned, so each load-more asks for the page after it. Tapping
 * a row opens the detail screen for that invite's id.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.InviteListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.InviteList;
import cn.com.peltetix.wejoy.vo.NearFilter;

public class PlaceInviteActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private InviteListAdapter invite_adapter;

	private XListView list_home;
	/**
	 * Passed unchanged to every query; whether it is empty decides which tip an empty result
	 * shows.
	 */
	private NearFilter inviteFilter = new NearFilter();
	private SwipeRefreshLayout swipeLayout;

	/**
	 * Overwritten with the server's page number after each successful load, so after page 2
	 * arrives a load-more asks for page 3.
	 */
	private int mPageNum = 1;
	private int placeId;
	private String placeName;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_place_invite);
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);

		// Falls back to 0 when the extra is missing, and the query is still sent with that id.
		placeId = getIntent().getIntExtra("placeId", 0);
		placeName = getIntent().getStringExtra("placeName");

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		findView();

		getSupportActionBar().setTitle(placeName);
		setLoadingTips();
		// First load replaces the list, so it requests page 1.
		getData(true);
	}

	private void findView() {
		list_home = (XListView) findViewById(R.id.list_home);
		list_home.setOnItemClickListener(this);
		list_home.setXListViewListener(this);
		invite_adapter = new InviteListAdapter(this, 3);
		list_home.setAdapter(invite_adapter);

		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	private void getData(boolean refresh) {
		new GetListTask(refresh).execute();
	}

	@Override
	public void onClick(View v) {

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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InviteList v = invite_adapter.getSub1Item(position);
		GoActivityHelper.goToInviteDetailsActivity(this, v.getId());
	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {

		private boolean refresh;
		private int pageNo;

		/**
		 * The page is fixed when the task is built on the UI thread, not when it runs; a refresh
		 * always asks for page 1.
		 */
		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				this.pageNo = 1;
			} else {
				this.pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryPlaceInviteList(placeId, inviteFilter, pageNo);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {

			// Loading tips, the refresh spinner and the load-more footer are cleared before the
			// result is checked, so they stop on failure too.
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			list_home.stopLoadMore();
			if (result.issuccess()) {
				@SuppressWarnings("unchecked")
				PageUtil<InviteList> pages = (PageUtil<InviteList>) result.getObj();
				mPageNum = pages.getPageNo();
				// A page numbered 1 replaces the list even when it came from load-more, so stale
				// rows are not kept ahead of it.
				if (refresh || pages.getPageNo() == 1) {
					invite_adapter.refreshToList(pages.getData());
				} else {
					invite_adapter.appendToList(pages.getData());
				}

				// Load-more stays enabled only while the server reports another page.
				if (pages.isHaveNextPage()) {
					list_home.setPullLoadEnable(true);
				} else {
					list_home.setPullLoadEnable(false);
				}

				if (pages.getTotalCounts() == 0) {
					if (inviteFilter.isEmpty()) {
						showTipsLayout("附近的人很宅吗?快发起约会吧.");
					} else {
						showTipsLayout(getString(R.string.not_result_tips));
					}
				} else {
					hideTipsLayout();
				}

			} else {
				// On failure the list and mPageNum keep their previous values, so the next
				// load-more retries the same page.
				Utils.showShortToast(result.getMsg());
			}
		}
	}

}
