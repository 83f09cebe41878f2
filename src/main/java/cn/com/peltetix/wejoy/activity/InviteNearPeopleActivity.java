/*
 * Lets the user tick up to ten nearby people in a paged, pull-to-refresh list and returns them to
 * the calling screen. onCreate reads sexId and the people picked earlier (resultList) from the
 * "bundle" extra, then loads page 1 with a GetListTask, which sends sexId as the gender parameter.
 * Pull-to-refresh reloads page 1, and scrolling to the last row fetches the next page. Each result
 * ticks rows already in resultList before the adapter replaces or extends its rows; onItemClick
 * keeps resultList in step with the ticks, and the complete menu item returns resultList with
 * RESULT_OK.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.InviteNearPeopleAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.NearByPeople;

import java.util.ArrayList;
import java.util.List;

public class InviteNearPeopleActivity extends BaseSwipeBackActivity implements
		OnRefreshListener, OnItemClickListener, OnScrollListener {
	/**
	 * Page number the server last reported; a load more asks for this plus one.
	 */
	private int mPageNum = 1;
	private SwipeRefreshLayout swipeLayout;
	private ListView listview;
	private LinearLayout complete_layout;
	private InviteNearPeopleAdapter adapter;
	private ArrayList<NearByPeople> resultList = new ArrayList<NearByPeople>();
	/**
	 * Never assigned here, so it reaches the adapter as null.
	 */
	private ArrayList<Integer> idList;
	private int sexId = 0;
	private boolean scrollFlag;
	private boolean haveNext = false;
	private boolean loadingMore = false;
	private List<NearByPeople> list;
	private InputMethodManager imm;

	private PageUtil<NearByPeople> pages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_invite_friends);
		initActionBar("邀请");
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		sexId = bundle.getInt("sexId");
		// The caller's list replaces the empty list made at the field, so picks from earlier
		// visits start out ticked.
		resultList = (ArrayList<NearByPeople>) bundle
				.getSerializable("resultList");

		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		complete_layout = (LinearLayout) findViewById(R.id.complete_layout);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2,
				R.color.refresh3, R.color.refresh4);
		listview = (ListView) findViewById(R.id.list_friends);
		// Must follow the read of resultList, because the adapter is built from it.
		initListener();
		setLoadingTips();
		getFriends(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_invite_nearpeople, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.menu_invite_complete:
			Intent intent = new Intent(
					InviteNearPeopleActivity.this,
					InviteFriendsActivity.class);
			Bundle bundle = new Bundle();
			// Picks go back as whole serialized NearByPeople objects, not as ids.
			bundle.putSerializable("resultList",
					resultList);
			intent.putExtra("bundle", bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initListener() {
		// 列表适配器
		adapter = new InviteNearPeopleAdapter(this, idList, resultList);
		
		complete_layout.setVisibility(View.GONE);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		listview.setOnScrollListener(this);
	}

	private void getFriends(boolean refresh) {
		new GetListTask(refresh).execute();
	}

	/*
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		new GetListTask(true).execute();
	}

	/*
	 * 加载更多
	 */
	public void onLoadMore() {
		loadingMore = true;
		new GetListTask(false).execute();
	}

	class GetListTask extends
			AsyncTask<Void, Void, ResponseResult> {
		private RequestParams params;
		private boolean refresh;
		private int pageNo;

		/**
		 * A refresh always asks for page 1; a load more asks for mPageNum + 1 as it was when the
		 * task was created, e.g. 3 after page 2.
		 */
		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				pageNo = 1;
			} else {
				pageNo = mPageNum + 1;
			}
			params = new RequestParams();
			params.put("pageNo", pageNo);
			params.put("gender", sexId);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Void... arg0) {
			// The request carries pageNo and gender as set in the constructor.
			return DataAccessManager.getInstance()
					.queryNearByPeople(params);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// Only load-more tasks clear loadingMore, since refreshes never set it.
			if (!refresh) {
				loadingMore = false;
			}
			swipeLayout.setRefreshing(false);
			if (result.issuccess()) {
				// The parsed page comes back already built in the result object and is cast here
				// without a check.
				pages = (PageUtil<NearByPeople>) result.getObj();
				mPageNum = pages.getPageNo();
				list = pages.getData();
				if (resultList != null && list != null) {
					for (int i = 0; i < list.size(); i++) {
						// Whether a row counts as picked depends on how NearByPeople defines
						// equals.
						if (resultList.contains(list.get(i))) {
							list.get(i).setIsChekcd(true);
						}
					}
				}

				// A load-more response that still reports page 1 replaces the rows instead of
				// appending.
				if (!refresh && pages.getPageNo() != 1) {
					adapter.appendToList(list);
				} else {
					adapter.refreshToList(list);
				}
				if (pages.isHaveNextPage()) {
					haveNext = true;
				} else {
					haveNext = false;
				}
				// A total of 0 shows the empty-result tip; any other total hides it.
				if (pages.getTotalCounts() == 0) {
					showTipsLayout("很抱歉没搜索到相关结果...");
				} else {
					hideTipsLayout();
				}
			} else {
				// On failure the rows stay as they were and only the server's message is shown.
				Utils.showShortToast(result.getMsg());
			}
		}

	}

	// listview点击事件监听
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Below ten picks any row toggles; adding at nine picks reaches ten, after which only rows
		// already in resultList can change.
		if (resultList.size() < 10) {
			adapter.getMyItem(position).setIsChekcd(
					!adapter.getMyItem(position).isChekcd());
			if (adapter.getMyItem(position).isChekcd()) {
				NearByPeople resultMovieBo = adapter.getMyItem(position);
				resultList.add(resultMovieBo);
			} else {
				if (resultList.contains(adapter.getMyItem(position))) {
					resultList.remove(adapter.getMyItem(position));
				}
			}
		} else {
			// At ten picks a row already picked is unticked and dropped; any other row only gets
			// the toast and stays as it is.
			if (resultList.contains(adapter.getMyItem(position))) {
				(adapter.getMyItem(position))
						.setIsChekcd(!adapter.getMyItem(position)
								.isChekcd());
				resultList.remove(adapter.getMyItem(position));
			} else {
				Utils.showShortToast("邀请好友数已满");
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			// The next page loads only when scrolling stops with the last row visible, the
			// server reported more pages and no load more is still running.
			if (scrollFlag && haveNext && !loadingMore) {
				// 最后一项可见时，加载更多 
				onLoadMore();
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example first 15 plus 5 visible equals 20 total, so the flag is true; an empty list
		// gives 0 + 0 == 0, also true.
		scrollFlag = firstVisibleItem + visibleItemCount == totalItemCount ;
	}
}
