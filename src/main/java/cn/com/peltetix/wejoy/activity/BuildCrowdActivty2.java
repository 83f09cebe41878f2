/*
 * This screen picks a place while creating a group, using a map, a main result list for keyword
 * and tapped-POI searches, and three tabbed lists of nearby places. onCreate must build the tab
 * fragments and their three searches before any location fix arrives. Each fix, map tap or list
 * pick then calls loadLocationList, which sends search i with keyword mTitleList.get(i) and
 * delivers its results to fragmentList.get(i). The first location fix adds a "[位置]" entry, which
 * stays at the head of later result lists. Picks from either list set the shared address and
 * latLon strings ("longitude,latitude"), which the menu's next-step item passes to
 * BuildCrowdActivity3.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.FragMentAdapter;
import cn.com.peltetix.wejoy.adapter.MapSearchAdapter;
import cn.com.peltetix.wejoy.fragment.FragmentLocationList;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.MapLocation;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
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
import com.baidu.mapapi.search.core.SearchResult;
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

/**
 * 创建群组--选择地点
 */
public class BuildCrowdActivty2 extends BaseSwipeBackActivity implements OnGetGeoCoderResultListener,
        OnGetPoiSearchResultListener, AdapterView.OnItemClickListener {
    /**
     * These views are bound by ButterKnife.bind in onCreate; they stay null until that call and
     * are nulled again by unbind in onDestroy.
     */
    @Bind(R.id.tabLayout_group_ok)
    TabLayout tabLayout;
    @Bind(R.id.pager_group_ok)
    ViewPager viewPager;
    public FragMentAdapter fragMentAdapter;
    @Bind(R.id.btnSearch)
    TextView btnSearch;
    @Bind(R.id.custom_input_search_query)
    EditText searchText;

    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private ListView list_view;
    private MapSearchAdapter adapter;
    /**
     * address and latLon hold the current pick; latLon is "longitude,latitude", and an empty
     * address makes the next-step item refuse to continue.
     */
    private String address = "";
    private String latLon = "";
    private LayoutInflater inflater;
    private View mMarkerInfoLy;
    private BitmapDescriptor mCurrentMarker;
    private int mPage = 1;

    /**
     * Entry built from the first location fix and prepended to later result lists, so it is null
     * until that fix arrives.
     */
    private MapLocation mMapLocation;
    GeoCoder mSearch = null;

    /**
     * City for keyword searches: it starts from the stored area or a default in onCreate and is
     * replaced by the city of each location fix that reaches the map.
     */
    private String cityName;

    PoiSearch mPoiSearch;
    private LocationClient mLocationClient;
    private RelativeLayout mFootView;

    /**
     * Cleared on the first fix with a live map, so the "[位置]" entry and the first nearby search
     * happen once.
     */
    boolean isFirstLoc = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_build_crowd_activty2);
        super.initActionBar("选择群组地点(2/3)");
        ButterKnife.bind(this);
        // initViewPage must run before initSearchLoaction, because the three search listeners cast
        // fragmentList.get(pos) and loadLocationList needs both the searches and the titles.
        initViewPage();
        initSearchLoaction();
        // Paired with hideLoadingTips, which runs at the start of every location callback.
        setLoadingTips();

        list_view = (ListView) findViewById(R.id.list_view);
        list_view.setOnItemClickListener(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMapView = (MapView) findViewById(R.id.map);

        adapter = new MapSearchAdapter(this);
        list_view.setAdapter(adapter);

        // Footer asking the user to search; each reverse-geocode or keyword result with entries
        // hides it, and nothing here shows it again.
        mFootView = (RelativeLayout) View.inflate(this, R.layout.include_empty_view2, null);
        ((ImageView) mFootView.findViewById(R.id.empty_like_icon)).setVisibility(View.GONE);
        ((TextView) mFootView.findViewById(R.id.empty_text))
                .setText("请你搜索获取内容!");
        list_view.addFooterView(mFootView);

        // One geocoder serves map POI taps and one PoiSearch serves keyword searches; both report
        // back to this activity's listener methods.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        // 地图初始化
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        setLocationOption();
        // Starts locating; results arrive in myListener, and the client is stopped there on
        // failure and again in onDestroy.
        mLocationClient.start();

        // 覆盖物
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.roam_location);
        // Must follow the marker icon setup above, since addInfosOverlay draws with
        // mCurrentMarker; the stored location string is read as "longitude,latitude".
        addInfosOverlay(UserStateUtil.getInstace().getLocationTemp());
        String city = UserStateUtil.getInstace().getAreaTemp();
        cityName = "广州";
        if (!StringHelper.isEmpty(city)) {
            // For example, an area of "X,Y" gives cityName "X"; an area for which
            // StringHelper.isEmpty is true keeps the default.
            cityName = city.split(",")[0]; // 定位到当前城市
        }

        // 初始化地图点击事件
        initMapClickEvent();

        initSearchLine();

    }

    private void initSearchLine() {
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only when a search starts. An empty keyword returns false, so the
                // editor's default action still runs.
                // A hardware Enter calls here on key down and, once that is handled, on key up: search once.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) return true;
                String keyword = searchText.getText().toString();
                if (!StringHelper.isEmpty(keyword)) {
                    list_view.setVisibility(View.VISIBLE);
                    hideKeyboard();
                    startSearch(keyword, cityName);
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.btnSearch)
    public void onBtnSearchClick() {
        String keyword = searchText.getText().toString();
        if (!StringHelper.isEmpty(keyword)) {
            list_view.setVisibility(View.VISIBLE);
            hideKeyboard();
            startSearch(keyword, cityName);
        }
    }

    /**
     * 处理关键字搜索
     *
     * @param keyword
     */
    private void startSearch(String keyword, String cityName) {
        // Results come back to onGetPoiResult, which fills the main list through showSearchResult.
        mPoiSearch.searchInCity(new PoiCitySearchOption().city(cityName).keyword(keyword));
    }

    private void initMapClickEvent() {
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // The tapped POI is reverse-geocoded; onGetReverseGeoCodeResult then lists its
                // first POI and moves the marker.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mapPoi.getPosition()));
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on plain map only reloads the three nearby tabs around that point; the
                // marker and the main list stay as they are.
                loadLocationList(latLng);
            }
        });

    }
    /**
     * 位置定位完成的回调
     */
    public BDLocationListener myListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Runs for every callback, success or failure, so the tip set in onCreate is removed
            // whatever the outcome.
            hideLoadingTips();
            // A null fix, or a map view already nulled by onDestroy, falls to the else branch,
            // which stops the client.
            if (location != null && mMapView != null) {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        .direction(100).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                // Stored as "longitude,latitude", the order that addInfosOverlay and onItemClick
                // split on, for example 113.3,23.1.
                String sl = location.getLongitude() + ","
                        + location.getLatitude();
                cityName = location.getCity();
                if (isFirstLoc) {
                    isFirstLoc = false;
                    mMapLocation = new MapLocation();
                    mMapLocation.setTitle("[位置]");
                    mMapLocation.setAddress(location.getAddrStr());
                    mMapLocation.setLocation(sl);
                    mMapLocation.setCheck(true);
                    List<MapLocation> list = new ArrayList<>();
                    list.add(mMapLocation);
                    adapter.refreshToList(list);

                    // Fills the three tabs with places near the first fix; later fixes only update
                    // the location dot and the city.
                    loadLocationList(new LatLng(location.getLatitude(), location.getLongitude()));
                }
            } else {
                mLocationClient.stop();
                Utils.showShortToast("获取位置信息失败.");
            }
        }

    };

    public void addInfosOverlay(String location) {

        // Clearing first keeps a single marker on the map.
        mBaiduMap.clear();
        String[] lp = location.split(",");
        // lp[0] is longitude and lp[1] is latitude, so "113.3,23.1" becomes LatLng(23.1, 113.3).
        LatLng latLng = new LatLng(Double.valueOf(lp[1]),
                Double.valueOf(lp[0]));
        OverlayOptions overlayOptions = new MarkerOptions().position(latLng)
                .icon(mCurrentMarker).zIndex(5);
        Marker marker = (Marker) mBaiduMap.addOverlay(overlayOptions);

        Bundle bundle = new Bundle();
        bundle.putString("info", location);
        marker.setExtraInfo(bundle);
        // Centres the camera on the marker at zoom 16.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, 16f);
        mBaiduMap.setMapStatus(u);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A pick in the main list deselects every tab list, so only one selection shows.
        for (int i=0;i<fragmentList.size();i++) {
            FragmentLocationList fragmentLocationList = (FragmentLocationList)fragmentList.get(i);
            fragmentLocationList.unchooseItem();
        }
        MapLocation vo = adapter.getMyItem(position);
        // 添加标记
        addInfosOverlay(vo.getLocation());
        // 清除列表中的选中状态
        for (MapLocation v : adapter.getList()) {
            v.setCheck(false);
        }
        adapter.notifyDataSetChanged();
        searchText.setText(""+vo.getTitle());
        // The picked entry becomes the current place that the next-step item sends on.
        address = vo.getAddress();
        latLon = vo.getLocation();

        // latLon 的格式为 "经度,纬度"
        String latlons[] = latLon.trim().split(",");
        LatLng laLn = new LatLng(Double.parseDouble(latlons[1]), Double.parseDouble(latlons[0]));
        searchText.setText(""+vo.getTitle());
        // Reloads the three nearby tabs around the pick, then hides the main list so the tabs
        // show.
        loadLocationList(laLn);
        list_view.setVisibility(View.GONE);
    }


    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {}

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Only keyword searches from startSearch land here; the three tab searches have their own
        // listeners.
        showSearchResult(poiResult.getAllPoi());
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Only the first POI of a non-empty result is used; a null or empty list leaves the list
        // and the marker unchanged.
        List<PoiInfo> PoiList = reverseGeoCodeResult.getPoiList();
        if (PoiList != null && PoiList.size() != 0) {
            List<MapLocation> list = new ArrayList<>();
            if (mMapLocation != null) {
                list.add(mMapLocation);
                // The "[位置]" entry stays first but unchecked, so the tapped POI is the checked
                // one.
                mMapLocation.setCheck(false);
            }
            PoiInfo vo = PoiList.get(0);
            MapLocation p = new MapLocation();
            p.setTitle(vo.name);
            // Title and address are joined with a middle dot; for example, name "A" and address
            // "B" give "A·B".
            p.setAddress(vo.name+"·"+vo.address);
            p.setCheck(true);
            String coop = vo.location.longitude + ","
                    + vo.location.latitude;
            p.setLocation(coop);
            list.add(p);
            mFootView.setVisibility(View.GONE);
            adapter.refreshToList(list);


            // 添加标记
            addInfosOverlay(coop);
        }
    }

    private void showSearchResult(List<PoiInfo> vlist) {
        if (vlist == null || vlist.size() == 0 || vlist.get(0) == null) {
            Utils.showShortToast("附近搜索不到相关信息");
            adapter.clear();
        } else {
            List<MapLocation> list = new ArrayList<>();
            // Unlike the reverse-geocode path, here the "[位置]" entry goes first and checked, and
            // the found places stay unchecked.
            if (mMapLocation != null) {
                list.add(mMapLocation);
                mMapLocation.setCheck(true);
            }
            // Copying stops at the first null POI; each kept entry stores its place as
            // "longitude,latitude".
            for (PoiInfo vo : vlist) {
                if (vo == null) {
                    break;
                }
                MapLocation p = new MapLocation();
                p.setTitle(vo.name);
                p.setAddress(vo.address);
                String coop = vo.location.longitude + ","
                        + vo.location.latitude;
                p.setLocation(coop);
                list.add(p);
            }

            mFootView.setVisibility(View.GONE);
            adapter.refreshToList(list);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Releases the marker bitmap; addInfosOverlay must not run after this.
        mCurrentMarker.recycle();
        // Nulled so that a late location callback skips the map update in myListener.
        mMapView = null;
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(myListener);
        mSearch.destroy();
        mPoiSearch.destroy();
        ButterKnife.unbind(this);
        // Destroys the three nearby-tab searches created in initSearchLoaction.
        for(int i = 0 ;i<poiSearchList.size();i++){
            poiSearchList.get(i).destroy();
        }
    }


    private void loadLocationList(LatLng latLng) {

        //POI检索
        for(int i = 0 ;i<3;i++){
            PoiSearch poiSearch = poiSearchList.get(i);
            PoiNearbySearchOption opt = new PoiNearbySearchOption()
                    .location(latLng).radius(3000).pageCapacity(20).keyword(mTitleList.get(i));
            poiSearch.searchNearby(opt);
            Log.e("loadLocationList","poiSearch= "+poiSearch);

        }

    }

    private void initSearchLoaction() {
        for (int i = 0; i < 3; i++) {
            // pos is copied to a final local so each listener fills the fragment with its own
            // index.
            final int pos = i;
            PoiSearch poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                @Override
                public void onGetPoiResult(PoiResult poiResult) {
                    if (poiResult != null) {
                        // A not-found result leaves the tab's previous list unchanged.
                        if (poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                            return;
                        }
                        Log.e("GetPoiSearchResult", "PoiResult= " + poiResult);
                        Log.e("GetPoiSearchResult", "AllAddr" + poiResult.getAllAddr());
                        if (poiResult.getAllPoi() != null)
                            ((FragmentLocationList) fragmentList.get(pos)).setLocationList(poiResult.getAllPoi());
                    }
                }

                @Override
                public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                }
            });
            poiSearchList.add(poiSearch);
        }
    }

    /**
     * Builds the click handler for tab number fragment: it selects the row there, unselects the
     * other tabs and takes that place as the current pick. Here address holds only the place name,
     * unlike a pick from the main list.
     */
    private AdapterView.OnItemClickListener getOnItemClickListener(final int fragment) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                list_view.setVisibility(View.GONE);

                for (int i = 0; i < fragmentList.size(); i++) {
                    FragmentLocationList fragmentLocationList = (FragmentLocationList) fragmentList.get(i);
                    if (fragment == i) {
                        fragmentLocationList.chooseItem(position);
                        PoiInfo info = fragmentLocationList.getLocationAtPostion(position);
                        address = info.name;
                        latLon = info.location.longitude + ","
                                + info.location.latitude;

                        searchText.setText(""+address);
                    } else {
                        fragmentLocationList.unchooseItem();
                    }
                }
            }
        };
    }


    /**
     * The three lists are parallel by index: tab i shows fragmentList.get(i), is titled and
     * searched with mTitleList.get(i), and is fed by poiSearchList.get(i).
     */
    ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    List<String> mTitleList = new ArrayList<>();
    List<PoiSearch> poiSearchList = new ArrayList<>(3);

    private void initViewPage() {
        FragmentLocationList fragment0 = FragmentLocationList.newInstance(null);
        FragmentLocationList fragment1 = FragmentLocationList.newInstance(null);
        FragmentLocationList fragment2 = FragmentLocationList.newInstance(null);
        fragment0.setOnItemClickListener(getOnItemClickListener(0));
        fragment1.setOnItemClickListener(getOnItemClickListener(1));
        fragment2.setOnItemClickListener(getOnItemClickListener(2));
        fragmentList.add(fragment0);
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);

        // Tab titles, which loadLocationList also uses as keywords for the nearby searches.
        mTitleList.add("写字楼");
        mTitleList.add("小区");
        mTitleList.add("学校");

        fragMentAdapter = new FragMentAdapter(getSupportFragmentManager(), fragmentList, mTitleList);

        viewPager.setAdapter(fragMentAdapter);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                changeToolBarTitle(1);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        viewPager.setCurrentItem(0);
    }

    public void changeToolBarTitle(int index) {

    }


    /**
     * Asks for high-accuracy locating with GPS, bd09ll coordinates and address lookup, which
     * onReceiveLocation needs for getCity and getAddrStr.
     */
    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity through onResume, onPause and onDestroy.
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
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem nextStep = menu.findItem(R.id.menu_option1);
        // The single menu item is retitled each time the menu is prepared.
        nextStep.setTitle("下一步");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; any other item counts as the next step, which needs a picked
        // address.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            getMapLocation();
            if (address == null || address.equals("")) {
                Utils.showShortToast("请选择地点");
            } else {
                // Both extras are strings, with position given as "longitude,latitude".
                Intent intent = new Intent(this, BuildCrowdActivity3.class);
                intent.putExtra("address", "" + address);
                intent.putExtra("position", "" + latLon);
                startActivity(intent);
            }
        }
        return true;
    }

    /**
     * Returns the first checked entry of the main list, or null when none is checked, as right
     * after a pick from that list clears every check.
     */
    public MapLocation getMapLocation(){
        for (MapLocation v : adapter.getList()) {
            if(v.isCheck()){
                return v;
            }
        }
        return null;
    }

}
