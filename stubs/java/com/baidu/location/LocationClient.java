/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), the device's location
 * service. The fix comes from the Java system property
 *   wejoy.location = longitude,latitude[,city[,district[,address]]]
 * e.g. -Dwejoy.location=113.3302,23.1376,广州市,天河区,天河区天河路208号 (longitude first, as the app
 * writes locations). start() and requestLocation() deliver it to the registered listeners on the
 * main thread, again every scan span (when it is 1000 ms or more) while started; city, district and
 * address only when the option asks for an address. With the property unset or unreadable the
 * listeners get null (no fix).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			BDLocation location = readFix();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(location);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) return;
		started = true;
		handler.post(deliver);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}

	public boolean isStarted() {
		return started;
	}

	/** 请求一次定位，结果交给监听；未 start 时不定位 */
	public int requestLocation() {
		if (!started) return 1;
		handler.removeCallbacks(deliver);
		handler.post(deliver);
		return 0;
	}

	private BDLocation readFix() {
		String value = System.getProperty("wejoy.location");
		if (value == null || value.trim().length() == 0) return null;
		String[] p = value.split(",", 5);
		try {
			double longitude = Double.parseDouble(p[0].trim());
			double latitude = Double.parseDouble(p[1].trim());
			if (!option.needAddress) return new BDLocation(latitude, longitude, null, null, null);
			return new BDLocation(latitude, longitude, part(p, 2), part(p, 3), part(p, 4));
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String part(String[] p, int i) {
		return i < p.length ? p[i].trim() : null;
	}
}
