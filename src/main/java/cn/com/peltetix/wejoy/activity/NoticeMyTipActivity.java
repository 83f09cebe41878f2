/*
 * Shows the signed-in user's customized-service entries from the server one page at a time, and
 * opens the detail screen for a tapped entry. A swipe refresh reloads page 1, while the list's
 * load-more asks for the page after the last one received. Both paths go through GetListTask,
 * which fetches off the main thread and then replaces or extends the adapter's rows. mPageNum, set
 * from each successful answer, is the state that links the two paths.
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

public class NoticeMyTipActivity extends BaseSwipeBackActivity  implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private SwipeRefreshLayout swipeLayout;
	private XListView listview;
	private CustInviteAdapter adapter;
	/**
	 * Page number of the last successful answer; load-more requests the page after it.
	 */
	private int mPageNum = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		super.setContentView(R.layout.activity_cust_invite);
		super.initActionBar("系统小秘书");
		this.findView();
		this.initData();
		this.setLoadingTips();
		// The first load takes the same path as a swipe refresh.
		this.onRefresh();
	}
	
	private void findView() {
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		listview = (XListView) findViewById(R.id.listview);
		// Pull-to-refresh on the list is off because the swipe layout handles refresh. Load-more
		// stays off until an answer reports a next page.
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is mapped to an entry through getSub1Item.
		CustInvite cur = adapter.getSub1Item(position);
		Intent intent = new Intent(this, CustInviteDetailsActivity.class);
		intent.putExtra("inviteId", cur.getId());
		this.startActivity(intent);
		this.overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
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
	
	/**
	 * Fetches one page. A refresh restarts at page 1 and replaces the list; otherwise the next
	 * page is appended.
	 */
	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		private boolean refresh;
		private int pageNo;
		
		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				pageNo = 1;
			} else {
				// For example, after page 2 was shown, mPageNum is 2 and load-more asks for page
				// 3.
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(Void... arg0) {
			ResponseResult returnResult = DataAccessManager.getInstance().myCustomized(pageNo, UserStateUtil.getInstace().getUserId());
			return returnResult;
		}
		
		protected void onPostExecute(ResponseResult responseResult) {
			// Both progress indicators stop whatever the outcome.
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			hideLoadingTips();
			if (responseResult.issuccess()) {
				@SuppressWarnings("unchecked")
				PageUtil<CustInvite> pages = (PageUtil<CustInvite>) responseResult.getObj();
				// The page number comes from the server answer, not from pageNo.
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
				// The empty-state tip depends on the total count, not on the size of this page.
				if (pages.getTotalCounts() == 0) {
					showTipsLayout("你还没相关的定制服务.");
				} else {
					hideTipsLayout();
				}
			} else {
				// On failure the list keeps its current rows, and only a toast is shown.
				Utils.showShortToast(responseResult.getMsg());
			}
		}
	}
}
