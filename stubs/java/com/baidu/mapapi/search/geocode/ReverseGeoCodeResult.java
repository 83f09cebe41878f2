/*
 * Stand-in for the Baidu map SDK's ReverseGeoCodeResult (com.baidu.mapapi.search.geocode): the
 * address of a point (that of the nearest place in the POI data file) and the places around it.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String city = "";
		public String district = "";
		public String street = "";
		public String streetNumber = "";
	}

	private final LatLng location;
	private final AddressComponent addressDetail;
	private final List<PoiInfo> poiList;

	ReverseGeoCodeResult(LatLng location, AddressComponent addressDetail, List<PoiInfo> poiList) {
		this.location = location;
		this.addressDetail = addressDetail;
		this.poiList = poiList;
	}

	public LatLng getLocation() {
		return location;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	/** 周边地点，由近到远；没有时为空列表 */
	public List<PoiInfo> getPoiList() {
		return poiList;
	}
}
