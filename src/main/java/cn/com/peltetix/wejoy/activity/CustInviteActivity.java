/*
 * Shows the signed-in user's customized requests as a paged list, fetched in the background from
 * DataAccessManager.myCustomized. onCreate sets up the views and adapter, then calls onRefresh for
 * the first load. Swipe refresh and load-more each start a GetListTask. The task works out which
 * page to ask for from mPageNum, then replaces or appends adapter rows and turns load-more on only
 * when the server reports another page. Tapping a row opens CustInviteDetailsActivity with that
 * item's id.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.CustInviteAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.CustInvite;

public class CustInviteActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private SwipeRefreshLayout swipeLayout;
	private XListView listview;
	/**
	 * Last page number confirmed by the server; it stays 0 until the first successful load, and
	 * load-more asks for the page after it.
	 */
	private int mPageNum = 0;
	private CustInviteAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_cust_invite);
		super.initActionBar("我的定制");
		findView();
		initData();
		setLoadingTips();
		// The first load goes through the same path as a swipe refresh, so it always requests page
		// 1 and replaces the list.
		onRefresh();
	}

	private void findView() {
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		listview = (XListView) findViewById(R.id.listview);
		// The outer SwipeRefreshLayout handles pull-to-refresh, so the list's own pull-refresh
		// stays off. Load-more starts off and is enabled only after a response reports a next
		// page.
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(this);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);
	}

	private void initData() {
		adapter = new CustInviteAdapter(this);
		listview.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CustInvite v = adapter.getSub1Item(position);
		Intent intent = new Intent(this, CustInviteDetailsActivity.class);
		// The detail screen reads the id from the "inviteId" extra.
		intent.putExtra("inviteId", v.getId());
		startActivity(intent);
		CustInviteActivity.this.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}

	@Override
	public void onLoadMore() {
		new GetListTask(false).execute();
	}

	@Override
	public void onRefresh() {
		new GetListTask(true).execute();
	}

	@Override
	public void onClick(View v) {

	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		private int pageNo;
		private boolean refresh;

		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				pageNo = 1;
			} else {
				// Example: after page 2 has loaded, mPageNum is 2 and load-more requests page 3.
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().myCustomized(pageNo, UserStateUtil.getInstace().getUserId());
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResponseResult result) {
			// Both spinners stop whether or not the request succeeded, so a failure leaves no
			// indicator running.
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			hideLoadingTips();
			if (result.issuccess()) {
				PageUtil<CustInvite> pages = (PageUtil<CustInvite>) result.getObj();
				// mPageNum changes only on success, so a failed load-more retries the same page
				// next time.
				mPageNum = pages.getPageNo();
				if (refresh) {
					adapter.refreshToList(pages.getData());
				} else {
					adapter.appendToList(pages.getData());
				}
				if (pages.isHaveNextPage()) {
					listview.setPullLoadEnable(true);
				} else {
					listview.setPullLoadEnable(false);
				}
				// 数据为空显示错误页面
				if (pages.getTotalCounts() == 0) {
					showTipsLayout("你还没相关的定制服务.");
				} else {
					hideTipsLayout();
				}
			} else {
				// On failure the list is left as it was and only the server message is shown.
				Utils.showShortToast(result.getMsg());
			}
		}

	}

}
