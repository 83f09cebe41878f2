/*
 * Stand-in for the Baidu map SDK's PoiSearch (com.baidu.mapapi.search.poi): searches the places of
 * the POI data file (see com.baidu.mapapi.search.core.PoiData) and answers the listener on the main
 * thread.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each search rereads and filters the data file, then answer posts one page to the listener.
 * Unlike the SDK, whose searches return at once and run in the background, this stub reads the
 * file on the caller's thread before returning.
 */
public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	/** 城市内按关键字检索，按文件顺序 */
	public boolean searchInCity(PoiCitySearchOption option) {
		List<PoiData> found = new ArrayList<PoiData>();
		for (PoiData p : PoiData.load()) {
			if (p.inCity(option.city) && p.matches(option.keyword)) found.add(p);
		}
		answer(found, option.pageNum, option.pageCapacity);
		return true;
	}

	/** 周边检索：半径内按关键字，由近到远 */
	public boolean searchNearby(final PoiNearbySearchOption option) {
		if (option.location == null) return false;
		List<PoiData> found = new ArrayList<PoiData>();
		for (PoiData p : PoiData.load()) {
			if (p.matches(option.keyword) && PoiData.distance(option.location, p.info.location) <= option.radius) {
				found.add(p);
			}
		}
		Collections.sort(found, new Comparator<PoiData>() {
			@Override
			public int compare(PoiData a, PoiData b) {
				return Double.compare(PoiData.distance(option.location, a.info.location),
						PoiData.distance(option.location, b.info.location));
			}
		});
		answer(found, option.pageNum, option.pageCapacity);
		return true;
	}

	public void destroy() {
		listener = null;
	}

	private void answer(List<PoiData> found, int pageNum, int pageCapacity) {
		List<PoiInfo> page = new ArrayList<PoiInfo>();
		for (int i = pageNum * pageCapacity; i >= 0 && i < found.size() && page.size() < pageCapacity; i++) {
			page.add(found.get(i).info);
		}
		final PoiResult result = new PoiResult(page);
		PoiData.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) listener.onGetPoiResult(result);
			}
		});
	}
}
