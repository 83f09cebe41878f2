/*
 * Extends Invite with the extra values an invitation list screen shows: display strings, counts,
 * images, place and place-pack references, the viewer's join state, and fields used by the "my
 * invitations" and participant views. It has no logic, and every member is a getter/setter pair,
 * so the code that fills it decides which groups of fields are set. Object fields stay null and
 * int fields read 0 until they are set.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.ArrayList;
import java.util.List;

public class InviteList extends Invite {
	
	/**
	 * Kept as a String, so the amount arrives already formatted and this class does no arithmetic
	 * on it.
	 */
	private String showBudAmount;
	
	
	/*****************************想约列表相关********************************/
	
	// 意向分类
	private String intentNames;
	
	private String appointmentPlaceAddress;

	// 浏览 
	private int viewCount;
	
	/**
	 * Like viewCount, this is an int that reads 0 when never set, so a zero cannot be told apart
	 * from a count that was never filled.
	 */
	private int commentCount;
	

	private String placePackDetailUrl;
	
	/**
	 * Starts as an empty ArrayList, so getImageList returns an empty list, not null, until
	 * setImageList replaces it.
	 */
	private List<Album> imageList=new ArrayList<Album>();
	private String placePackName;
	private Integer placePackId;
	
	private int showStatus;
	
	
	private String appointmentPlaceDetailUrl; // 地点详情url  
	
	private String appointmentPlacePosition; 
	
	private Integer joinStatus;// 是否申请中 或已被邀请  0-普通  1-申请中   2-已被邀请 
	
	/*****************************我的邀约用到的字段********************************/
	
	private Integer status;//值为5时，表示是分享过的

	/*****************************参与的人用到的字段********************************/
	
	// 分类
	private String appointmentCategoryName; 
	
	private String appointmentPlaceName;
	
	private String fullname;

	private String faceImageUrl;
	
	private String placeDistance;

	private Integer age;
	
	private int partNumber;
	
	private int gender;
	
	
	
	
	public String getShowBudAmount() {
		return showBudAmount;
	}

	public void setShowBudAmount(String showBudAmount) {
		this.showBudAmount = showBudAmount;
	}

	public String getIntentNames() {
		return intentNames;
	}

	public void setIntentNames(String intentNames) {
		this.intentNames = intentNames;
	}

	public String getAppointmentPlaceAddress() {
		return appointmentPlaceAddress;
	}

	public void setAppointmentPlaceAddress(String appointmentPlaceAddress) {
		this.appointmentPlaceAddress = appointmentPlaceAddress;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getPlacePackDetailUrl() {
		return placePackDetailUrl;
	}

	public void setPlacePackDetailUrl(String placePackDetailUrl) {
		this.placePackDetailUrl = placePackDetailUrl;
	}

	public List<Album> getImageList() {
		return imageList;
	}

	/**
	 * Stores the given reference without copying it, so later changes to the caller's list show
	 * here, and passing null makes getImageList return null.
	 */
	public void setImageList(List<Album> imageList) {
		this.imageList = imageList;
	}

	public String getPlacePackName() {
		return placePackName;
	}

	public void setPlacePackName(String placePackName) {
		this.placePackName = placePackName;
	}

	/**
	 * Overrides the inherited getter, so code that holds this object as an Invite reads this
	 * class's own placePackId field.
	 */
	@Override
	public Integer getPlacePackId() {
		return placePackId;
	}

	/**
	 * Paired with the overriding getter above, so reads and writes through either type land on the
	 * same subclass field.
	 */
	@Override
	public void setPlacePackId(Integer placePackId) {
		this.placePackId = placePackId;
	}

	public int getShowStatus() {
		return showStatus;
	}

	public void setShowStatus(int showStatus) {
		this.showStatus = showStatus;
	}

	public String getAppointmentPlaceDetailUrl() {
		return appointmentPlaceDetailUrl;
	}

	public void setAppointmentPlaceDetailUrl(String appointmentPlaceDetailUrl) {
		this.appointmentPlaceDetailUrl = appointmentPlaceDetailUrl;
	}

	public String getAppointmentPlacePosition() {
		return appointmentPlacePosition;
	}

	public void setAppointmentPlacePosition(String appointmentPlacePosition) {
		this.appointmentPlacePosition = appointmentPlacePosition;
	}

	/**
	 * Boxed, so it is null when never set, which is different from the code 0; guard against null
	 * before unboxing it.
	 */
	public Integer getJoinStatus() {
		return joinStatus;
	}

	public void setJoinStatus(Integer joinStatus) {
		this.joinStatus = joinStatus;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getAppointmentCategoryName() {
		return appointmentCategoryName;
	}

	public void setAppointmentCategoryName(String appointmentCategoryName) {
		this.appointmentCategoryName = appointmentCategoryName;
	}

	public String getAppointmentPlaceName() {
		return appointmentPlaceName;
	}

	public void setAppointmentPlaceName(String appointmentPlaceName) {
		this.appointmentPlaceName = appointmentPlaceName;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getFaceImageUrl() {
		return faceImageUrl;
	}

	public void setFaceImageUrl(String faceImageUrl) {
		this.faceImageUrl = faceImageUrl;
	}

	public String getPlaceDistance() {
		return placeDistance;
	}

	public void setPlaceDistance(String placeDistance) {
		this.placeDistance = placeDistance;
	}

	/**
	 * Age is nullable, and unboxing it into an int throws NullPointerException when it was never
	 * set.
	 */
	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public int getPartNumber() {
		return partNumber;
	}

	public void setPartNumber(int partNumber) {
		this.partNumber = partNumber;
	}

	/**
	 * A plain int, so an unset gender reads 0, unlike the nullable Integer gender in LoginInfo and
	 * NearByPeople.
	 */
	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}


}
