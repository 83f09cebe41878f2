/*
 * Shows a paged list of movie reviews for the user given by the "userId" intent extra, whether the
 * signed-in user or someone else. onCreate first shows the cached first page stored in ACache
 * under "myReview-" plus the id, then fetches page 1 if a connection exists. Swipe-to-refresh
 * reloads page 1 and replaces both the list and the cache. XListView load-more fetches the page
 * after mPageNum and appends it. Tapping an item opens that review's detail screen.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.MovieReviewAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.Review;

import com.alibaba.fastjson.TypeReference;

public class ReviewActivity extends BaseActivity implements XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	@Bind(R.id.listview)
	XListView listview;
	@Bind(R.id.swipe_container)
	SwipeRefreshLayout swipeLayout;
	private MovieReviewAdapter adapter;
	/**
	 * mPageNum holds the page number the server last returned; load-more asks for the one after
	 * it.
	 */
	private int userId, mPageNum, sex;
	private boolean isUser = false;
	private ACache mCache;
	/**
	 * Per-user cache key; userId 42 gives "myReview-42", so each viewed user's first page is
	 * cached separately.
	 */
	private String cache_key = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_review);
		ButterKnife.bind(this);
		mCache = ACache.get(this);
		init();
		getTempData();
		// Offline, only cached reviews remain, and the loading tips that getTempData shows for an
		// empty cache are hidden.
		if (Utils.isConnecting())
			getReviews(true);
		else
			hideLoadingTips();
	}

	private void getReviews(boolean refresh) {
		new GetListTask(refresh).execute();
	}

	private void init() {
		userId = getIntent().getIntExtra("userId", 0);
		cache_key = "myReview-" + userId;
		sex = getIntent().getIntExtra("sex", 0);
		// A missing "userId" extra gives 0, and isUser is true only when the id equals the
		// signed-in user's id.
		if (userId == UserStateUtil.getInstace().getUserId()) {
			isUser = true;
		}
		if (isUser) {
			initActionBar("我的影评");
		} else {
			// The title pronoun comes from the sex extra: 1 gives the male form, and any other
			// value, including the default 0, gives the female form.
			if (sex == 1) {
				initActionBar("他的影评");
			} else {
				initActionBar("她的影评");
				ab.setTitle("她的影评");
			}
		}

		adapter = new MovieReviewAdapter(this);
		listview.setAdapter(adapter);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);
		listview.setXListViewListener(this);
		// Pull-down refresh is left to the SwipeRefreshLayout, so XListView only uses its
		// load-more footer.
		listview.setPullRefreshEnable(false);
		listview.setOnItemClickListener(this);
	}


	/**
	 * Shows cached reviews at once; only with no cache does it show loading tips, which
	 * GetListTask.onPostExecute hides later.
	 */
	private void getTempData() {
		String json = mCache.getAsString(cache_key);
		if (!StringHelper.isEmpty(json)) {
			TypeReference<PageUtil<Review>> typeRef = new TypeReference<PageUtil<Review>>() {
			};
			PageUtil<Review> pages = JsonUtil.parseObject(json, typeRef);
			adapter.refreshToList(pages.getData());
		} else {
			setLoadingTips();
		}
	}

	private void showNull() {
		swipeLayout.setVisibility(View.GONE);
		if (isUser) {
			showTipsLayout("发表更多评论，让大家为你点赞~");
		} else {
			showTipsLayout("鼓励TA去写评论，为TA点赞~");
		}
	}

	@Override
	public void onRefresh() {
		getReviews(true);
	}

	@Override
	public void onLoadMore() {
		getReviews(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Review review = adapter.getSub1Item(position);
		GoActivityHelper.goToReviewDetailActivity(this, review);
	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {
		private boolean refresh;
		private int pageNo;

		/**
		 * A refresh always asks for page 1; load-more asks for mPageNum + 1, so after page 2 it
		 * requests page 3.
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
			return DataAccessManager.getInstance().myMovieComment(userId, pageNo);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			if (result.issuccess()) {
				// mPageNum follows the page number the server reports, not the one requested.
				PageUtil<Review> pages = (PageUtil<Review>) result.getObj();
				mPageNum = pages.getPageNo();
				if (refresh) {
					adapter.refreshToList(pages.getData());
					// Only refreshed first pages are cached, so the cache holds the raw JSON of
					// the latest page 1, which getTempData parses.
					mCache.put(cache_key, result.getText());
				} else {
					adapter.appendToList(pages.getData());
				}
				// The load-more footer stays enabled only while the server reports another page.
				if (pages.isHaveNextPage()) {
					listview.setPullLoadEnable(true);
				} else {
					listview.setPullLoadEnable(false);
				}
				// A total of zero hides the list and shows a tip whose wording depends on isUser.
				if (pages.getTotalCounts() == 0) {
					showNull();
				} else {
					hideTipsLayout();
				}
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}
}
