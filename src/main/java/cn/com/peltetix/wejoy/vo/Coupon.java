/*
 * A user's coupon as listed: coupon number, two scheme names, creation time and status as display
 * text, a numeric type and a value.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 优惠券
 */
public class Coupon {
	private String couponNo;
	private String schemeName;
	private String couponSchemeName;
	/**
	 * Kept as text, not a Date, so ordering or comparing coupons by time needs parsing first.
	 */
	private String createTime;
	private String statusName;
	private int type;
	/**
	 * A float, so sums and comparisons follow binary floating-point rounding; for example, 0.1f is
	 * not exactly one tenth.
	 */
	private float value;

	public String getCouponNo() {
		return couponNo;
	}

	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}

	public String getSchemeName() {
		return schemeName;
	}

	public void setSchemeName(String schemeName) {
		this.schemeName = schemeName;
	}

	public String getCouponSchemeName() {
		return couponSchemeName;
	}

	public void setCouponSchemeName(String couponSchemeName) {
		this.couponSchemeName = couponSchemeName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

}
