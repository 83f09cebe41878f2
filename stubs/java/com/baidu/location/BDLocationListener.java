/*
 * Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location).
 */
package com.baidu.location;

public interface BDLocationListener {
	/** 定位结果回调，在主线程；没有定位结果时为 null */
	void onReceiveLocation(BDLocation location);
}
