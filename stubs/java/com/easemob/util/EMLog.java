/*
 * Stand-in for the Easemob chat SDK's EMLog (com.easemob.util): the SDK's log, written to the
 * Android log.
 */
package com.easemob.util;

import android.util.Log;

public class EMLog {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
