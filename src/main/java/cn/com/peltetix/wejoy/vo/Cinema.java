/*
 * One cinema in a list: id, name, address, distance text, poster, lowest price, member price and
 * whether coupons may be sold.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 影院
 */
public class Cinema {
	private int id;
	private String name;
	private String address;
	/**
	 * Kept as text, so it is shown as given and not computed here.
	 */
	private String distance;
	private String poster;
	/**
	 * Boxed Double, so a missing price stays null instead of becoming 0.
	 */
	private Double lowerAmount; // 最低价
	private Double vipDisAmount; // 会员价
	/**
	 * A primitive int that starts at 0, which means coupons are not on sale.
	 */
	private int allowSaleCoupon; // 大于0时可售优惠券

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public Double getLowerAmount() {
		return lowerAmount;
	}

	public void setLowerAmount(Double lowerAmount) {
		this.lowerAmount = lowerAmount;
	}

	public Double getVipDisAmount() {
		return vipDisAmount;
	}

	public void setVipDisAmount(Double vipDisAmount) {
		this.vipDisAmount = vipDisAmount;
	}

	public int getAllowSaleCoupon() {
		return allowSaleCoupon;
	}

	public void setAllowSaleCoupon(int allowSaleCoupon) {
		this.allowSaleCoupon = allowSaleCoupon;
	}

}
