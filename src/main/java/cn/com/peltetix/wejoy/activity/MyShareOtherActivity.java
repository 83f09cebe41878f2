/*
 * Shows a paged list of shares for the user whose id arrives in the intent, with pull-to-refresh
 * and load-more. onCreate compares that id with the logged-in user to pick the title and the
 * empty-list hint, then calls onRefresh for the first page. Both refresh and load-more start a
 * GetListTask, which fetches one page in the background. On the main thread it then replaces or
 * appends the adapter data, stores the returned page number for the next load-more and turns
 * load-more on or off from the page's next-page flag.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.HomeMyShareAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CustomSwipeRefreshLayout;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.MyShare;

public class MyShareOtherActivity extends BaseSwipeBackActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	private CustomSwipeRefreshLayout swipeLayout;
	private XListView listview;
	/**
	 * Page number from the last successful response; load-more asks for the page after it, while
	 * refresh always asks for page 1 and only updates this when its answer arrives.
	 */
	private int mPageNum = 0;
	private HomeMyShareAdapter adapter;
	public static final int REQUEST_CODE = 1000;
	private boolean isUser;
	private int userId;
	private String fullname;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_my_share_other);
		// A missing extra gives 0, which counts as the user's own list only if the logged-in id is
		// also 0.
		userId = getIntent().getIntExtra("userId", 0);
		fullname = getIntent().getStringExtra("fullname");
		
		if (userId == UserStateUtil.getInstace().getUserId()) {
			isUser = true;
		}

		if (isUser) {
			initActionBar("我的分享");
		} else {
			initActionBar(fullname+"的分享");
		}
		// findView must come before initData, which attaches the adapter to the list it finds;
		// onRefresh runs last so the views and adapter exist when the task finishes.
		findView();
		initData();
		setListener();
		setLoadingTips();
		onRefresh();
	}

	private void findView() {
		swipeLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipe_container);
		listview = (XListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(this);
		listview.setXListViewListener(this);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2,
				R.color.refresh3, R.color.refresh4);
	}

	private void setListener() {
		;
	}

	private void initData() {
		adapter = new HomeMyShareAdapter(this,1);
		listview.setAdapter(adapter);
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
		switch (v.getId()) {

		}
	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		private boolean refresh;
		private int pageNo;

		/**
		 * The page is fixed when the task is created, e.g. with mPageNum 3 a load-more requests
		 * page 4.
		 */
		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				pageNo = 1;
			} else {
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().myUserShare(userId, pageNo);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// Both spinners stop and the loading tips hide whether or not the request succeeded.
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			hideLoadingTips();
			if (result.issuccess()) {
				// A successful result is cast to a page of MyShare without a check.
				PageUtil<MyShare> pages = (PageUtil<MyShare>) result.getObj();
				// After a refresh returns page 1, the next load-more asks for page 2.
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
				// An empty total hides the list and shows a hint whose wording depends on isUser.
				if (pages.getTotalCounts() == 0) {
					if (isUser) {
						showTipsLayout("发表你的分享,让大家为你点赞~");
					} else {
						showTipsLayout("鼓励TA去写分享,为他点赞~");
					}
					listview.setVisibility(View.GONE);
				} else {
					hideTipsLayout();
					listview.setVisibility(View.VISIBLE);
				}
			} else {
				// On failure the adapter, mPageNum and the load-more state stay as they were.
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyShare item = adapter.getSub1Item(position);
		GoActivityHelper.goToMyShareDetailActivity(this, item.getId());
	}
}
