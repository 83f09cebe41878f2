/*
 * Shows the user's point balances in a list header above a paged list of point records. onCreate
 * binds the views, builds the adapter and header, then calls onRefresh for the first load. Each
 * load, whether from pull-to-refresh or load-more, runs a GetListTask that fetches one page off
 * the main thread. Its onPostExecute updates the header totals, replaces or appends the list rows,
 * and turns load-more on or off. mPageNum carries the last loaded page from one task to the next
 * load-more request.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.ScoreAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.utils.PageUtilExt;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.Score;
import cn.com.peltetix.wejoy.vo.ScoreTotal;

public class ScoreActivity extends BaseSwipeBackActivity implements
		SwipeRefreshLayout.OnRefreshListener, XListView.IXListViewListener {

	@Bind(R.id.listview)
	XListView listview;

	@Bind(R.id.swipe_container)
	SwipeRefreshLayout swipeLayout;

	private ScoreAdapter adapter;
	private LayoutInflater inflater;
	/**
	 * Last page number reported by the server; stays 0 until the first successful load, and
	 * GetListTask reads it to pick the next page.
	 */
	private int mPageNum;

	// 所有积分
	private TextView tv_all_score;
	// 通用积分
	private TextView tv_com_score;
	private TextView tv_reg_score;

	// 冻结所有积分
	private TextView tv_all_freeze_score;
	// 冻结通用积分
	private TextView tv_com_freeze_score;
	private TextView tv_reg_freeze_score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score);
		ButterKnife.bind(this);
		initActionBar("我的积分");

		init();
		setLoadingTips();
		// Triggers the first load through the same path as a swipe, so page 1 fills both the
		// header and the list.
		onRefresh();
	}

	private void init() {
		adapter = new ScoreAdapter(this);
		listview.setAdapter(adapter);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2,
				R.color.refresh3, R.color.refresh4);
		listview.setXListViewListener(this);
		// Pull-down refresh is left to swipeLayout, so the list itself only offers load-more at
		// the bottom.
		listview.setPullRefreshEnable(false);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The header holding the six balance views is inflated on its own and added as a list
		// header, so it scrolls with the rows and stays there when the adapter data is replaced.
		View view = inflater.inflate(R.layout.activity_score_head, null);
		tv_all_score = (TextView) view.findViewById(R.id.tv_all_score);
		tv_com_score = (TextView) view.findViewById(R.id.tv_com_score);
		tv_reg_score = (TextView) view.findViewById(R.id.tv_reg_score);

		tv_all_freeze_score = (TextView) view
				.findViewById(R.id.tv_all_freeze_score);
		tv_com_freeze_score = (TextView) view
				.findViewById(R.id.tv_com_freeze_score);
		tv_reg_freeze_score = (TextView) view
				.findViewById(R.id.tv_reg_freeze_score);
		listview.addHeaderView(view);

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.menu_option1).setTitle("积分说明");
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		} else if (id == R.id.menu_option1) {
			String url = "http://app.example/scoreHelp.html";
			GoActivityHelper.goToWebViewActivity(this, "积分说明", url);
		}
		return true;
	}

	private void setScoreInfo(ScoreTotal v) {
		tv_all_score.setText(NumbericHelper.getDefFormatNumber(v
				.getAllScore()));
		tv_com_score.setText(NumbericHelper.getDefFormatNumber(v
				.getCommonScore()));
		tv_reg_score.setText(NumbericHelper.getDefFormatNumber(v
				.getCustomScore()));
		
		// A frozen amount appears only when positive, for example 20 shows as 冻结(20) after
		// formatting; zero or negative clears the text so no stale value remains from an earlier
		// load.
		if (v.getAllFreezeScore() > 0) {
			tv_all_freeze_score.setText("冻结("
					+ NumbericHelper.getDefFormatNumber(v
							.getAllFreezeScore()) + ")");
		} else {
			tv_all_freeze_score.setText("");
		}

		if (v.getFreezeCommonScore() > 0) {
			tv_com_freeze_score.setText("冻结("
					+ NumbericHelper.getDefFormatNumber(v
							.getFreezeCommonScore()) + ")");
		} else {
			tv_com_freeze_score.setText("");
		}
		if (v.getFreezeCustomScore() > 0) {
			tv_reg_freeze_score.setText("冻结("
					+ NumbericHelper.getDefFormatNumber(v
							.getFreezeCustomScore()) + ")");
		} else {
			tv_reg_freeze_score.setText("");
		}
	}

	/**
	 * refresh true reloads from page 1 and replaces the rows, false requests the page after
	 * mPageNum and appends it.
	 */
	private void getData(boolean refresh) {
		new GetListTask(refresh).execute();
	}

	@Override
	public void onRefresh() {
		getData(true);
	}

	@Override
	public void onLoadMore() {
		getData(false);
	}

	class GetListTask extends AsyncTask<Void, Void, ResponseResult> {

		private boolean refresh;
		private int pageNo;

		public GetListTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				pageNo = 1;
			} else {
				// With mPageNum at 2 after two loads, load-more asks for page 3.
				pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryUserPayScore(pageNo);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResponseResult result) {
			// The loading tips and the swipe spinner are cleared before the result is checked, so
			// they also stop on failure.
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			if (result.issuccess()) {
				PageUtilExt<Score, ScoreTotal> pages = (PageUtilExt<Score, ScoreTotal>) result
						.getObj();
				// Takes the page number from the response rather than from pageNo, so the next
				// load-more follows what the server returned.
				mPageNum = pages.getPageNo();
				setScoreInfo(pages.getExtData());

				if (refresh) {
					adapter.refreshToList(pages.getData());
				} else {
					adapter.appendToList(pages.getData());
				}
				// Load-more is turned on only while the server reports another page, which stops
				// requests past the last page.
				if (pages.isHaveNextPage()) {
					listview.setPullLoadEnable(true);
				} else {
					listview.setPullLoadEnable(false);
				}
			} else {
				// On failure the list and header keep their previous contents and only the server
				// message is shown.
				Utils.showShortToast(result.getMsg());
			}
		}

	}
}
