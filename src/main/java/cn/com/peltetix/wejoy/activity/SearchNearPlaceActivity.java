/*
 * Map screen where the user confirms or picks a place, built on the Baidu map SDK. It starts from
 * the name, address and location extras and shows a marker there. The place can be changed by
 * tapping a map POI, which triggers a reverse geocode, or by a keyword search whose results fill a
 * list that replaces the map. Every path writes the shared name, address and location fields and
 * redraws the marker. Tapping the info window returns name and address to the caller with
 * RESULT_OK. A "view" extra of 1 gives a display-only mode without click handlers.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.SearchPlaceAdapter;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.InvitePlace;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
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

public class SearchNearPlaceActivity extends BaseActivity implements 
	 OnGetGeoCoderResultListener, OnGetPoiSearchResultListener, AdapterView.OnItemClickListener {

	private String name;
	private String address;
	/**
	 * Coordinates held as "longitude,latitude" text, the same order addInfosOverlay parses and
	 * onGetPoiResult builds.
	 */
	private String location;
	
	private MapView mMapView = null;
	private TextView tv_name;
	private TextView tv_address;
	private ListView listview;
	
	private BaiduMap mBaiduMap;
	private BitmapDescriptor mIconMaker;
	private View mMarkerInfoLy;
	
	GeoCoder mSearch = null;
	
	private SearchView searchview;
	
	PoiSearch mPoiSearch;
	/**
	 * 0 is pick mode with map and marker clicks active; 1 is display only, hiding the name row and
	 * not opening the info window.
	 */
	private int mIsView = 0;
	private SearchPlaceAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化百度地图SDK
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_location);
		
		name = getIntent().getStringExtra("name");
		location = getIntent().getStringExtra("location");
		address = getIntent().getStringExtra("address");
		mIsView = getIntent().getIntExtra("view", 0);
		
		initActionBar(name);
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMarkerInfoLy = inflater.inflate(R.layout.overlay_place, null);
		tv_name = (TextView) mMarkerInfoLy.findViewById(R.id.tv_name);
		if (mIsView == 1) {
			tv_name.setVisibility(View.GONE);
		}
		tv_address = (TextView) mMarkerInfoLy.findViewById(R.id.tv_address);
		listview = (ListView) findViewById(R.id.listview);
		
		tv_name.setText(name);
		tv_address.setText(address);
		if (StringHelper.isEmpty(address)) {
			tv_address.setVisibility(View.GONE);
		} else {
			tv_address.setVisibility(View.VISIBLE);
		}

		
		mBaiduMap = mMapView.getMap();
		
		//标识物
		mIconMaker = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);

		//设置缩放
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);  
		// Zoom level 15 is set once here; later marker updates only recenter the map.
		mBaiduMap.setMapStatus(msu);
		
		// Only pick mode registers the marker and map click handlers and opens the info window
		// straight away.
		if (mIsView == 0) {
			initMarkerClickEvent();
			initMapClickEvent();
			addInfosOverlay(true);
		} else {
			addInfosOverlay(false);
		}
		
		// Both searchers report back to this activity through the listener methods below and are
		// released in onDestroy.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);
		
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);
		
		adapter = new SearchPlaceAdapter(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		
	    // Tapping the info window sends the current name and address back with fixed id and
	    // packCount of 0, then closes the screen.
	    mMarkerInfoLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchNearPlaceActivity.this, PublishActivity.class);
				intent.putExtra("id", 0);
				intent.putExtra("name", name);
				intent.putExtra("packCount", 0);
				intent.putExtra("address", address);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	/**
	 * Clears all overlays, then draws one marker at location and centers on it; with no location
	 * from the intent or the stored fallback, the map stays empty.
	 */
	public void addInfosOverlay(boolean isShow) {
		mBaiduMap.clear();
		if (StringHelper.isEmpty(location)) {
			location = UserStateUtil.getInstace().getLocationTemp();
		}
		if (!StringHelper.isEmpty(location)) {
			String[] lp = location.split(",");
			// The split order is longitude first, so "113.3,23.1" becomes latitude 23.1 and
			// longitude 113.3.
			LatLng latLng = new LatLng(Double.valueOf(lp[1]), Double.valueOf(lp[0]));
			OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
					.icon(mIconMaker).zIndex(5);
			Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
			Bundle bundle = new Bundle();
			bundle.putString("info", location);
			marker.setExtraInfo(bundle);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.setMapStatus(u);
			if (isShow) {
				showOnMarkerView(marker);
			}
		}
	}
	
	private void initMapClickEvent() {
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			   @Override
			   public boolean onMapPoiClick(MapPoi poi) {
				   // The reverse geocode answers later in onGetReverseGeoCodeResult, so name is
				   // set here to be ready when the address arrives.
				   mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(poi.getPosition()));
				   // Strips any backslashes from the POI name before it is shown or returned.
				   name = poi.getName().replaceAll("\\\\", "");
				   return false;
			   }

			   @Override
			   public void onMapClick(LatLng latLng) {
				   mMarkerInfoLy.setVisibility(View.GONE);
				   mBaiduMap.hideInfoWindow();
			   }
		});
	}
	
	private void initMarkerClickEvent() {
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				if (!StringHelper.isEmpty(name)) {
					showOnMarkerView(marker);
				}
				// Returning true marks the marker tap as handled; the info window opens only once
				// a name exists.
				return true;
			}
		});
	}
	
	private void showOnMarkerView(Marker marker) {
		LatLng ll = marker.getPosition();
		// The y offset of -95 lifts the info window above the marker icon.
		InfoWindow mInfoWindow = new InfoWindow(mMarkerInfoLy, ll, -95);
		mBaiduMap.showInfoWindow(mInfoWindow);
		mMarkerInfoLy.setVisibility(View.VISIBLE);
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView is destroyed before the icon bitmap is recycled and the searchers are
		// released.
		mMapView.onDestroy();
		mIconMaker.recycle();
		mMapView = null;
		mSearch.destroy();
		mPoiSearch.destroy();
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
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		ReverseGeoCodeResult.AddressComponent ad = result.getAddressDetail();
		// A result without address details leaves the previous place and marker unchanged.
		if (ad == null) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		// Parts are joined with no separator, so city, district, street and number run together as
		// one string.
		sb.append(ad.city).append(ad.district).append(ad.street).append(ad.streetNumber);
		address = sb.toString();
		
	    mBaiduMap.clear();
	    tv_name.setText(name);
	    tv_address.setText(address);
	    LatLng latLng = result.getLocation();
		OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
				.icon(mIconMaker).zIndex(5);
		Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
		Bundle bundle = new Bundle();
		bundle.putString("info", location);
		marker.setExtraInfo(bundle);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
		mBaiduMap.setMapStatus(u);
		mMarkerInfoLy.setVisibility(View.VISIBLE);
		showOnMarkerView(marker);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_friend, menu);
		menu.findItem(R.id.menu_option1).setVisible(false);
		menu.findItem(R.id.menu_search).setVisible(false);
		searchview = (SearchView) MenuItemCompat.getActionView(menu
				.findItem(R.id.menu_search));
		searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// An empty query is ignored; otherwise the search runs in the first
				// comma-separated part of the stored area, or in the fixed default city when none
				// is stored.
				if (!"".equals(query)) {
					String city = UserStateUtil.getInstace().getAreaTemp();
					String cityName = "广州";
					if (!StringHelper.isEmpty(city)) {
						String[] arr = city.split(",");
						cityName = arr[0];
					}
					hideKeyboard();
					setLoadingTips();
					mPoiSearch.searchInCity((new PoiCitySearchOption())
							 .city(cityName)
			                 .keyword(query));
					// Kept as name so the not-found message can quote the search term.
					name = query;
				}
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				if ("".equals(newText)) {
					// Clearing the search text also clears name, and the marker click handler then
					// stops opening the info window.
					name = "";
				}
				return false;
			}
		});

		searchview.setOnSearchClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listview.setVisibility(View.VISIBLE);
				mMapView.setVisibility(View.GONE);
			}
		});

		searchview.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				listview.setVisibility(View.GONE);
				mMapView.setVisibility(View.VISIBLE);
				return false;
			}
		});

		searchview.setQueryHint("搜索地点");

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {

			// Home first closes an open search and brings the map back; only a second press leaves
			// the screen.
			if (!searchview.isIconified()) {
				searchview.setQuery("", false);
				searchview.setIconified(true);
				listview.setVisibility(View.GONE);
				mMapView.setVisibility(View.VISIBLE);
			} else {
				finish();
			}
		}
		return true;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		List<PoiInfo> vlist = result.getAllPoi();
		hideLoadingTips();
		// No results, or a null first entry, empties the list and keeps the current view.
		if (vlist == null || vlist.size() == 0 || vlist.get(0) == null) {
			Utils.showShortToast( "附近搜索 不到"+name);
			adapter.clear();
		} else {
			List<InvitePlace> list = new ArrayList<InvitePlace>();
            for (PoiInfo vo:vlist) {
            	// Conversion stops at the first null entry, so only the results before it are
            	// listed.
            	if(vo == null) break;
            	InvitePlace p = new InvitePlace();
            	p.setName(vo.name);
            	p.setAddress(vo.address);
            	String coop = vo.location.longitude + "," +vo.location.latitude;
            	p.setLocation(coop);
            	list.add(p);
            }
            adapter.refreshToList(list);
            listview.setVisibility(View.VISIBLE);
			mMapView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The chosen result becomes the current place; the search closes and addInfosOverlay
		// redraws the marker at the new location with the info window open.
		InvitePlace v = adapter.getMyItem(position);
		name = v.getName();
		address = v.getAddress();
		location = v.getLocation();
		
		tv_name.setText(name);
	    tv_address.setText(address);
		
		searchview.setQuery("", false);
		searchview.setIconified(true);
		listview.setVisibility(View.GONE);
		mMapView.setVisibility(View.VISIBLE);
		addInfosOverlay(true);
	}
	
	
}
