/*
 * Lets the user pick a package for a place, or enter a custom budget, and then opens
 * PublishActivity with the place and category carried over from the launching intent. Packages
 * arrive page by page through MyTask into PlacePackAdapter. mPageNum records the last page the
 * server returned, and load-more requests the page after it. onRefresh, which also runs the first
 * load, sends a request only when placeId is positive. A header row opens a PromptDialog for the
 * custom amount. Both ways of choosing start PublishActivity and then finish this screen.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.PlacePackAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.PromptDialog;
import cn.com.peltetix.wejoy.view.xlistview.XListNoHeadView;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.PlacePack;

public class PlacePackChooseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private SwipeRefreshLayout swipeLayout;
	private XListNoHeadView listview;
	private View mHeadView;
	private RelativeLayout layout_set;
	private TextView tv_name;
	private PromptDialog mPromptDialog;

	private int placeId;
	private String placeName;
	private int categoryId;
	private String categoryName;

	/**
	 * Starts at 0 and is set from the server's page number on each successful load.
	 */
	private int mPageNum = 0;

	private PlacePackAdapter adapter;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);

		placeId = getIntent().getIntExtra("placeId", 0);
		placeName = getIntent().getStringExtra("placeName");
		categoryId = getIntent().getIntExtra("categoryId", 0);
		categoryName = getIntent().getStringExtra("categoryName");

		super.setContentView(R.layout.activity_place_pack_choose);
		initActionBar("选择套餐");
		findView();
		setLoadingTips();
		// The first load goes through onRefresh so that the placeId check also applies here.
		onRefresh();
	}

	private void getData(boolean refresh) {
		new MyTask(refresh).execute();
	}

	private void findView() {

		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		adapter = new PlacePackAdapter(this);
		listview = (XListNoHeadView) findViewById(R.id.listview);
		// Load-more stays off until a loaded page reports that another page exists.
		listview.setPullLoadEnable(false);

		// The header is added before setAdapter, because older Android list views only accept
		// header views that are added before the adapter is set.
		mHeadView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_header_place_set, null);
		listview.addHeaderView(mHeadView);

		layout_set = (RelativeLayout) mHeadView.findViewById(R.id.layout_set);
		layout_set.setVisibility(View.VISIBLE);
		tv_name = (TextView) mHeadView.findViewById(R.id.tv_name);
		tv_name.setText("自定义预算金额");
		layout_set.setOnClickListener(this);

		listview.setOnItemClickListener(this);
		listview.setXListViewListener(this);
		listview.setAdapter(adapter);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3, R.color.refresh4);

	}

	private void showPromptDialog() {

		// Any dialog that is still open is dismissed first, so only one prompt is shown at a time.
		if (mPromptDialog != null) {
			mPromptDialog.dismiss();
		}

		mPromptDialog = PromptDialog.newInstance(new PromptDialog.PromptDialogListener() {
			@Override
			public void select(String text) {
				// Empty input is ignored: no toast appears and the dialog result is dropped.
				if (!StringHelper.isEmpty(text)) {
					Intent intent = new Intent(PlacePackChooseActivity.this, PublishActivity.class);
					double cost;
					try {
						// The text is trimmed before parsing, so " 50 " gives 50.0; text such as
						// "abc" falls back to 0 and is then rejected below.
						cost = Double.parseDouble(text.trim());
					} catch (NumberFormatException e) {
						// unparsable input is treated as an invalid amount
						cost = 0;
					}
					// Zero or negative amounts, such as "-5", only show a toast, and this activity
					// stays open.
					if (cost <= 0) {
						Utils.showShortToast("请输入正确的金额.");
					} else {
						// The custom amount path sends no id or name extras. Only the cost and the
						// place and category values are passed on.
						intent.putExtra("cost", cost);
						intent.putExtra("placeId", placeId);
						intent.putExtra("placeName", placeName);
						intent.putExtra("categoryId", categoryId);
						intent.putExtra("categoryName", categoryName);
						startActivity(intent);
						finish();
					}

				}
			}
			
			@Override
			public void initView(View myView) {
				TextView tv_title = (TextView) myView.findViewById(R.id.tv_title);
				tv_title.setText("预算金额");
				EditText et_content = (EditText) myView.findViewById(R.id.et_content);
				et_content.setHint("请输入预算金额");

			}
		});
		mPromptDialog.show(getSupportFragmentManager(), "PromptDialog");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The adapter maps the list position to a package. The package's id, name and price are
		// forwarded together with the place and category.
		PlacePack vo = adapter.getSub1Item(position);

		Intent intent = new Intent(this, PublishActivity.class);
		intent.putExtra("id", vo.getId());
		intent.putExtra("name", vo.getName());
		intent.putExtra("cost", vo.getPrice());
		intent.putExtra("placeId", placeId);
		intent.putExtra("placeName", placeName);
		intent.putExtra("categoryId", categoryId);
		intent.putExtra("categoryName", categoryName);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_set) {
			showPromptDialog();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home closes the screen. Every menu item is reported as handled because true is returned
		// in all cases.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		// A successful result with request code 30004 is passed back to this activity's caller
		// unchanged, and then this screen closes.
		if (requestCode == 30004 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onRefresh() {
		// Without a positive place id no request is made. The indicators are cleared so the screen
		// does not stay in a loading state.
		if (placeId > 0) {
			getData(true);
		} else {
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			listview.setPullLoadEnable(false);
		}
	}

	@Override
	public void onLoadMore() {

		// No placeId check is needed here, because load-more is only enabled after a successful
		// page, and a page needs a positive placeId to be requested.
		getData(false);
	}

	class MyTask extends AsyncTask<String, Void, ResponseResult> {
		private boolean refresh;
		private int pageNo;

		/**
		 * Refresh always asks for page 1. Otherwise the task asks for the page after the last one
		 * loaded, for example page 1 when mPageNum is still 0.
		 */
		public MyTask(boolean refresh) {
			this.refresh = refresh;
			if (refresh) {
				this.pageNo = 1;
			} else {
				this.pageNo = mPageNum + 1;
			}
		}

		@Override
		protected ResponseResult doInBackground(String... param) {
			return DataAccessManager.getInstance().queryPlacePackList(placeId, pageNo);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			swipeLayout.setRefreshing(false);
			listview.stopLoadMore();
			if (result.issuccess()) {
				@SuppressWarnings("unchecked")
				PageUtil<PlacePack> pages = (PageUtil<PlacePack>) result.getObj();
				mPageNum = pages.getPageNo();
				// Only the refresh flag decides whether the list is replaced or appended to. The
				// page number does not affect this.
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

			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

}
