/*
 * Shows the users who visited one invite, identified by the inviteId extra, as a paged list whose
 * rows open that user's profile. GetListTask loads a page in the background: a refresh asks for
 * page 1 and replaces the adapter contents, a load-more asks for mPageNum + 1 and appends. Refresh
 * comes from the SwipeRefreshLayout, and load-more is enabled only after a response says another
 * page exists. ConfirmJoinTask sends a confirmation for the id passed to execute and, on success,
 * reloads from page 1.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.InviteVisitAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.InviteUsers;

public class InviteVisitActivity extends BaseSwipeBackActivity implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

	private InviteVisitAdapter adapter;
	private int inviteId;
	private XListView listview_myApply;
	/**
	 * Page number from the last successful response; it starts at 0 but is only read after a
	 * successful load, because load-more stays off until then.
	 */
	private int mPageNum;
	private SwipeRefreshLayout swipeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_apply);
		// A missing extra yields 0, which is still sent to the server as the invite id.
		inviteId = this.getIntent().getIntExtra("inviteId", 0);
		initActionBar("访问列表");
		this.findViews();
		this.adapter = new InviteVisitAdapter(this);
		this.listview_myApply.setAdapter(adapter);
		this.setListener();
		this.setLoadingTips();
		new GetListTask(true).execute();
	}

	private void setListener() {
		this.listview_myApply.setXListViewListener(this);
		// Both XListView gestures start disabled: refresh is handled by swipeLayout, and
		// GetListTask switches load-more on once a next page exists.
		this.listview_myApply.setPullLoadEnable(false);
		this.listview_myApply.setPullRefreshEnable(false);
		this.listview_myApply.setOnItemClickListener(this);
	}

	class ConfirmJoinTask extends AsyncTask<Integer, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			return DataAccessManager.getInstance().confirmAppointment(params[0]);
		}

		@Override
		protected void onPreExecute() {
			InviteVisitActivity.this.setLoadingTips();
		}

		/**
		 * The server message is shown whether or not confirmation succeeded; success calls
		 * onRefresh to reload the list from page 1.
		 */
		@Override
		protected void onPostExecute(ResponseResult result) {
			InviteVisitActivity.this.hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				onRefresh();
			}
		}
	}

	private void findViews() {
		this.listview_myApply = (XListView) findViewById(R.id.listview_myApply);
		this.swipeLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
		this.swipeLayout.setOnRefreshListener(this);
		this.swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);
	}

	@Override
	public void onRefresh() {
		new GetListTask(true).execute();
	}

	@Override
	public void onLoadMore() {
		new GetListTask(false).execute();
	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		private int pageNo;
		private boolean refresh;

		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				this.pageNo = 1;
			} else {
				this.pageNo = InviteVisitActivity.this.mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryAppointmentAccessList(inviteId, this.pageNo);
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// Indicators are reset before the result is checked, so a failed request also stops
			// them; on failure mPageNum keeps its value and the next load-more repeats the same
			// page.
			InviteVisitActivity.this.hideLoadingTips();
			InviteVisitActivity.this.swipeLayout.setRefreshing(false);
			InviteVisitActivity.this.listview_myApply.stopLoadMore();
			if (result.issuccess()) {
				@SuppressWarnings("unchecked")
				PageUtil<InviteUsers> pages = (PageUtil<InviteUsers>) result.getObj();
				InviteVisitActivity.this.mPageNum = pages.getPageNo();
				if (refresh) {
					adapter.refreshToList(pages.getData());
				} else {
					adapter.appendToList(pages.getData());
				}
				if (pages.isHaveNextPage()) {
					InviteVisitActivity.this.listview_myApply.setPullLoadEnable(true);
				} else {
					InviteVisitActivity.this.listview_myApply.setPullLoadEnable(false);
				}
				// The empty tip depends on the server's total count, not on how many rows the
				// adapter holds.
				if (pages.getTotalCounts() == 0) {
					InviteVisitActivity.this.showTipsLayout("还没有人浏览过...");
				} else {
					InviteVisitActivity.this.hideTipsLayout();
				}
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getSub1Item maps the clicked position to its InviteUsers entry, whose id and full name
		// open the profile screen.
		InviteUsers user = this.adapter.getSub1Item(position);
		GoActivityHelper.goUserInfoActivity(this, user.getUserId(), user.getFullname());
	}
}
