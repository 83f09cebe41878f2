/*
 * Small string helpers that accept null: emptiness and digit checks, null defaulting, number
 * parsing that falls back to a default, and joining a list with a separator.
 */
package cn.com.peltetix.wejoy.utils;

import java.util.List;

/**
 * 字符串工具
 */
public class StringHelper {

	/**
	 * null或""返回true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 为null时返回默认值
	 */
	public static String formatNullValue(String str, String defaultValue) {
		return str == null ? defaultValue : str;
	}

	/**
	 * 转换失败时返回默认值
	 */
	public static double parseDouble(String str, double defaultValue) {
		try {
			// trim allows padding such as " 3.5 ". A null argument throws inside the try, so null
			// and unparsable text both give defaultValue.
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static float parseFloat(String str, float defaultValue) {
		try {
			return Float.parseFloat(str.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 是否全部为数字
	 */
	public static boolean isNumberic(String str) {
		// Only ASCII digits count. The + makes the empty string false, and "-1" or "1.5" also
		// fail.
		return str != null && str.matches("[0-9]+");
	}

	/**
	 * 用分隔符连接成一串, 如 [a, b] 以","连接为 a,b
	 */
	public static String toBunch(List<String> list, String separator) {
		StringBuilder sb = new StringBuilder();
		// The separator goes only between items, so an empty list gives "" and a single item gives
		// just that item; list must not be null.
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}
}
