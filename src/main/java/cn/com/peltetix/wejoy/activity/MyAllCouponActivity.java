/*
 * Lists the user's coupons page by page in a pull-to-refresh XListView. A filter fragment in a
 * right-side drawer reports a chosen status back through setStatus and closes itself through
 * closeDrawer. Every load runs a GetListTask: a refresh asks for page 1 and replaces the adapter's
 * rows, while a load-more asks for the page after mPageNo and appends. On success the task stores
 * the server's page number and enables load-more only while a next page exists. On failure it only
 * shows the server message and leaves the rows as they were.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.CouponListAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.fragment.FragmentCouponFilter;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.Coupon;

/**
 * 我的优惠券：分页列表，右侧抽屉(FragmentCouponFilter)按状态筛选
 */
public class MyAllCouponActivity extends BaseSwipeBackActivity implements View.OnClickListener, XListView.IXListViewListener {
	private DrawerLayout drawer_layout;
	private RelativeLayout right_drawer_layout;
	private XListView coupon_list;
	private TextView no_result;
	private CouponListAdapter adapter;
	/**
	 * Page number last returned by the server. A load-more request asks for mPageNo + 1.
	 */
	private int mPageNo;
	/** 筛选的优惠券状态，0为全部 */
	private int status = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_all_coupon);
		// 抽屉的标题栏按状态栏高度留出位置
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		drawer_layout = (DrawerLayout) findViewById(R.id.coupon_drawer_layout);
		right_drawer_layout = (RelativeLayout) findViewById(R.id.coupon_right_drawer_layout);
		no_result = (TextView) findViewById(R.id.no_result);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.right_icon).setOnClickListener(this);

		coupon_list = (XListView) findViewById(R.id.coupon_list);
		adapter = new CouponListAdapter(this);
		coupon_list.setAdapter(adapter);
		coupon_list.setPullRefreshEnable(true);
		// Load-more stays off until a loaded page reports that a next page exists.
		coupon_list.setPullLoadEnable(false);
		coupon_list.setXListViewListener(this);

		// Dims the content behind the open drawer with a translucent black scrim (alpha 0x40).
		drawer_layout.setScrimColor(0x40000000);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.coupon_right_drawer_layout, new FragmentCouponFilter()).commit();
		// 只能点筛选图标打开
		drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		// The first load uses the unfiltered status 0 and page 1.
		getData(true);
	}

	/**
	 * Lets the filter fragment in the drawer close the drawer it lives in.
	 */
	public void closeDrawer() {
		drawer_layout.closeDrawer(right_drawer_layout);
	}

	/**
	 * 筛选抽屉确定后调用，按新状态从第一页重新加载
	 */
	public void setStatus(int status) {
		this.status = status;
		getData(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.right_icon:
			drawer_layout.openDrawer(right_drawer_layout);
			break;
		}
	}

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
			// The page is fixed when the task is built. After page 3 has loaded, a load-more asks
			// for page 4, while a refresh always asks for page 1.
			pageNo = refresh ? 1 : mPageNo + 1;
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			RequestParams requestParams = new RequestParams();
			requestParams.put("pageNo", pageNo);
			// Status 0 means all, so the parameter is left out entirely rather than sent as 0.
			if (status != 0) {
				requestParams.put("status", status);
			}
			return DataAccessManager.getInstance().queryUserCouponList(requestParams);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResponseResult result) {
			// Both pull indicators are stopped whichever kind of load this was and whether it
			// succeeded or failed.
			coupon_list.stopRefresh();
			coupon_list.stopLoadMore();
			if (result.issuccess()) {
				PageUtil<Coupon> pages = (PageUtil<Coupon>) result.getObj();
				mPageNo = pages.getPageNo();
				// The server decides whether load-more stays on. On the last page the footer is
				// switched off, so onLoadMore is not triggered again.
				coupon_list.setPullLoadEnable(pages.isHaveNextPage());
				if (refresh) {
					adapter.refreshToList(pages.getData());
				} else {
					adapter.appendToList(pages.getData());
				}
				// The empty hint is shown only for a refresh whose total count is 0. Any load-more
				// hides it, because earlier pages are already on screen.
				no_result.setVisibility(refresh && pages.getTotalCounts() == 0 ? View.VISIBLE : View.GONE);
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}
}
