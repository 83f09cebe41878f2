/*
 * Describes one package offered by a place as plain fields with accessors, and computes no values.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 场所套餐
 */
public class PlacePack {
	private int id;
	private String name;
	private String shortDesc;
	/**
	 * A Double, so a missing price is null; auto-unboxing it to a double then throws
	 * NullPointerException.
	 */
	private Double price;
	/**
	 * Stored as a plain string; its form is not checked.
	 */
	private String placePackDetailUrl;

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

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getPlacePackDetailUrl() {
		return placePackDetailUrl;
	}

	public void setPlacePackDetailUrl(String placePackDetailUrl) {
		this.placePackDetailUrl = placePackDetailUrl;
	}

}
