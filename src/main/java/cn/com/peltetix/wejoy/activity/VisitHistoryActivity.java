/*
 * Lists recent visitors to the signed-in user's profile one page at a time. Each GetListTask
 * chooses page 1 for the first load or a swipe refresh, and otherwise one past mPageNum, the page
 * the server last confirmed. A successful reply replaces or extends the adapter list and switches
 * load-more by its next-page flag. Tapping a row opens that visitor's profile.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.VisitHistoryAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.VisitHistory;

/**
 * 最近来访
 */
public class VisitHistoryActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private SwipeRefreshLayout swipeLayout;
	private XListView listview;
	private VisitHistoryAdapter adapter;
	/**
	 * Last page number the server confirmed; used to work out the next load-more request.
	 */
	private int mPageNum;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		super.setContentView(R.layout.activity_visit_history);
		super.initActionBar("最近来访");
		
		adapter = new VisitHistoryAdapter(this);
		listview = (XListView) findViewById(R.id.listview);
		listview.setAdapter(adapter);
		
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, 
				R.color.refresh3, R.color.refresh4);
		
		setListener();
		getData(true);
	}
	
	private void setListener() {
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);
		// Pull-down refresh is handled by the SwipeRefreshLayout, not by the list.
		listview.setPullRefreshEnable(false);
		listview.setOnItemClickListener(this);
	}
	
	public void getData(boolean refresh) {
		new GetListTask(refresh).execute();
	}
	
	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		private boolean refresh;
		private int pageNo;
		
		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				pageNo = 1;
			} else {
				// Example: with page 3 loaded, load-more requests page 4. A failed request leaves
				// mPageNum as it was, so a retry asks for the same page.
				pageNo = mPageNum + 1;
			}
		}
		
		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			// The signed-in user id is read again for each request rather than kept in a field.
			return DataAccessManager.getInstance().queryUserAccessList(UserStateUtil.getInstace().getUserId(), pageNo);
		}
		
		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// Both loading indicators are stopped before the result is checked, so a failure
			// leaves neither running.
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			if (result.issuccess()) {
				PageUtil<VisitHistory> pages = (PageUtil<VisitHistory>) result.getObj();
				// The page number comes from the reply, not from the pageNo that was requested.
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
					// With no next page, load-more is disabled and the footer shows that the list
					// has ended.
					listview.noMore();
				}
			} else {
				Utils.showShortToast(result.getMsg());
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
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		VisitHistory vo = adapter.getSub1Item(position);
		// Opens the profile of the tapped visitor with their id and name.
		GoActivityHelper.goUserInfoActivity(this, vo.getUserId(), vo.getFullname());
	}
}
