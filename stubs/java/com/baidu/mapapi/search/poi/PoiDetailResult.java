/*
 * Stand-in for the Baidu map SDK's PoiDetailResult (com.baidu.mapapi.search.poi). The app asks for
 * no POI details, so none is ever answered.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
