/*
 * Holds one place picked on a map as plain strings plus a selection flag, with no parsing or
 * validation of the coordinate text.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 地图选点的位置
 */
public class MapLocation {
	private String title;
	private String address;
	private String location; // 坐标
	/**
	 * Defaults to false until setCheck is called; nothing here clears the flag on other entries.
	 */
	private boolean check;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

}
