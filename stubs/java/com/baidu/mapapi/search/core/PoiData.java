/*
 * Part of the stand-in for the Baidu map SDK's POI and geocode search (not an SDK class): the
 * places PoiSearch and GeoCoder search, read from a UTF-8 text file named by the Java system
 * property wejoy.poi (default stubs/data/poi.txt, relative to the working directory). One place a
 * line, fields separated by '|':
 *   name|longitude|latitude|city|district|street|number|tags
 * tags are comma-separated kinds (写字楼,小区,学校...) a keyword also matches; blank lines and lines
 * starting with '#' are skipped. The address of a place is district + street + number.
 * Answers go to the listeners on the main thread, as the SDK's do.
 */
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PoiData {
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	public final PoiInfo info = new PoiInfo();
	public String district;
	public String street;
	public String number;
	private String tags;

	/** 所有地点，按文件顺序；文件读不到时为空 */
	public static List<PoiData> load() {
		List<PoiData> list = new ArrayList<PoiData>();
		String file = System.getProperty("wejoy.poi", "stubs/data/poi.txt");
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					line = line.trim();
					if (line.length() == 0 || line.startsWith("#")) continue;
					String[] f = line.split("\\|", -1);
					if (f.length < 8) continue;
					PoiData p = new PoiData();
					p.info.name = f[0].trim();
					p.info.location = new LatLng(Double.parseDouble(f[2].trim()), Double.parseDouble(f[1].trim()));
					p.info.city = f[3].trim();
					p.district = f[4].trim();
					p.street = f[5].trim();
					p.number = f[6].trim();
					p.tags = f[7].trim();
					p.info.address = p.district + p.street + p.number;
					list.add(p);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 名称或类别含关键字；关键字为空时都算 */
	public boolean matches(String keyword) {
		if (keyword == null || keyword.trim().length() == 0) return true;
		keyword = keyword.trim();
		return info.name.contains(keyword) || tags.contains(keyword);
	}

	/** 同一城市："广州" 与 "广州市" 相同 */
	public boolean inCity(String city) {
		return city != null && cityName(info.city).equals(cityName(city));
	}

	private static String cityName(String city) {
		city = city.trim();
		return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
	}

	/** 两点间距离(米) */
	public static double distance(LatLng a, LatLng b) {
		double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
		double dLa = la2 - la1, dLo = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLa / 2) * Math.sin(dLa / 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
		return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** 在主线程回调 */
	public static void post(Runnable answer) {
		HANDLER.post(answer);
	}
}
