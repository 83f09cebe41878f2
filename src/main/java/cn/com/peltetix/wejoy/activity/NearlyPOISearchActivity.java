/*
 * Lets the user pick a place and returns it to the launching screen as a result. On start, the
 * passed-in or cached "longitude,latitude" location is turned into a reverse-geocode request, and
 * the nearby POIs in that answer fill the list. A keyword typed into the action-bar search runs a
 * city POI search whose answer fills the same list. Both listener callbacks end in
 * showSearchResult, which puts a "不显示位置" row at the top whenever results exist. Tapping a row sets
 * RESULT_OK on the launching intent and finishes.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.NearlyPOISearchAdapter;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.InvitePlace;

import com.baidu.mapapi.SDKInitializer;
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
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class NearlyPOISearchActivity extends BaseSwipeBackActivity implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener, AdapterView.OnItemClickListener {

	private ListView listview;
	private NearlyPOISearchAdapter adapter;
	
	private String name;
	/**
	 * Coordinates as "longitude,latitude". The value starts from the "location" extra, is filled
	 * from the cached location in UserStateUtil when that is empty, and is overwritten by the
	 * tapped row.
	 */
	private String location;
	private String address;
	private LinearLayout layout_loading;
	
	/**
	 * Reverse geocoder whose answer arrives in onGetReverseGeoCodeResult; it is created in
	 * onCreate and released in onDestroy.
	 */
	GeoCoder mSearch = null;
	/**
	 * City keyword search whose answer arrives in onGetPoiResult; it is also released in
	 * onDestroy.
	 */
	PoiSearch mPoiSearch;
	private int mPage = 1;
	private SearchView searchview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialized before any GeoCoder or PoiSearch instance is created below.
		SDKInitializer.initialize(getApplicationContext());
		this.setContentView(R.layout.activity_nearly_poi_search);
		name = getIntent().getStringExtra("name");
		location = getIntent().getStringExtra("location");
		address = getIntent().getStringExtra("address");
		this.initActionBar("所在位置");
		this.listview = (ListView) this.findViewById(R.id.list);
		this.layout_loading = (LinearLayout) this.findViewById(R.id.layout_loading);
		
		// 地理编码初始化
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		
		// 初始化搜索模块，注册搜索事件监听
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		
		adapter = new NearlyPOISearchAdapter(this);
		List<InvitePlace> list = new ArrayList<InvitePlace>();
		// Until the first search answer arrives, the list holds only the "不显示位置" row.
		this.getData(list);
		this.listview.setAdapter(adapter);
		adapter.refreshToList(list);
		this.listview.setOnItemClickListener(this);
		
		// Starts the first lookup. If no location can be found, nothing is requested and the list
		// keeps only the placeholder row.
		this.nearbySearch(mPage);
	}
	
	private void nearbySearch(int page) {
		//附近检索
		PoiNearbySearchOption option = new PoiNearbySearchOption();
		option.radius(10000);
		option.pageNum(page);
		// An empty location falls back to the cached one, and the field keeps that fallback for
		// later calls.
		if (StringHelper.isEmpty(location)) {
			location = UserStateUtil.getInstace().getLocationTemp();
		}
		if (!StringHelper.isEmpty(location)) {
			String[] temps = location.split(",");
			// The parts are swapped into LatLng(latitude, longitude), so "113.3,23.1" becomes
			// latitude 23.1 and longitude 113.3. A value without a comma throws here.
			LatLng p1 = new LatLng(Double.valueOf(temps[1]), Double.valueOf(temps[0]));
			option.location(p1);
			// Only reached with a non-empty location, so the reverse geocode below finds
			// coordinates to send.
			this.nearbyGeoCodeSearch();
		}
	}
	
	private void nearbyGeoCodeSearch() {
		// 反Geo搜索
		ReverseGeoCodeOption op = new ReverseGeoCodeOption();
		LatLng p1 = this.getLatLng();
		// Null only when neither the field nor the cached location has a value. In that case the
		// user gets a toast and no request is sent.
		if (p1 == null) {
			Utils.showShortToast("LBS定位获取失败");
			return;
		} else {
			op.location(p1);
			mSearch.reverseGeoCode(op);
		}
	}
	
	public LatLng getLatLng() {
		if (StringHelper.isEmpty(this.location)) {
			location = UserStateUtil.getInstace().getLocationTemp();
		}
		if (StringHelper.isEmpty(this.location)) return null;
		// 位置格式为 "经度,纬度"
		String[] temps = this.location.split(",");
		LatLng p1 = new LatLng(Double.valueOf(temps[1]), Double.valueOf(temps[0]));
		return p1;
	}
	
	@Override
	protected void onDestroy() {
		// Releases both search objects created in onCreate.
		mSearch.destroy();
		mPoiSearch.destroy();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}
	
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult poiResult) {
		//获取地址列表
		List<PoiInfo> list = poiResult.getPoiList();
		this.showSearchResult(list);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_friend, menu);
		// The friend menu is reused here, so its first option is hidden and only the search item
		// stays.
		menu.findItem(R.id.menu_option1).setVisible(false);
		MenuItem item = menu.findItem(R.id.menu_search);
		searchview = (SearchView) MenuItemCompat.getActionView(item);
		searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// An empty submit does nothing. Otherwise the search runs in the cached area's
				// first comma-separated part ("A,B" gives "A"), or in "广州" when no area is cached.
				if (!"".equals(query)) {
					String cityName = "广州";
					String city = UserStateUtil.getInstace().getAreaTemp();
					if (!StringHelper.isEmpty(city)) {
						String[] values = city.split(",");
						cityName = values[0];
					}
					hideKeyboard();
					// The loading view stays visible until showSearchResult hides it, once
					// onGetPoiResult delivers the answer.
					layout_loading.setVisibility(LinearLayout.VISIBLE);
					mPoiSearch.searchInCity((new PoiCitySearchOption())
							.city(cityName)
							.keyword(query));
					name = query;
				}
				return false;
			}
			@Override
			public boolean onQueryTextChange(String newText) {
				if ("".equals(newText)) {
					name = "";
				}
				return false;
			}
		});
		// 打开搜索框
		searchview.setOnSearchClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opening the search box hides the list. It is shown again on close or when a
				// result arrives.
				listview.setVisibility(ListView.GONE);
			}
		});
		// 关闭搜索框
		searchview.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				listview.setVisibility(ListView.VISIBLE);
				return false;
			}
		});
        searchview.setQueryHint("搜索地点");
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
        	// Home first collapses an open search box and restores the list; only a second press
        	// closes the screen. Every item returns true.
        	if (!searchview.isIconified()) {
        		searchview.setQuery("", false);
        		searchview.setIconified(true);
        		this.listview.setVisibility(ListView.VISIBLE);
        	} else {
        		this.finish();
        	}
        }
		return true;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult arg0) {
	}
	
	private void showSearchResult(List<PoiInfo> list) {
		this.layout_loading.setVisibility(LinearLayout.GONE);
		this.listview.setVisibility(ListView.VISIBLE);
		// A null first entry counts as no result: the user is told, and the list is cleared
		// without even the placeholder row.
		if (list == null || list.size() == 0 || list.get(0) == null) {
        	Utils.showShortToast("附近搜索不到相关信息");
        	adapter.clear();
        	return;
        }
		List<InvitePlace> olist = new ArrayList<InvitePlace>();
		for (PoiInfo centerPoi : list) {
			// Copying stops at the first null entry, so any entries after it are dropped.
			if (centerPoi == null) {
				break;
			}
			InvitePlace temp = new InvitePlace();
			temp.setName(centerPoi.name);
			temp.setAddress(centerPoi.address);
			// Stored in the same "longitude,latitude" order that getLatLng parses.
			String l = centerPoi.location.longitude + "," + centerPoi.location.latitude;
			temp.setLocation(l);
			olist.add(temp);
		}
		// Puts the placeholder at index 0, ahead of the found places.
		this.getData(olist);
		adapter.refreshToList(olist);
		this.listview.setVisibility(ListView.VISIBLE);
	}

	@Override
	public void onGetPoiResult(PoiResult arg0) {
		PoiResult poiResult = arg0;
		//获取POI检索结果
		List<PoiInfo> list = poiResult.getAllPoi();
		this.showSearchResult(list);
	}
	
	/**
	 * Inserts the "不显示位置" choice at the front of the given list. This row has an empty address and
	 * no location.
	 */
	public void getData(List<InvitePlace> list) {
		InvitePlace temp = new InvitePlace();
		temp.setName("不显示位置");
		temp.setAddress("");
		list.add(0, temp);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InvitePlace cur = adapter.getMyItem(position);
		name = cur.getName();
		address = cur.getAddress();
		location = cur.getLocation();
		Intent data = this.getIntent();
		data.putExtra("address", name);
		// For the placeholder row the location is null, and it is passed to formatNullValue with
		// "" as the fallback.
		data.putExtra("location", StringHelper.formatNullValue(location, ""));
		// The launching intent itself is reused as the result, so its other extras go back with
		// it.
		this.setResult(RESULT_OK, data);
		this.finish();
	}
	
}
