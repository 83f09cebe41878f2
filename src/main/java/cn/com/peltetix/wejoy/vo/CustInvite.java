/*
 * Holds one customised invitation: its creator, topic, place, start time, budget and headcounts,
 * plus display strings kept beside some raw values. Most fields are boxed types, so each can be
 * null until set. The static getStatusName turns a status code into its display label and never
 * reads an instance's status field.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.Date;

public class CustInvite {
	private Integer age;
	/**
	 * Boxed Float reached through two setters, one taking Float and one taking float, and a getter
	 * that returns a primitive float.
	 */
	private Float budgetAmount; // 预算
	/**
	 * Text form of the budget, set on its own; nothing here keeps it in step with budgetAmount.
	 */
	private String budgetAmountDesc;
	private Integer confirmNumber;
	private String faceImageUrl;

	private String fullname;
	private Integer gender;
	private Integer id;
	/**
	 * Ids are held as one string rather than a list, and this class never splits or parses them.
	 */
	private String intentIds;
	private String intentionName;
	private String inviterIds;
	private Integer partNumber; // 参加人数
	private Integer partPerson; // 我要参加人数
	/**
	 * Display text for the partPerson count, set separately from the number itself.
	 */
	private String partPersonDesc;
	private String place; // 地点
	private String placePosition;

	private String shortDesc; // 简介
	/**
	 * Kept apart from status; getStatusName is not applied to it here.
	 */
	private Integer showStatus;
	/**
	 * The Date reference is stored and returned as given, so later changes a caller makes to that
	 * Date object show through this getter.
	 */
	private Date startTime; // 开始时间
	private Integer status;
	private String title; // 邀约主题
	private Integer userId;

	public void setIntentIds(String intentIds) {
		this.intentIds = intentIds;
	}

	public String getIntentIds() {
		return intentIds;
	}

	public String getIntentionName() {
		return intentionName;
	}

	public void setIntentionName(String intentionName) {
		this.intentionName = intentionName;
	}

	public String getBudgetAmountDesc() {
		return budgetAmountDesc;
	}

	public void setBudgetAmountDesc(String budgetAmountDesc) {
		this.budgetAmountDesc = budgetAmountDesc;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * Maps codes 0 to 4 to five labels in order. Any other code, including a negative one, keeps
	 * the empty string set at the start. For example, getStatusName(2) returns the third label and
	 * getStatusName(7) returns "".
	 */
	public static String getStatusName(int status) {
		String name = "";
		if (status == 0)
			name = "正发起";
		else if (status == 1)
			name = "待确认";
		else if (status == 2)
			name = "已确认";
		else if (status == 3)
			name = "已关闭";
		else if (status == 4)
			name = "已结束";
		return name;
	}

	public Integer getConfirmNumber() {
		return confirmNumber;
	}

	public void setConfirmNumber(Integer confirmNumber) {
		this.confirmNumber = confirmNumber;
	}

	public String getPartPersonDesc() {
		return partPersonDesc;
	}

	public void setPartPersonDesc(String partPersonDesc) {
		this.partPersonDesc = partPersonDesc;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getFaceImageUrl() {
		return faceImageUrl;
	}

	public void setFaceImageUrl(String faceImageUrl) {
		this.faceImageUrl = faceImageUrl;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public Integer getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(Integer partNumber) {
		this.partNumber = partNumber;
	}

	public Integer getShowStatus() {
		return showStatus;
	}

	public void setShowStatus(Integer showStatus) {
		this.showStatus = showStatus;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	/**
	 * This overload accepts a boxed Float, so a null budget can be stored through it.
	 */
	public void setBudgetAmount(Float budgetAmount) {
		this.budgetAmount = budgetAmount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The Float field is unboxed on return, so calling this while budgetAmount is null throws
	 * NullPointerException.
	 */
	public float getBudgetAmount() {
		return budgetAmount;
	}

	/**
	 * Primitive overload. A float argument selects this version, and the value is autoboxed into
	 * the Float field.
	 */
	public void setBudgetAmount(float budgetAmount) {
		this.budgetAmount = budgetAmount;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getPlacePosition() {
		return placePosition;
	}

	public void setPlacePosition(String placePosition) {
		this.placePosition = placePosition;
	}

	public Integer getPartPerson() {
		return partPerson;
	}

	public void setPartPerson(Integer partPerson) {
		this.partPerson = partPerson;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public String getInviterIds() {
		return inviterIds;
	}

	public void setInviterIds(String inviterIds) {
		this.inviterIds = inviterIds;
	}

}
