/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map): the icon of a marker,
 * kept as its drawable resource id since the stand-in map draws nothing.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public void recycle() {
		resourceId = 0;
	}
}
