/*
 * One applicant or visitor for a date: entry id, user id, profile basics, grade, description,
 * distance, two preformatted times and a status.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 约会的申请人或访客; status: 0-申请中 1-已邀约
 */
public class InviteUsers {
	/**
	 * id identifies this entry and is separate from userId, the person it refers to.
	 */
	private int id;
	private Integer userId;
	private String fullname;
	private String faceImageUrl;
	/**
	 * age, gender and userId are boxed, so missing values stay null; unboxing a null one into an
	 * int throws NullPointerException.
	 */
	private Integer age;
	private Integer gender;
	private int userGrade;
	private String shortDesc;
	private String distance;
	/**
	 * showLastTime and showAccessTime are display strings, not timestamps, so sorting by them
	 * compares text.
	 */
	private String showLastTime;
	private String showAccessTime;
	/**
	 * Defaults to 0, which the class note lists as still applying, so an entry whose status was
	 * never set reads as pending.
	 */
	private int status;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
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

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public int getUserGrade() {
		return userGrade;
	}

	public void setUserGrade(int userGrade) {
		this.userGrade = userGrade;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getShowLastTime() {
		return showLastTime;
	}

	public void setShowLastTime(String showLastTime) {
		this.showLastTime = showLastTime;
	}

	public String getShowAccessTime() {
		return showAccessTime;
	}

	public void setShowAccessTime(String showAccessTime) {
		this.showAccessTime = showAccessTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
