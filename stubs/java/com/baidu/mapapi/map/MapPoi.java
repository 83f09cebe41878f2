/*
 * Stand-in for the Baidu map SDK's MapPoi (com.baidu.mapapi.map): a POI label the user taps on the
 * rendered map. The stand-in renderer draws no labels, so none is ever tapped.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
	private String name;
	private LatLng position;

	public String getName() {
		return name;
	}

	public LatLng getPosition() {
		return position;
	}
}
