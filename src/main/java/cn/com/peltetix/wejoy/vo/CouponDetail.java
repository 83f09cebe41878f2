/*
 * A merchant coupon's detail: id, name, the place's name and phone, a short description, and two
 * amounts, payAmount and price.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 商家优惠券详情
 */
public class CouponDetail {
	private int id;
	private String name;
	private String placeName;
	private String placeTel;
	private String shortDesc;
	/**
	 * payAmount and price are separate floats that this class never relates; setting one leaves
	 * the other at its earlier value, 0 by default.
	 */
	private float payAmount;
	private float price;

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

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public String getPlaceTel() {
		return placeTel;
	}

	public void setPlaceTel(String placeTel) {
		this.placeTel = placeTel;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public float getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(float payAmount) {
		this.payAmount = payAmount;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

}
