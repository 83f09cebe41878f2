/*
 * Lists places page by page and lets the user toggle whether each one is a favorite. Paging works
 * the same way as the fans list: refresh loads page 1 and replaces the rows, load-more requests
 * the page after mPageNum and appends it, and load-more stays enabled only while a next page
 * exists. saveFavorites, from the PlaceAdapter.FavoritesPlaceCallBack interface, starts
 * SaveFavoritesTask for one row. After the server confirms, the task flips the row's flag, redraws
 * the list and marks a result for the caller. Tapping a row opens that place's detail screen.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.PlaceAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.InvitePlace;

public class FavoritesPlaceActivity extends BaseSwipeBackActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
		PlaceAdapter.FavoritesPlaceCallBack,XListView.IXListViewListener{

	private XListView listview;
	private PlaceAdapter adapter;
	private SwipeRefreshLayout swipeLayout;
	/**
	 * This holds the page number from the last successful response; load-more asks for the next
	 * one.
	 */
	private int mPageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_favorites_place);
		this.initActionBar("选择场所");
		findViews();
		setLoadingTips();
		getInvitePlaceList(true);
	}

	private void getInvitePlaceList(boolean refresh) {
		MyTask task = new MyTask(refresh);
		task.execute();
	}

	class MyTask extends AsyncTask<String, Void, ResponseResult> {
		private boolean refresh;
		private int pageNo;

		public MyTask(boolean refresh) {
			this.refresh = refresh;
			// The page is fixed at creation from mPageNum. For example, with mPageNum at 3,
			// load-more requests page 4.
			if (refresh) {
				pageNo = 1;
			} else {
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(String... params) {
			ResponseResult result = DataAccessManager.getInstance()
					.addUserPlaceSelectList(pageNo);
			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			FavoritesPlaceActivity.this.hideLoadingTips();
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			if (result.issuccess()) {
				PageUtil<InvitePlace> pages = (PageUtil<InvitePlace>) result
						.getObj();
				mPageNum = pages.getPageNo();
				// A page-1 response replaces the rows even when it comes from load-more.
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
				// An empty result shows a tip, and a non-empty one hides any earlier tip.
				if (pages.getTotalCounts() == 0) {
					showTipsLayout("没有可以选择收藏的场所...");
				} else {
					hideTipsLayout();
				}
			} else {
				// On failure the list is left as it is and the server message is shown.
				showTipsLayout(result.getMsg());
			}
		}
	}

	private void findViews() {
		listview = (XListView) this.findViewById(R.id.home_list);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh2, R.color.refresh3, R.color.refresh4);
		adapter = new PlaceAdapter(this, 2);
		// Pull-to-refresh is off because SwipeRefreshLayout handles refresh. Load-more is enabled
		// only after a response reports a next page.
		listview.setPullRefreshEnable(false);
		listview.setPullLoadEnable(false);
		listview.setXListViewListener(this);
		listview.setOnItemClickListener(this);
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		InvitePlace fp = adapter.getSub1Item(position);
		GoActivityHelper.goToPlaceDetailActivity(this, fp.getId(),
				fp.getName());
	}

	@Override
	public void onRefresh() {
		getInvitePlaceList(true);
	}

	@Override
	public void onLoadMore() {
		getInvitePlaceList(false);
	}

	@Override
	public void saveFavorites(Integer postion) {
		// The position is handed to the task constructor, which reads the item right away on the
		// calling thread.
		SaveFavoritesTask task = new SaveFavoritesTask(postion);
		task.execute();
	}

	class SaveFavoritesTask extends AsyncTask<Integer, Void, ResponseResult> {
		private Integer position;
		private int mType = 0;
		private InvitePlace fp;

		public SaveFavoritesTask(int position) {
			this.position = position;
			// The InvitePlace is captured once, so the request and the later flag update act on
			// the same object.
			fp = adapter.getMyItem(this.position);
			// mType holds the current state and is sent to userPlaceManager. For example,
			// isFavorites 1 gives mType 1, and on success the flag becomes 0.
			if (fp.getIsFavorites() == 1) {
				mType = 1;
			} else {
				mType = 0;
			}
		}

		@Override
		protected void onPreExecute() {
			FavoritesPlaceActivity.this.setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			ResponseResult result = DataAccessManager.getInstance()
					.userPlaceManager(fp.getId(), mType);
			return result;
		}
		
		@Override
		protected void onPostExecute(ResponseResult result) {
			FavoritesPlaceActivity.this.hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				// The local flag changes only after the server call succeeds; on failure only the
				// toast is shown.
				fp.setIsFavorites(mType == 0 ? 1 : 0);
				adapter.notifyDataSetChanged();
				// RESULT_OK is set without finishing, so the caller receives it when this screen
				// later closes, after any successful toggle.
				FavoritesPlaceActivity.this.setResult(RESULT_OK);
				UserStateUtil.getInstace().setRefreshUserFragment();
			}
		}
	}
}
