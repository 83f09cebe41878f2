/*
 * Describes the client device and app build as strings: device id, display metrics, app and OS
 * versions, handset details and the xmRegId value. Each is filled through setters, and the
 * platform field starts with a default.
 */
package cn.com.peltetix.wejoy.vo;

public class ClientInfo {
	private String deviceId;
	private String displayMetrics;
	private String appVersion;
	private String osVersion;
	private String mobileInfo;
	private String xmRegId;
	/**
	 * This is the only field with a default. A new instance reports "ANDROID" until setPlatform
	 * replaces it, while every other field stays null until it is set.
	 */
	private String platform = "ANDROID";

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDisplayMetrics() {
		return displayMetrics;
	}

	public void setDisplayMetrics(String displayMetrics) {
		this.displayMetrics = displayMetrics;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getMobileInfo() {
		return mobileInfo;
	}

	public void setMobileInfo(String mobileInfo) {
		this.mobileInfo = mobileInfo;
	}

	public String getXmRegId() {
		return xmRegId;
	}

	public void setXmRegId(String xmRegId) {
		this.xmRegId = xmRegId;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

}
