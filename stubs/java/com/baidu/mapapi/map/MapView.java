/*
 * Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map), the map renderer: a plain view
 * that draws no tiles. Its BaiduMap keeps the markers, the map status and the listeners.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/** 销毁地图：清除覆盖物 */
	public void onDestroy() {
		map.clear();
	}
}
