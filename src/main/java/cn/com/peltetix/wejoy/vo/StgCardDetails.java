/*
 * Holds one owned card's number, holder details, balance, remark and cinema list, all stored and
 * returned unchanged.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

/**
 * 我的会员卡详情, stgList 为可用的影院
 */
public class StgCardDetails {
	/**
	 * Kept as a string, so any leading zeros survive.
	 */
	private String cardNo;
	private String name;
	private String mobile;
	private String placeName;
	/**
	 * An int, so the balance holds whole numbers only: 12.5 cannot be stored, and an unset balance
	 * reads 0.
	 */
	private int cardBalance;
	private String categoryRemark;
	/**
	 * The list is stored by reference, so edits made through it are shared with every holder.
	 */
	private List<Cinema> stgList;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public int getCardBalance() {
		return cardBalance;
	}

	public void setCardBalance(int cardBalance) {
		this.cardBalance = cardBalance;
	}

	public String getCategoryRemark() {
		return categoryRemark;
	}

	public void setCategoryRemark(String categoryRemark) {
		this.categoryRemark = categoryRemark;
	}

	public List<Cinema> getStgList() {
		return stgList;
	}

	public void setStgList(List<Cinema> stgList) {
		this.stgList = stgList;
	}

}
