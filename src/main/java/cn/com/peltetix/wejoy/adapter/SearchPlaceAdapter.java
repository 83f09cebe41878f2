/*
 * Same rows as NearlyPOISearchAdapter, used for places found by keyword search on the map.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;

/**
 * 地图找地点：关键字检索到的地点，行与NearlyPOISearchAdapter相同（名称、地址）
 */
public class SearchPlaceAdapter extends NearlyPOISearchAdapter {

	public SearchPlaceAdapter(Context context) {
		super(context);
	}
}
