/*
 * Stand-in for the Baidu map SDK's PoiResult (com.baidu.mapapi.search.poi): one page of places found.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	private final List<PoiInfo> pois;

	/** 空列表时为 RESULT_NOT_FOUND */
	PoiResult(List<PoiInfo> pois) {
		this.pois = pois.isEmpty() ? null : pois;
		if (this.pois == null) error = ERRORNO.RESULT_NOT_FOUND;
	}

	/** 找到的地点；没有时为 null */
	public List<PoiInfo> getAllPoi() {
		return pois;
	}

	/** 找到的地点的地址；没有时为 null */
	public List<String> getAllAddr() {
		if (pois == null) return null;
		List<String> list = new ArrayList<String>();
		for (PoiInfo p : pois) list.add(p.address);
		return list;
	}

	@Override
	public String toString() {
		return "PoiResult " + error + " " + (pois == null ? 0 : pois.size());
	}
}
