/*
 * Holds one selectable option with an optional free-text value and a checked flag, all stored as
 * given.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 场所分类或价格项; id 为 -1 时为"其它", other 为其输入值
 */
public class PlaceCategory {
	/**
	 * An Integer, so besides -1 it can also be null when unset.
	 */
	private Integer id;
	private String name;
	private String other;
	private boolean check;

	/**
	 * Kept because the two-argument constructor removes the implicit one; id and name start null.
	 */
	public PlaceCategory() {
	}

	public PlaceCategory(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

}
