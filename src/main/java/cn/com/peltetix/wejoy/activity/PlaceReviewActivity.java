/*
 * Shows the paged reviews of one place, loaded by GetListTask from page 1 on creation, on
 * pull-to-refresh and after a review is added. Fields marked with @Bind are filled by
 * ButterKnife.bind, so that call must come after setContentView and before init, which uses those
 * views. mPageNum holds the last page the server returned, and load-more asks for the page after
 * it. The review button opens the add-review screen for this place. When that screen returns OK,
 * the list reloads from page 1 and this activity also reports OK to its caller.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.PlaceReviewAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.PlaceReview;

public class PlaceReviewActivity extends BaseActivity implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener {

	@Bind(R.id.listview)
	XListView listview;
	@Bind(R.id.swipe_container)
	SwipeRefreshLayout swipeLayout;
	@Bind(R.id.layout_review)
	LinearLayout layout_review;

	/**
	 * Starts at 0, so a load-more issued before any successful load asks for page 1.
	 */
	private int mPageNum;
	private PlaceReviewAdapter adapter;
	private int placeId;
	private String placeName;
	private String tel;
	private String poster;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place_review);

		initActionBar("评论详情");
		getIntentData();
		// Must run after setContentView, because it looks the views up in that layout, and before
		// init, which dereferences them.
		ButterKnife.bind(this);
		init();
		setLoadingTips();
		getReviews(true);
	}

	private void getIntentData() {
		placeId = getIntent().getIntExtra("placeId", 0);
		placeName = getIntent().getStringExtra("placeName");
		tel = getIntent().getStringExtra("tel");
		poster = getIntent().getStringExtra("poster");
	}

	private void getReviews(boolean refresh) {
		new GetListTask(refresh).execute();
	}

	private void init() {
		adapter = new PlaceReviewAdapter(this, 0);
		listview.setAdapter(adapter);

		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);

		listview.setXListViewListener(this);

		// Pull-to-refresh is handled only by the surrounding SwipeRefreshLayout. The list keeps
		// just its load-more footer.
		listview.setPullRefreshEnable(false);

		layout_review.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GoActivityHelper.goToPlaceAddReviewActivity(PlaceReviewActivity.this, placeId, placeName, tel, poster);
			}

		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// After a review is added with request code 7002, the list reloads from page 1, and
		// RESULT_OK with no data is passed on to this screen's caller.
		if (requestCode == 7002 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK);
			getReviews(true);
		}
	}

	private void showNull() {
		// The whole list container is hidden, so it must be made visible again when a later load
		// returns rows.
		swipeLayout.setVisibility(View.GONE);
		showTipsLayout("发表更多评论，让大家为你点赞~");
	}

	@Override
	public void onRefresh() {
		getReviews(true);
	}

	@Override
	public void onLoadMore() {
		getReviews(false);
	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {

		private boolean refresh;
		private int pageNo;

		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				this.pageNo = 1;
			} else {
				// Load-more asks for the page after the last one loaded, for example page 3 after
				// page 2.
				this.pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryPlaceDianping(placeId, pageNo);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// Indicators are cleared before the result is checked, so they also stop after a
			// failure.
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			if (result.issuccess()) {
				@SuppressWarnings("unchecked")
				PageUtil<PlaceReview> pages = (PageUtil<PlaceReview>) result.getObj();
				mPageNum = pages.getPageNo();
				// Only the refresh flag decides whether the adapter's list is replaced or
				// extended.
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

				// A total count of 0 swaps the list for the tip text. Any rows left in the adapter
				// stay hidden.
				if (pages.getTotalCounts() == 0) {
					showNull();
				} else {
					// the list may have been hidden by an earlier empty result
					swipeLayout.setVisibility(View.VISIBLE);
					hideTipsLayout();
				}

			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

}
