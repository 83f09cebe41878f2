/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one fix of the device, as
 * LocationClient reads it from the setting wejoy.location (see LocationClient).
 */
package com.baidu.location;

public class BDLocation {
	private double latitude;
	private double longitude;
	private String city;
	private String district;
	private String addrStr;

	BDLocation(double latitude, double longitude, String city, String district, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.district = district;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** 精度半径(米)：设置给出的位置是准确的，为0 */
	public float getRadius() {
		return 0f;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
