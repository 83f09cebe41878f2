/*
 * Shows a paged list of account log entries for one card, whose id comes from the intent extra
 * "cardId". onCreate wires up the list and loads page 1 at once. A swipe refresh reloads page 1,
 * and the XListView's pull-to-load asks for the page after mPage. Each load runs
 * QueryCardAccountLog in the background and, on the main thread, parses the JSON into a
 * CardAccountLog. It then stores the page number the server reports in mPage, which the next
 * load-more builds on. Pull-to-load stays enabled only while the server says another page exists.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.QueryCardAccountLogAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.CardAccountLog;

import com.alibaba.fastjson.JSON;

/**
 * 充值卡明细
 */
public class RechangeCardDetailsActivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener,
		XListView.IXListViewListener, AdapterView.OnItemLongClickListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	SwipeRefreshLayout swipeRefreshLayout;
	XListView xListView;
	CardAccountLog cardAccountLog = new CardAccountLog();
	QueryCardAccountLogAdapter adapter;
	/**
	 * Last page number reported by a successful response; stays 0 until the first success.
	 */
	private int mPage;
	private int cardId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_rechange_card_details);
		super.initActionBar("明细");

		// Falls back to 0 when the intent carries no "cardId".
		cardId = getIntent().getIntExtra("cardId", 0);

		setLoadingTips();
		initView();
		getData(true);

	}

	private void getData(boolean refresh) {
		new QueryCardAccountLog(refresh, cardId).execute();
	}

	private void initView() {
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_card_account);
		xListView = (XListView) findViewById(R.id.list_home_card_account);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);
		// Load-more starts disabled and is switched on in onPostExecute only when a response
		// reports a next page; SwipeRefreshLayout handles pull-to-refresh, so the list's own
		// refresh is off.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);

		adapter = new QueryCardAccountLogAdapter(this);
		xListView.setAdapter(adapter);

	}

	/**
	 * Fetches one page of the card's log off the main thread, then updates the adapter, paging
	 * state and indicators on the main thread.
	 */
	public class QueryCardAccountLog extends AsyncTask<String, Void, ResponseResult> {

		private boolean refresh;
		private int pageNo;
		private int cardId;

		public QueryCardAccountLog(boolean refresh, int cardId) {
			this.refresh = refresh;
			this.cardId = cardId;

			if (refresh) {
				pageNo = 1;
			} else {
				// The page is fixed when the task is built, so with mPage 2 a load-more requests
				// page 3.
				pageNo = mPage + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(String... params) {
			return DataAccessManager.getInstance().queryCardAccountLog(pageNo, cardId);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {

			// All three progress indicators are cleared before the result is checked, so they stop
			// on failure too.
			swipeRefreshLayout.setRefreshing(false);
			xListView.stopLoadMore();
			xListView.stopRefresh();
			hideLoadingTips();

			if (result.issuccess()) {

				cardAccountLog = JSON.parseObject(result.getText(), CardAccountLog.class);
				mPage = cardAccountLog.getPageNo();
				if (cardAccountLog.isHaveNextPage()) {
					xListView.setPullLoadEnable(true);
				} else {
					xListView.setPullLoadEnable(false);
				}
				// A refresh, or any response for page 1, replaces the list; a later page, e.g. 3,
				// is appended to what is shown.
				if (refresh || cardAccountLog.getPageNo() == 1) {
					adapter.refreshToList(cardAccountLog.getData());
				} else {
					adapter.appendToList(cardAccountLog.getData());
				}

				// A reported page number of 0 is taken to mean there are no entries, so the empty
				// tip is shown.
				if (cardAccountLog.getPageNo() == 0) {
					showTipsLayout("暂无明细");
				}

			} else {
				// On failure the list and mPage are left as they were, so a later load-more asks
				// for the same next page.
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	@Override
	public void onRefresh() {
		getData(true);
	}

	@Override
	public void onLoadMore() {
		getData(false);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> v, View view, int index, long id) {
		return false;
	}

}
