/*
 * Static helpers for app version, device identity and screen data, which getMobileInfo combines
 * into a ClientInfo. getMobileInfo reads the static MOBILE_RESOLUTION, so it reports whatever has
 * been stored there by then, and it takes the device id and version from the application context.
 */
package cn.com.peltetix.wejoy.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.com.peltetix.wejoy.activity.MainApplication;
import cn.com.peltetix.wejoy.vo.ClientInfo;

/**
 * 应用与设备信息
 */
public class AppUtils {

	/**
	 * 屏幕尺寸, 启动页中取得
	 */
	public static Point displayPoint;

	/**
	 * 屏幕分辨率, 如 1080x1920
	 */
	public static String MOBILE_RESOLUTION;

	public static void printLog(String tag, String msg) {
		// String.valueOf turns a null message into the text null.
		Log.d(tag, String.valueOf(msg));
	}

	/**
	 * Returns null when the package manager cannot find this package; the two version getters turn
	 * that into "" and 0.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 版本名称, 如 1.0.0
	 */
	public static String getClientVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionName : "";
	}

	/**
	 * 版本号
	 */
	public static int getClientVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionCode : 0;
	}

	/**
	 * 设备号: 取IMEI, 无权限或取不到时用ANDROID_ID
	 */
	public static String getIEMI(Context context) {
		String id = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Reading the IMEI needs phone permission; the SecurityException is caught so the
			// ANDROID_ID fallback below still runs, and that fallback also covers a null or empty
			// id.
			id = tm.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (StringHelper.isEmpty(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return id;
	}

	/**
	 * 客户端信息, 版本检查时上报
	 */
	public static ClientInfo getMobileInfo() {
		Context context = MainApplication.getInstance();
		ClientInfo info = new ClientInfo();
		info.setDeviceId(getIEMI(context));
		info.setDisplayMetrics(MOBILE_RESOLUTION);
		info.setAppVersion(getClientVersionName(context));
		info.setOsVersion(Build.VERSION.RELEASE);
		info.setMobileInfo(Build.MANUFACTURER + " " + Build.MODEL);
		info.setXmRegId(UserStateUtil.getInstace().getXiaoRegId());
		return info;
	}
}
