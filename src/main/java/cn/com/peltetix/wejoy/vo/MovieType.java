/*
 * Holds one filter option with a selection flag that starts false; the accessors store and return
 * values unchanged.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 影片筛选项 (地区, 类型, 排序)
 */
public class MovieType {
	private int id;
	private String name;
	private boolean isChecked = false;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Takes the new flag as given; nothing here unchecks the other options.
	 */
	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
