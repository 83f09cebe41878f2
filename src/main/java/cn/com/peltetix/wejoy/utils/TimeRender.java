/*
 * Returns the current time as epoch milliseconds after formatting it with a pattern and parsing it
 * back, so any field the pattern omits is dropped.
 */
package cn.com.peltetix.wejoy.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeRender {
	private static SimpleDateFormat format ;

	public static Long getDate(){
		return getDate("yyyy-MM-dd  HH:mm:ss");
	}
	//当天时间转long类型
	public static Long  getDate(String f){
		format = new SimpleDateFormat(f);
		Date date = new Date(System.currentTimeMillis());
		// 时间
		String time = format.format(date);
		Long milliseconds = 0L;
		try {
			// With "yyyy-MM-dd" this yields midnight of today. A parse failure returns 0. The
			// static format is replaced on every call.
			milliseconds = format.parse(time).getTime() ;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return milliseconds ;
	}
}
