/*
 * Date helpers built on SimpleDateFormat and Calendar with the default time zone and locale, each
 * making its own formatter or calendar per call.
 */
package cn.com.peltetix.wejoy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateHelper {

	/**
	 * 按格式输出日期, date为null时返回""
	 */
	public static String toString(Date date, String format) {
		if (date == null) {
			return "";
		}
		// A new SimpleDateFormat per call avoids sharing an instance of that class, which is not
		// thread-safe.
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * 按格式解析日期, 解析失败返回null
	 */
	public static Date toDate(String str, String format) {
		if (StringHelper.isEmpty(str)) {
			return null;
		}
		try {
			return new SimpleDateFormat(format).parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 日期加减, type: 1年 2月 3日, 如 add(d, Calendar.YEAR, -100) 为100年前, add(d, 3, 7) 为7天后
	 */
	public static Date add(Date date, int type, int amount) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// The array maps type to a Calendar field: 1 to YEAR, 2 to MONTH, 3 to DAY_OF_MONTH; a
		// type above 3 throws ArrayIndexOutOfBoundsException.
		c.add(new int[] { 0, Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH }[type], amount);
		return c.getTime();
	}

	/**
	 * 取日期的字段值, 如 get(d, Calendar.YEAR)
	 */
	public static int get(Date date, int field) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(field);
	}
}
