/*
 * Stand-in for the Baidu map SDK's GeoCodeResult (com.baidu.mapapi.search.geocode). The app asks for
 * no forward geocoding, so none is ever answered.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
