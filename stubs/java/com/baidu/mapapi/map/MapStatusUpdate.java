/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map): a new centre and/or zoom.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	/** null: 中心不变 */
	final LatLng target;
	/** NaN: 缩放级别不变 */
	final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
