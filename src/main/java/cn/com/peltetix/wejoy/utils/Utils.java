/*
 * Static helpers: toasts through the application instance, a connectivity check, dp conversion,
 * display formatting for dates and ages, great-circle distance from the stored location, a
 * recording path and PNG encoding.
 */
package cn.com.peltetix.wejoy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MainApplication;

/**
 * 常用工具: 网络状态, 提示, 尺寸换算, 时间与距离显示等
 */
public class Utils {

	private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

	/**
	 * 等级图标, 下标为等级-1
	 */
	private static final int[] GRADE_IMAGES = { R.drawable.ic_level_1, R.drawable.ic_level_2,
			R.drawable.ic_level_3, R.drawable.ic_level_4, R.drawable.ic_level_5, R.drawable.ic_level_6,
			R.drawable.ic_level_7, R.drawable.ic_level_8, R.drawable.ic_level_9, R.drawable.ic_level_10 };

	public static void showShortToast(String msg) {
		Toast.makeText(MainApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void showShortToast(int resId) {
		Toast.makeText(MainApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
	}

	public static void loger(String tag, String msg) {
		// String.valueOf turns a null msg into the text "null" before it reaches Log.d.
		Log.d(tag, String.valueOf(msg));
	}

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isConnecting() {
		ConnectivityManager cm = (ConnectivityManager) MainApplication.getInstance().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 发起http请求前的网络检查
	 */
	public static boolean isHttpConnecting() {
		return isConnecting();
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 10dp gives
		// 15.0 + 0.5, so 15; 11dp gives 16.5 + 0.5, so 17.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 是否含有汉字
	 */
	public static boolean isContainChinese(String str) {
		return str != null && CHINESE.matcher(str).find();
	}

	/**
	 * 约会开始时间的显示, 如 2015-06-01 19:30
	 */
	public static String strToDateTime(Date date) {
		return DateHelper.toString(date, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 用户等级对应的图标, 超出范围的取最近的等级
	 */
	public static int getUserGradeImage(int grade) {
		// The grade is clamped to 1..10 before becoming a zero-based index: grade 0 or less gives
		// index 0, and grade 12 gives index 9.
		int index = Math.max(1, Math.min(grade, GRADE_IMAGES.length)) - 1;
		return GRADE_IMAGES[index];
	}

	/**
	 * 距今的时间显示: 刚刚, N分钟前, N小时前, N天前, 30天以上显示日期
	 */
	public static String formatShowTime(Date date) {
		if (date == null) {
			return "";
		}
		// Counts whole minutes, truncated. A future date gives a negative count and falls into the
		// first branch. For example, 90 minutes gives 1 hour and 2000 minutes gives 1 day.
		long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 30 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		return DateHelper.toString(date, "yyyy-MM-dd");
	}

	/**
	 * 与当前位置的距离, 坐标为"经度,纬度"; 如 850m, 1.2km; 任一坐标没有时显示"未获取"
	 */
	public static String calDistance(String location) {
		double[] to = parseCoord(location);
		// The reference point is the location last stored in UserStateUtil. Both strings put
		// longitude first, so index 1 is latitude.
		double[] from = parseCoord(UserStateUtil.getInstace().getLocationTemp());
		if (to == null || from == null) {
			return "未获取";
		}
		// Haversine formula on a sphere with the WGS84 equatorial radius of 6378137 m.
		double lat1 = Math.toRadians(from[1]), lat2 = Math.toRadians(to[1]);
		double dLat = lat2 - lat1, dLng = Math.toRadians(to[0] - from[0]);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2)
				* Math.sin(dLng / 2) * Math.sin(dLng / 2);
		double meters = 6378137 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		// Below 1000 m the metres are truncated, so 850.7 gives "850m". Larger distances are
		// formatted as kilometres with the pattern "0.0".
		if (meters < 1000) {
			return (int) meters + "m";
		}
		return NumbericHelper.getFormatNumber(meters / 1000, "0.0") + "km";
	}

	private static double[] parseCoord(String coord) {
		if (StringHelper.isEmpty(coord)) {
			return null;
		}
		// Needs exactly two comma-separated numbers: "10.5, 20.25" gives {10.5, 20.25}, while a
		// third field or non-numeric text gives null.
		String[] arr = coord.split(",");
		if (arr.length != 2) {
			return null;
		}
		try {
			return new double[] { Double.parseDouble(arr[0].trim()), Double.parseDouble(arr[1].trim()) };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * 新录音文件的路径, 目录不存在时创建
	 */
	public static String getRecordFileNameAndPath() {
		File dir = new File(Constants.APP_PATH + "/Record/");
		// The mkdirs result is not checked. Only a path is built here and no file is created; the
		// current millisecond in the name keeps successive recordings apart.
		dir.mkdirs();
		return new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
	}

	/**
	 * 聊天账号: 类型加id, 如 a123
	 */
	public static String getEmUserName(int id, String type) {
		return type + id;
	}

	/**
	 * 按生日计算周岁, 生日为null时返回0
	 */
	public static int getAge(Date birth) {
		if (birth == null) {
			return 0;
		}
		Calendar now = Calendar.getInstance();
		Calendar b = Calendar.getInstance();
		b.setTime(birth);
		int age = now.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		// Subtracts one when this year's birthday has not come yet, comparing the month first and
		// then the day of the month. Math.max keeps a future birth date from giving a negative
		// age.
		if (now.get(Calendar.MONTH) < b.get(Calendar.MONTH) || now.get(Calendar.MONTH) == b.get(Calendar.MONTH)
				&& now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		return Math.max(age, 0);
	}

	/**
	 * 图片转为PNG字节, needRecycle为true时回收原图
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect. Compression must finish before
		// recycle frees the pixels.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bmp.recycle();
		}
		return out.toByteArray();
	}
}
