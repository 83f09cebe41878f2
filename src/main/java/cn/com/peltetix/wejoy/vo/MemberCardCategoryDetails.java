/*
 * Groups a card type's remark, price and cinema list, with plain accessors and no derived values.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

/**
 * 会员卡类型详情, stgList 为可用的影院
 */
public class MemberCardCategoryDetails {
	private String remark;
	/**
	 * A Double rather than a double, so an absent price reads as null, and unboxing that null into
	 * a double throws NullPointerException.
	 */
	private Double price;
	private List<Cinema> stgList;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public List<Cinema> getStgList() {
		return stgList;
	}

	public void setStgList(List<Cinema> stgList) {
		this.stgList = stgList;
	}

}
