/*
 * Shows a paged list of nearby people, loaded through DataAccessManager with the gender, time and
 * age filters of a default NearFilter. Each load runs a GetListTask, which fixes its page number
 * when built: page 1 on create and on pull-to-refresh, and the page after mPageNum on load-more.
 * The page number in the response then becomes mPageNum and decides whether the list is replaced
 * or extended. The response's next-page flag turns load-more on or off.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.NearByPeopleListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.view.xlistview.XListView.IXListViewListener;
import cn.com.peltetix.wejoy.vo.NearByPeople;
import cn.com.peltetix.wejoy.vo.NearFilter;

public class AddNearPeopleActivity extends BaseSwipeBackActivity implements
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
		IXListViewListener {
	private NearByPeopleListAdapter adapter;
	private XListView listview;
	private SwipeRefreshLayout swipeLayout;
	private InputMethodManager imm;
	private PageUtil<NearByPeople> pages;
	/**
	 * Last page number the server returned, starting at 1; load-more asks for the page after it.
	 */
	private int mPageNum = 1;
	private NearFilter nearFilter = new NearFilter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.fragment_nearby_people);
		initActionBar("附近好友");
		initData();
		initListener();
		getFriends(true);
	}

	private void initData() {
		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh2, R.color.refresh3, R.color.refresh4);
		listview = (XListView) findViewById(R.id.listview);
	}

	private void initListener() {
		adapter = new NearByPeopleListAdapter(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		listview.setXListViewListener(this);
	}

	private void getFriends(boolean refresh) {
		new GetListTask(refresh).execute();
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
		private RequestParams params;
		private boolean refresh;

		/**
		 * The page is fixed here, on the main thread, from mPageNum at construction time; for
		 * example, after page 2 has loaded, load-more requests pageNo 3, while a refresh always
		 * requests 1.
		 */
		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				this.pageNo = 1;
			} else {
				this.pageNo = mPageNum + 1;
			}
			this.params = new RequestParams();
			params.put("pageNo", pageNo);
			params.put("pageNo", pageNo);
			params.put("gender", nearFilter.getSexType());
			params.put("timeArea", nearFilter.getTimeArea());
			params.put("ageArea", nearFilter.getAgeArea());
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Void... voids) {
			return DataAccessManager.getInstance().queryNearByPeople(params);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(final ResponseResult result) {
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			if (result.issuccess()) {
				pages = (PageUtil<NearByPeople>) result.getObj();
				// The page is taken from the response rather than the request, so the next
				// load-more continues from the page the server sent.
				mPageNum = pages.getPageNo();
				// A refresh or a first page replaces the list; later pages are appended, skipping
				// entries the list already contains by equals, so overlapping pages add no
				// duplicates.
				if (refresh || pages.getPageNo() == 1) {
					adapter.refreshToList(pages.getData());
				} else {
					for (NearByPeople v : pages.getData()) {
						if (!adapter.getList().contains(v)) {
							adapter.getList().add(v);
						}
					}
					adapter.notifyDataSetChanged();
				}
				// Load-more stays available only while the server reports another page.
				if (pages.isHaveNextPage()) {
					listview.setPullLoadEnable(true);
				} else {
					listview.setPullLoadEnable(false);
				}
				// When the overall count is zero, the no-result tips are shown in place of the
				// list.
				if (pages.getTotalCounts() == 0) {
					showTipsLayout(getString(R.string.not_result_tips));
				} else {
					hideTipsLayout();
				}
			} else {
				// A failed load shows the server's message; the list keeps its current entries.
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
