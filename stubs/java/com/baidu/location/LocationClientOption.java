/*
 * Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location). Only the scan
 * span and the need for an address change what the stand-in LocationClient delivers; GPS, mode,
 * coordinate type and direction do not change a fix that comes from a setting.
 */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	int scanSpan;
	boolean needAddress;

	public void setOpenGps(boolean open) {
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	/** 定位间隔(毫秒)，小于1000只定位一次 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setNeedDeviceDirect(boolean needDirect) {
	}
}
