/*
 * Stand-in for the Baidu map SDK's GeoCoder (com.baidu.mapapi.search.geocode): reverse geocodes a
 * point over the POI data file (see com.baidu.mapapi.search.core.PoiData): the address is that of
 * the nearest place, the POI list the places within 1000 m, nearest first. Answers the listener on
 * the main thread; with no place in the file the answer is RESULT_NOT_FOUND with an empty address.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
	private static final int POI_RADIUS = 1000;

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		listener = null;
	}

	public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
		if (option.location == null) return false;
		List<PoiData> all = PoiData.load();
		Collections.sort(all, new Comparator<PoiData>() {
			@Override
			public int compare(PoiData a, PoiData b) {
				return Double.compare(PoiData.distance(option.location, a.info.location),
						PoiData.distance(option.location, b.info.location));
			}
		});
		ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
		List<PoiInfo> near = new ArrayList<PoiInfo>();
		for (PoiData p : all) {
			if (PoiData.distance(option.location, p.info.location) <= POI_RADIUS) near.add(p.info);
		}
		if (!all.isEmpty()) {
			PoiData nearest = all.get(0);
			address.city = nearest.info.city;
			address.district = nearest.district;
			address.street = nearest.street;
			address.streetNumber = nearest.number;
		}
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, address, near);
		if (all.isEmpty()) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		PoiData.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}
}
