/*
 * Shows the cinema landing screen: a list of cinemas under a header that holds an ad banner
 * carousel and a member-card entry. On create it first fills the banner and the list from the
 * ACache copies of the last successful responses. onRefresh then starts two AsyncTasks, one for
 * the list and one for the ads; each writes its raw JSON back to the cache, parses it and updates
 * the adapter or the banner on the UI thread. Banner taps dispatch on the ad's object type to a
 * web page, a square activity or an official-account profile through the IWXAPI handle. List taps
 * open a business detail page.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.CinemaMainAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.ImageCycleView;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.xlistview.XListView;
import cn.com.peltetix.wejoy.vo.Cinema;
import cn.com.peltetix.wejoy.vo.CinemaAd;
import cn.com.peltetix.wejoy.vo.CinemaMain;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class CinemaAcivity extends BaseSwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener,
		XListView.IXListViewListener, AdapterView.OnItemLongClickListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Cache keys for the raw JSON text of the last successful list and ad responses. setTempData
	 * reads them back, so a launch shows old data before the network answers.
	 */
	private static final String CACHE_KEY_CONTENT = "cinema_activity_content";
	private static final String CACHE_KEY = "cinema_activity_banner";
	/**
	 * Static, so it outlives the activity. It is assigned in initView, and setTempData and both
	 * tasks depend on that having run.
	 */
	private static ACache mCache;
	// 头部布局
	private View header;
	/**
	 * Current ads. Banner image i corresponds to element i here, and the click handler reads this
	 * field at tap time, so it must stay in step with the images last passed to showBanner.
	 */
	List<CinemaAd> cinemaAds = new ArrayList<CinemaAd>();
	SwipeRefreshLayout swipeRefreshLayout;
	XListView xListView;
	private ViewHolder holder;
	ImageView ivMine;
	ImageView ivMovie;

	private CinemaMainAdapter adapter;
	CinemaMain cinemas = new CinemaMain();
	List<Cinema> list = new ArrayList<Cinema>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_cinema_first_page);
		super.initActionBar("电影");
		// Handle used by the banner click handler to check whether the app is installed and to
		// send profile-jump requests.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

		setLoadingTips();
		// initView must come before initListener and setTempData, because it assigns mCache,
		// adapter, holder and the image views they use.
		initView();
		initListener();
		setTempData();
		// Cached content shown by setTempData stays on screen until the refresh tasks deliver
		// fresh data.
		onRefresh();
		
	}

	/**
	 * 离线缓存数据展示
	 */
	private void setTempData() {
		// Any cache or parse failure is printed and swallowed, so whatever was set before the
		// failure stays in place.
		try {
			String json = mCache.getAsString(CACHE_KEY);
			String jsonContent = mCache.getAsString(CACHE_KEY_CONTENT);
			// 非空判断
			if (!StringHelper.isEmpty(json)) {
				cinemaAds = JSON.parseArray(json,
						CinemaAd.class);
				// 轮播图
				showBanner(prepareBannerData(cinemaAds),holder);
				// The mine icon is revealed only once ads were parsed, here or in QueryStgAd.
				ivMine.setVisibility(View.VISIBLE);
			}
			if (!StringHelper.isEmpty(jsonContent) ) {
				cinemas = JsonUtil.parseObject(jsonContent, CinemaMain.class);
				list = cinemas.getData();
				adapter.refreshToList(list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化轮播图
	 * 
	 * @param vpgLoopImageUrls
	 */
	public void showBanner(List<String> vpgLoopImageUrls,ViewHolder holder) {
		// with no ads the banner is hidden, as PlaceDetailActivity hides its own
		if (vpgLoopImageUrls.isEmpty()) {
			holder.imageCycleView.setVisibility(View.GONE);
			return;
		}
		holder.imageCycleView.setVisibility(View.VISIBLE);
		// Banner height is the screen width divided by 2.4. For example, a screen 1080 px wide
		// gives (int)(1080 / 2.4) = 450 px.
		final double height_width = 2.4;
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		ViewGroup.LayoutParams params = holder.imageCycleView.getLayoutParams();
		params.width = width;
		params.height = (int) (width / height_width);
		holder.imageCycleView.setLayoutParams(params);

		// A single image does not auto-cycle; with two or more, cycling starts before the images
		// are set.
		if (vpgLoopImageUrls.size() > 1) {
			holder.imageCycleView.setAutoCycle(true);
			holder.imageCycleView.startImageCycle();
		}

		holder.imageCycleView.setImageResources(vpgLoopImageUrls,
				new ImageCycleView.ImageCycleViewListener() {

					@Override
					public void onImageClick(int position, View imageView) {
						// position indexes cinemaAds as it is at tap time. Type 1 opens the URL
						// page and type 2 opens a square activity. Type 3 opens the
						// official-account profile when the app is installed and otherwise falls
						// back to the URL page. Any other type does nothing.
						CinemaAd ci =  cinemaAds.get(position);
						// 外链跳转
						if (cinemaAds.get(position).getObjectType() == 1) {
							jumpToUrl(ci);
						} else if (cinemaAds.get(position).getObjectType() == 2) {
							jumpToActive(position);
						} else if (cinemaAds.get(position).getObjectType() == 3) {
							// 微信公众号跳转
							if (!api.isWXAppInstalled()) {
								jumpToUrl(ci);
							} else {
								jumpToBizprofile(ci.getObjectValue());
							}
						}
					}
				}, 0);
	}
	
	/**
	 * Opens GroupHelpActivity with the ad's title and its objectValue as the url extra.
	 */
	public void jumpToUrl(CinemaAd ci) {
		startActivity(new Intent(this, GroupHelpActivity.class).putExtra(
				"title", ci.getTitle()).putExtra("url", ci.getObjectValue()));
	}

	private IWXAPI api;

	/**
	 * 公众号
	 * 
	 * @param userName
	 */
	public void jumpToBizprofile(String userName) {
		// The ad's objectValue arrives here as the target user name; profileType and extMsg are
		// fixed values.
		JumpToBizProfile.Req req = new JumpToBizProfile.Req();
		req.toUserName = userName;
		req.profileType = 0;
		req.extMsg = "extMsg";
		api.sendReq(req);

	}

	/**
	 * 广场活动
	 * 
	 * @param position
	 */
	public void jumpToActive(int position) {
		// objectValue must be a decimal integer string, since Integer.parseInt throws
		// NumberFormatException otherwise. It is sent as aid together with the ad's image URL.
		Intent intent = new Intent(this, SquareDetailsActivity.class);
		intent.putExtra("aid",
				Integer.parseInt(this.cinemaAds.get(position).getObjectValue()));
		intent.putExtra("picUrl", this.cinemaAds.get(position).getImageUrl());
		startActivity(intent);
	}

	/**
	 * Keeps the ads' order, so URL index i matches cinemaAds index i for the click handler. An
	 * empty ad list yields an empty list, which makes showBanner hide the banner.
	 */
	public List<String> prepareBannerData(List<CinemaAd> cinemaAds) {
		List<String> urlList = new ArrayList<String>();
		for (int i = 0; i < cinemaAds.size(); i++) {
			urlList.add(cinemaAds.get(i).getImageUrl());
		}
		return urlList;
	}



	private void initListener() {
		ivMine.setOnClickListener(this);
		ivMovie.setOnClickListener(this);
		// holder.ll lives in the list header, so holder must already have been created in
		// initView.
		holder.ll.setOnClickListener(this);
	}

	private void initView() {
		mCache = ACache.get(this);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_cinema);
		xListView = (XListView) findViewById(R.id.list_home_cinema);
		ivMine = (ImageView) findViewById(R.id.ivMine);
		ivMovie = (ImageView) findViewById(R.id.ivMovie);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorSchemeResources(R.color.refresh1,
				R.color.refresh2, R.color.refresh3, R.color.refresh4);

		// Both XListView pull gestures are off; refreshing goes through the SwipeRefreshLayout,
		// which calls onRefresh.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);
		xListView.setOnItemClickListener(this);

		adapter = new CinemaMainAdapter(this);
		
		xListView.setAdapter(adapter);
		// 头部
		header = LayoutInflater.from(this).inflate(
				R.layout.activity_cinema_acivit, null);
		holder = new ViewHolder(header);
		xListView.addHeaderView(header);
	}

	final class ViewHolder {
		@Bind(R.id.imageCycleViewCinema)
		ImageCycleView imageCycleView;
		
		@Bind(R.id.llInsider)
		LinearLayout ll;

		/**
		 * ButterKnife fills imageCycleView and ll from the inflated header view.
		 */
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llInsider:
			//领取会员卡
			Intent intent = new Intent(this,BindVipCardActivity.class);
			startActivity(intent);
			break;
		case R.id.ivMine:
			startActivity(new Intent(this,MoviePersonalActivity.class));
			break;
		}
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Shifts the reported position down by one before reading the adapter. For example, a tap
		// reported at position 3 reads item 2.
		Cinema cinema = adapter.getSub1Item(position - 1);
		startActivity(new Intent(this, BusinessDetailActivity.class).putExtra(
				"placeId", cinema.getId()));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	public void onRefresh() {
		// Both tasks run independently. Each calls setRefreshing(false) when it finishes, so the
		// spinner stops as soon as the first one returns.
		new QueryStgList().execute();
		new QueryStgAd().execute();
	}

	/***************************************************************************************************************************************
	 * //////////异步////////////////////
	 ***************************************************************************************************************************************/

	public class QueryStgList extends AsyncTask<String, Void, ResponseResult> {
		@Override
		protected ResponseResult doInBackground(String... params) {
			return DataAccessManager.getInstance().queryStgList();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			swipeRefreshLayout.setRefreshing(false);
			// Raw text is cached only on success. A failed refresh leaves the previous cache and
			// list untouched and only shows the server message.
			if (result.issuccess()) {
				mCache.put(CACHE_KEY_CONTENT, result.getText());
				cinemas = JsonUtil.parseObject(result.getText(),
						CinemaMain.class);
				list = cinemas.getData();
				// This query always returns the first page, so the response replaces the list
				// whether or not it has a next page.
				if (!cinemas.isHaveNextPage()) {
					adapter.refreshToList(list);
				} else {
					adapter.refreshToList(list);
				}
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	public class QueryStgAd extends AsyncTask<String, Void, ResponseResult> {
		@Override
		protected ResponseResult doInBackground(String... params) {
			return DataAccessManager.getInstance().queryStgAd();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			swipeRefreshLayout.setRefreshing(false);
			// hideLoadingTips is called only here, so the loading tips stay until the ad request
			// returns, whether or not it succeeded.
			hideLoadingTips();
			if (result.issuccess()) {
				// 缓存
				mCache.put(CACHE_KEY, result.getText());
				cinemaAds = JSON.parseArray(result.getText(),
						CinemaAd.class);
				// 轮播图
				showBanner(prepareBannerData(cinemaAds),holder);
				ivMine.setVisibility(View.VISIBLE);
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_cinema, menu);
		// Returning false means the inflated menu is not displayed.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// menu_option1 is consumed without any action; every other item goes to the base class.
		case R.id.menu_option1:

			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

}
