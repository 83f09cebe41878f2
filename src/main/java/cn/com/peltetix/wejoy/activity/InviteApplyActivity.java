/*
 * Shows the paged list of people who signed up for one invitation, identified by the "inviteId"
 * extra. The action bar title depends on whether the "userId" extra is the current user.
 * GetListTask fetches a page: a refresh replaces the list from page 1, while load-more appends the
 * next page. mPageNum is the state shared between successive tasks. confirmJoin asks for
 * confirmation, then runs ConfirmJoinTask, and a successful confirmation reloads the list from
 * page 1.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.ApplyInviteAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.view.xlistview.XListView.IXListViewListener;
import cn.com.peltetix.wejoy.vo.InviteUsers;

/**
 * 报名列表
 * 
 */
public class InviteApplyActivity extends BaseSwipeBackActivity implements IXListViewListener,
		OnRefreshListener, OnItemClickListener {

	private XListView listview_myApply;

	private ApplyInviteAdapter adapter;
	/**
	 * Page number of the last page loaded, as reported by the server. It is updated only by a
	 * successful GetListTask.
	 */
	private int mPageNum;

	private int inviteId;
	private boolean isFirst = true;
	private SwipeRefreshLayout swipeLayout;
	private Dialog sureMainDialog;
	private int mUserId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_apply);

		mUserId = getIntent().getIntExtra("userId", 0);
		this.inviteId = getIntent().getIntExtra("inviteId", 0);
		boolean isUser = UserStateUtil.isUser(mUserId);
		if (isUser) {
			super.initActionBar("报名管理");
		} else {
			super.initActionBar("报名列表");
		}
		this.findViews();

		adapter = new ApplyInviteAdapter(this);
		listview_myApply.setAdapter(adapter);
		listview_myApply.setOnItemClickListener(this);

		this.setLoadingTips();
		new GetListTask(true).execute();
	}

	private void findViews() {
		listview_myApply = (XListView) findViewById(R.id.listview_myApply);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3,
				R.color.refresh4);
	}

	public void confirmJoin(int position) {
		InviteUsers v = adapter.getMyItem(position);

		// Copied into a final local so that the click listener can pass it to ConfirmJoinTask
		// after the dialog is answered.
		final int appointmentPartId = v.getId();
		sureMainDialog = DialogHelper.sureMainDialog(this, "提示", "确认邀约后，请联系对方。",
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The dialog is closed on any of its buttons. Only btn_sure sends the
						// confirmation.
						sureMainDialog.dismiss();
						if (v.getId() == R.id.btn_sure) {
							new ConfirmJoinTask().execute(appointmentPartId);
						}
					}
				});
	}

	@Override
	public void onRefresh() {
		new GetListTask(true).execute();
	}

	@Override
	public void onLoadMore() {
		new GetListTask(false).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the profile of the applicant at the tapped position.
		InviteUsers v = adapter.getSub1Item(position);
		GoActivityHelper.goUserInfoActivity(this, v.getUserId(), v.getFullname());
	}

	class ConfirmJoinTask extends AsyncTask<Integer, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			DataAccessManager manager = DataAccessManager.getInstance();
			// Sends the id of the chosen sign-up entry, not the user id.
			return manager.confirmAppointment(params[0]);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				// Reloads from page 1 so that the confirmed entry shows its new state.
				onRefresh();
			}
		}

	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {

		private boolean refresh;
		private int pageNo;

		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				pageNo = 1;
			} else {
				// For example, after page 2 has loaded, mPageNum is 2 and this requests page 3. A
				// failed load leaves mPageNum unchanged, so a retry asks for the same page again.
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			DataAccessManager manager = DataAccessManager.getInstance();
			return manager.queryAppointmentPartList(inviteId, pageNo);
		}

		@Override
		protected void onPreExecute() {

		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResponseResult result) {
			// Clears both the initial loading tips and the pull-to-refresh spinner, whether or not
			// the request succeeded.
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			if (result.issuccess()) {
				PageUtil<InviteUsers> pages = (PageUtil<InviteUsers>) result.getObj();
				// Taken from the server's reply rather than from pageNo, so the next load-more
				// follows what the server actually returned.
				mPageNum = pages.getPageNo();
				if (refresh) {
					adapter.refreshToList(pages.getData());
				} else {
					adapter.appendToList(pages.getData());
				}
				// Load-more stays enabled only while the server reports another page.
				if (pages.isHaveNextPage()) {
					listview_myApply.setPullLoadEnable(true);
				} else {
					listview_myApply.setPullLoadEnable(false);
				}

				// The empty-state tip is based on the total count across all pages, not on the
				// size of this page.
				if (pages.getTotalCounts() == 0) {
					showTipsLayout("还没有人报名此约会，请耐心等待");
				} else {
					hideTipsLayout();
				}

			} else {
				Utils.showShortToast(result.getMsg());
			}
			isFirst = false;
		}

	}

}
