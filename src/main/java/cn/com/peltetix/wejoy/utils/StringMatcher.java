/*
 * Case-insensitive substring test; null on either side gives false, and an empty keyword matches
 * any non-null value.
 */
package cn.com.peltetix.wejoy.utils;

/**
 * 索引列表的匹配: value中含有keyword(不分大小写)时返回true
 */
public class StringMatcher {

	public static boolean match(String value, String keyword) {
		if (value == null || keyword == null) {
			return false;
		}
		return value.toLowerCase().contains(keyword.toLowerCase());
	}
}
