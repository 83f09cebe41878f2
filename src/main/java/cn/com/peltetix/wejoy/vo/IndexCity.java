/*
 * Extends City with two extra strings, spy and py, and an isTitle marker, so one index list can
 * mix city rows and title rows.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 用于生成城市索引
 * 
 * 
 */
public class IndexCity extends City {
	public static final int CITY_TITLE = 1; // if it is a title

	private String spy;
	private String py;
	/**
	 * A plain int rather than a boolean; CITY_TITLE supplies the value 1.
	 */
	private int isTitle;

	public IndexCity() {
	}

	/**
	 * Fills id and name through City's setters and then sets isTitle, leaving spy and py null.
	 */
	public IndexCity(int id, String name, int isTitle) {
		setId(id);
		setName(name);
		this.isTitle = isTitle;
	}

	public String getSpy() {
		return spy;
	}

	public void setSpy(String spy) {
		this.spy = spy;
	}

	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	public int getIsTitle() {
		return isTitle;
	}

	public void setIsTitle(int isTitle) {
		this.isTitle = isTitle;
	}

}
