/*
 * Shows a short Toast built from either text or a string resource id, created and shown at once.
 */
package cn.com.peltetix.wejoy.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时间显示的Toast
 */
public class Mtoast {

	public static void showShort(Context context, CharSequence msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
