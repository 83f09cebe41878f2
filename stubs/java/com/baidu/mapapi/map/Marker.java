/*
 * Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map): a marker kept by the stand-in map.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker {
	private final LatLng position;
	final BitmapDescriptor icon;
	final int zIndex;
	Bundle extraInfo;

	Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
		this.position = position;
		this.icon = icon;
		this.zIndex = zIndex;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}
}
