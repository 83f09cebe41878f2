/*
 * Data holder for one visitor or liker entry, with getters and setters only. Its boxed numbers
 * read as null until set.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.Date;

/**
 * 访客或赞过的人
 */
public class VisitHistory {
	private Integer userId;
	private String fullname;
	private String faceImageUrl;
	/**
	 * Stored as given; nothing here derives it from a birth date.
	 */
	private Integer age;
	private Integer gender;
	/**
	 * The setter keeps the caller's Date instance, so changing that Date afterwards changes this
	 * entry.
	 */
	private Date accessTime;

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

	public Date getAccessTime() {
		return accessTime;
	}

	public void setAccessTime(Date accessTime) {
		this.accessTime = accessTime;
	}

}
