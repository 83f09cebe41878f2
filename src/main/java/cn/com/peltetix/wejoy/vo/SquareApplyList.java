/*
 * Holds one applicant's profile as plain fields with accessors; nothing is derived or checked.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 活动的报名人
 */
public class SquareApplyList {
	/**
	 * userId, age and gender are Integer, so each can be null; unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer userId;
	private String fullname;
	private String faceImageUrl;
	private Integer age;
	private Integer gender;
	/**
	 * Free text with no length limit applied here.
	 */
	private String shortDesc;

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

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

}
