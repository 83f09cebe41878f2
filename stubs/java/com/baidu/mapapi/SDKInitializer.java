/*
 * Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi). The stand-in map and search
 * need no key or native library, so there is nothing to set up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
