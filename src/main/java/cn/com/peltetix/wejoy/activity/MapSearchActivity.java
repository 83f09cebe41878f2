/*
 * Lets the user pick a place on a Baidu map and hands it back to the calling screen as JSON.
 * onCreate starts periodic device location, a keyword POI search bound to a city and reverse
 * geocoding of tapped map POIs; each source turns its results into MapLocation rows that replace
 * the adapter's contents, with the first device fix kept in mMapLocation and put at the head of
 * later lists. Tapping a row or a map POI moves the single marker there and checks that row, and
 * the confirm menu item returns whichever row is checked. Coordinates travel between these methods
 * as "longitude,latitude" strings.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.MapSearchAdapter;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.MapLocation;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class MapSearchActivity extends BaseSwipeBackActivity implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener,
		OnItemClickListener {

	private MapView mMapView = null;
	private LocationClient mLocationClient;
	private BaiduMap mBaiduMap;
	// 定位图标描述
	private BitmapDescriptor mCurrentMarker;

	/**
	 * Set only by the first successful location fix and null before it; the search and
	 * reverse-geocode handlers put it at the head of every list they build.
	 */
	private MapLocation mMapLocation;// 当前位置

	GeoCoder mSearch = null; // 地理编码

	private MapSearchAdapter adapter;

	private ListView list_view;

	private RelativeLayout mFootView;// 空白布局

	private EditText searchText;// 搜索框

	private String cityName;// 城市名称

	private LayoutInflater inflater;

	PoiSearch mPoiSearch;// poi搜索
	private int mPage = 1;

	/**
	 * Cleared on the first non-null fix, so later fixes, arriving every 5000 ms, only move the
	 * location dot and do not rebuild the list.
	 */
	boolean isFirstLoc = true; // 是否首次定位
	private View mMarkerInfoLy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Baidu SDK must be initialized before the layout holding the MapView is inflated, so
		// this call has to stay ahead of setContentView.
		SDKInitializer.initialize(getApplicationContext());
		super.setContentView(R.layout.activity_map_search);
		initActionBar("地点搜索");
		setLoadingTips();
		list_view = (ListView) findViewById(R.id.list_view);
		list_view.setOnItemClickListener(this);
		searchText = (EditText) findViewById(R.id.custom_input_search_query);
		searchText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware Enter calls here on key down and, once that is handled, on key up: search once.
				if (event != null && event.getAction() == KeyEvent.ACTION_UP) return true;
				// Returning false for an empty query leaves the key to the editor's default
				// handling and starts no search.
				String text = searchText.getText().toString();
				if (StringHelper.isEmpty(text))
					return false;
				hideKeyboard();// 隐藏键盘
				// The search is asynchronous; results come back in onGetPoiResult, and cityName is
				// either the stored area or the city of the latest location fix.
				mPoiSearch.searchInCity((new PoiCitySearchOption()).city(cityName).keyword(text));
				return true;
			}
		});
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMapView = (MapView) findViewById(R.id.map);
		adapter = new MapSearchAdapter(this);
		list_view.setAdapter(adapter);
		// The footer is an empty-state hint: the result handlers hide it once rows arrive, and
		// onItemClick ignores taps on it.
		mFootView = (RelativeLayout) View.inflate(this, R.layout.include_empty_view2, null);
		((ImageView) mFootView.findViewById(R.id.empty_like_icon)).setVisibility(View.GONE);
		((TextView) mFootView.findViewById(R.id.empty_text)).setText("请你搜索获取内容!");
		list_view.addFooterView(mFootView);
		// 初始化地理编码监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		// 初始查询poi
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		// 地图初始化
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数
		setLocationOption();
		mLocationClient.start();

		// 初始化图标描述
		mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.roam_location);
		// Shows a marker at the stored location right away, before the location client delivers
		// its first fix.
		addInfosOverlay(UserStateUtil.getInstace().getLocationTemp());

		// 初始化城市名称
		String city = UserStateUtil.getInstace().getAreaTemp();
		// Fallback city; a stored area such as "X,Y" is cut at the first comma and gives "X".
		cityName = "广州";
		if (!StringHelper.isEmpty(city)) {
			cityName = city.split(",")[0];
		}
		initMapClickEvent();
	}

	/**
	 * 地图点击监听
	 */
	private void initMapClickEvent() {
		mBaiduMap.setOnMapClickListener(new OnMapClickListener() {
			/**
			 * 地图poi点击事件回调函数
			 */
			public boolean onMapPoiClick(MapPoi poi) {
				// The nearest POI comes back in onGetReverseGeoCodeResult, which replaces the list
				// and moves the marker.
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(poi.getPosition()));
				return false;
			}

			public void onMapClick(LatLng point) {
			}
		});

	}

	/**
	 * 简单标记
	 * 
	 * @param lnglat
	 */
	public void addInfosOverlay(String lnglat) {
		// Clearing all overlays first keeps exactly one marker on the map.
		mBaiduMap.clear();
		String[] lnglatstr = lnglat.split(",");
		// The string is "longitude,latitude", so "113.3,23.1" gives LatLng(23.1, 113.3).
		LatLng ll = new LatLng(Double.valueOf(lnglatstr[1]), Double.valueOf(lnglatstr[0]));
		OverlayOptions options = new MarkerOptions().position(ll).icon(mCurrentMarker).zIndex(5);
		Marker marker = (Marker) mBaiduMap.addOverlay(options);
		Bundle bundle = new Bundle();
		bundle.putString("info", lnglat);
		marker.setExtraInfo(bundle);
		// Centers the map on the marker at zoom level 16.
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(ll, 16.0f);
		mBaiduMap.setMapStatus(msu);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view == mFootView)
			return;
		MapLocation vo = adapter.getMyItem(position);
		// 地图跳到其位置点信息
		addInfosOverlay(vo.getLocation());
		// Unchecking every row before checking the tapped one keeps at most one row checked, which
		// is the row getMapLocation returns.
		for (MapLocation temp : adapter.getList())
			temp.setCheck(false);
		vo.setCheck(true);
		adapter.notifyDataSetChanged();
	}

	/**
	 * POI详情搜索返回
	 */
	@Override
	public void onGetPoiDetailResult(PoiDetailResult detailResult) {

	}

	/**
	 * 查询指定地点成功后返回结果
	 */
	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		// getAllPoi may give null or an empty list when nothing matched; showSearchResult handles
		// both.
		showSearchResult(poiResult.getAllPoi());
	}

	/**
	 * 地址查询返回
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	/**
	 * 反向地理编码返回，取第一个poi作为选中地点
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		List<PoiInfo> list = result.getPoiList();
		// When no POI lies near the tapped point, the current list and marker stay as they are.
		if (list.size() == 0)
			return;
		// The new list holds only the device fix, unchecked, and the tapped POI, checked, so
		// earlier keyword results are dropped.
		List<MapLocation> l = new ArrayList<MapLocation>();
		if (mMapLocation != null) {
			l.add(mMapLocation);
			mMapLocation.setCheck(false);
		}
		PoiInfo vo = list.get(0);
		MapLocation p = new MapLocation();
		p.setTitle(vo.name);
		p.setAddress(vo.name + "·" + vo.address);
		p.setCheck(true);
		// Longitude comes first to match the format addInfosOverlay parses.
		String coop = vo.location.longitude + "," + vo.location.latitude;
		p.setLocation(coop);
		l.add(p);
		mFootView.setVisibility(View.GONE);
		adapter.refreshToList(l);
		addInfosOverlay(coop);
	}

	/**
	 * 显示检索出来的点
	 * 
	 * @param vlist
	 */
	private void showSearchResult(List<PoiInfo> vlist) {
		// An empty result shows a toast and empties the list.
		if (vlist == null || vlist.size() == 0 || vlist.get(0) == null) {
			Utils.showShortToast("附近搜索不到相关信息");
			adapter.clear();
			return;
		}
		List<MapLocation> list = new ArrayList<MapLocation>();
		// The device fix is re-checked here and the search rows are created unchecked, so
		// confirming without tapping a row returns the current position.
		if (mMapLocation != null) {
			list.add(mMapLocation);
			mMapLocation.setCheck(true);
		}
		for (PoiInfo vo : vlist) {
			// Rows stop at the first null entry; any entries after it are dropped.
			if (vo == null)
				break;
			MapLocation p = new MapLocation();
			p.setTitle(vo.name);
			p.setAddress(vo.address);
			String coop = vo.location.longitude + "," + vo.location.latitude;
			p.setLocation(coop);
			list.add(p);
		}
		mFootView.setVisibility(View.GONE);
		adapter.refreshToList(list);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时销毁地图并停止定位
		mMapView.onDestroy();
		mCurrentMarker.recycle();
		// Nulling the view makes a location fix that arrives later take the failure branch in the
		// listener instead of touching the destroyed map.
		mMapView = null;
		mLocationClient.stop();
		mLocationClient.unRegisterLocationListener(myListener);
		mSearch.destroy();
		mPoiSearch.destroy();
	}

	/**
	 * 设置定位参数
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setLocationMode(LocationMode.Hight_Accuracy); // 设置高精度定位模式
		// bd09ll coordinates match the Baidu map's own coordinate system, so fixes can be drawn
		// without conversion.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a new fix every 5000 ms until the client is stopped.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		mLocationClient.setLocOption(option);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.menu_option1) {
			MapLocation v = getMapLocation();
			if (v == null) {
				Utils.showShortToast("请选择地点");
				return true;
			}
			Intent intent = new Intent(this, PublishActivity.class);
			// The caller reads the chosen place from the "jsonData" extra as a serialized
			// MapLocation.
			intent.putExtra("jsonData", JsonUtil.toJSONString(v));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Renames the single menu item to the confirm label each time the menu is prepared.
		menu.findItem(R.id.menu_option1).setTitle("确定");
		return true;
	}

	/**
	 * 定位信息回调函数
	 */
	public BDLocationListener myListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// The loading tip is hidden on the first callback, whether or not a fix was obtained.
			hideLoadingTips();
			if (location == null || mMapView == null) {
				// Stopping the client on failure ends the periodic requests, so no further fixes
				// arrive after this one.
				mLocationClient.stop();
				Utils.showShortToast("获取位置信息失败.");
				return;
			}
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			String local = location.getLongitude() + "," + location.getLatitude();
			// Every fix overwrites cityName, so later keyword searches use the device's current
			// city rather than the stored area.
			cityName = location.getCity();
			if (isFirstLoc) {
				isFirstLoc = false;
				// 返回当前位置
				mMapLocation = new MapLocation();
				mMapLocation.setTitle("[位置]");
				mMapLocation.setAddress(location.getAddrStr());
				mMapLocation.setLocation(local);
				mMapLocation.setCheck(true);
				// Before any search, the list holds just this one checked row for the current
				// position.
				List<MapLocation> list = new ArrayList<MapLocation>();
				list.add(mMapLocation);
				adapter.refreshToList(list);
			}
		}
	};

	/**
	 * Scans the adapter's rows and returns the first checked one, or null when the list is empty
	 * or nothing is checked.
	 */
	public MapLocation getMapLocation() {
		for (MapLocation v : adapter.getList()) {
			if (v.isCheck())
				return v;
		}
		return null;
	}
}
