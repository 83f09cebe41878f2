/*
 * Holds one invitation's settings: category, place, package price and tag, who pays, sex
 * restriction, description, start time and creator, all with plain accessors. Two derived getters
 * turn the coded sexType and draweeFlag into display labels, and each checks for null first. charm
 * and userGrade are primitive ints that read 0 when unset, while the other numeric fields are
 * boxed and read null.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.Date;

public class Invite {
	private Integer appointmentCategoryId;
	private Integer appointmentPlaceId;
	private int charm;
	private Integer customerPackPrice;
	private String customerPackTag;
	private Integer draweeFlag;
	private String draweeName;
	private Integer id;
	/**
	 * The ids are kept as one string. intentName is a separate field and is not derived from
	 * intentIds here.
	 */
	private String intentIds;
	private String intentName;
	private String inviterIds;

	private Integer placePackId;
	private Integer sexType;
	private String shortDesc;
	private Date startTime;
	private String title;

	private int userGrade;
	private Integer userId;

	public String getIntentIds() {
		return intentIds;
	}

	public void setIntentIds(String intentIds) {
		this.intentIds = intentIds;
	}

	public String getIntentName() {
		return intentName;
	}

	public void setIntentName(String intentName) {
		this.intentName = intentName;
	}

	public Integer getCustomerPackPrice() {
		return customerPackPrice;
	}

	public void setCustomerPackPrice(Integer customerPackPrice) {
		this.customerPackPrice = customerPackPrice;
	}

	public String getCustomerPackTag() {
		return customerPackTag;
	}

	public void setCustomerPackTag(String customerPackTag) {
		this.customerPackTag = customerPackTag;
	}

	public Integer getPlacePackId() {
		return placePackId;
	}

	public void setPlacePackId(Integer placePackId) {
		this.placePackId = placePackId;
	}

	public Integer getId() {
		return id;
	}

	public int getUserGrade() {
		return userGrade;
	}

	public void setUserGrade(int userGrade) {
		this.userGrade = userGrade;
	}

	public int getCharm() {
		return charm;
	}

	public void setCharm(int charm) {
		this.charm = charm;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getAppointmentCategoryId() {
		return appointmentCategoryId;
	}

	public void setAppointmentCategoryId(Integer appointmentCategoryId) {
		this.appointmentCategoryId = appointmentCategoryId;
	}

	public Integer getAppointmentPlaceId() {
		return appointmentPlaceId;
	}

	public void setAppointmentPlaceId(Integer appointmentPlaceId) {
		this.appointmentPlaceId = appointmentPlaceId;
	}

	public Integer getSexType() {
		return sexType;
	}

	public void setSexType(Integer sexType) {
		this.sexType = sexType;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Integer getDraweeFlag() {
		return draweeFlag;
	}

	public void setDraweeFlag(Integer draweeFlag) {
		this.draweeFlag = draweeFlag;
	}

	public String getDraweeName() {
		return draweeName;
	}

	public void setDraweeName(String draweeName) {
		this.draweeName = draweeName;
	}

	public String getInviterIds() {
		return inviterIds;
	}

	public void setInviterIds(String inviterIds) {
		this.inviterIds = inviterIds;
	}

	/**
	 * A null sexType gives null. Otherwise 0 and 1 each pick their own label, and every other
	 * value, such as 2 or -1, falls to the third label.
	 */
	public String getSexTypeName() {
		// Checked first because comparing a null Integer with 0 would unbox it and throw
		// NullPointerException.
		if (sexType == null) {
			return null;
		}
		return sexType == 0 ? "不限" : sexType == 1 ? "男" : "女";
	}

	/**
	 * Unlike getSexTypeName, this returns an empty string rather than null when the flag is null.
	 */
	public String getDraweeFlagName() {
		if (draweeFlag == null) {
			return "";
		}
		// Any value other than 0 or 1, for example 2, selects the last label.
		return draweeFlag == 0 ? "我买单" : draweeFlag == 1 ? "我买单" : "AA制";
	}

}
