/*
 * Logs at info or error level, using the calling class's simple name as tag.
 */
package cn.com.peltetix.wejoy.utils;

import android.util.Log;

/**
 * 以类名为TAG的日志
 */
public class L {

	public static void i(Class<?> clazz, String msg) {
		Log.i(clazz.getSimpleName(), msg);
	}

	public static void e(Class<?> clazz, String msg) {
		Log.e(clazz.getSimpleName(), msg);
	}
}
