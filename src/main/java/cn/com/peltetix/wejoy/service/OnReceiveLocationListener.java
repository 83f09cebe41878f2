/*
 * Callback interface handed a Baidu BDLocation each time a location result arrives.
 */
package cn.com.peltetix.wejoy.service;

import com.baidu.location.BDLocation;

/**
 * 收到定位结果时的回调
 */
public interface OnReceiveLocationListener {
	void onReceive(BDLocation location);
}
