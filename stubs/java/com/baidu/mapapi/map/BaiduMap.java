/*
 * Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), the map controller of the
 * stand-in MapView: it keeps the markers, the info window, the map status (centre and zoom), the
 * "my location" data and the listeners; nothing is drawn.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	final List<Marker> markers = new ArrayList<Marker>();
	InfoWindow infoWindow;
	LatLng target;
	float zoom = 12f;
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	OnMapClickListener mapClickListener;
	OnMarkerClickListener markerClickListener;

	BaiduMap() {
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
	}

	/** 清除所有覆盖物和信息窗 */
	public void clear() {
		markers.clear();
		infoWindow = null;
	}

	public Marker addOverlay(OverlayOptions options) {
		Marker marker = options.newMarker();
		markers.add(marker);
		return marker;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) target = update.target;
		if (!Float.isNaN(update.zoom)) zoom = update.zoom;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}
}
