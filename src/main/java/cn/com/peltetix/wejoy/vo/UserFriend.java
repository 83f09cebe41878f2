/*
 * Mutable data holder for one friend entry, with nine fields, a getter and setter for each, and no
 * logic between them. The setters keep the caller's objects, so a Date passed to setBirth or
 * setLastLoginTime stays shared, and later changes to it show here.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.Date;

/**
 * 好友
 */
public class UserFriend {
	/**
	 * A primitive int, so an unset userId reads as 0; friendId and gender are boxed and read as
	 * null until set.
	 */
	private int userId;
	private Integer friendId;
	private String fullname;
	private String faceImageUrl;
	private Integer gender;
	private Date birth;
	private String shortDesc;
	private String lastLocation;
	private Date lastLoginTime;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public Integer getFriendId() {
		return friendId;
	}

	public void setFriendId(Integer friendId) {
		this.friendId = friendId;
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

	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	public Date getBirth() {
		return birth;
	}

	public void setBirth(Date birth) {
		this.birth = birth;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public String getLastLocation() {
		return lastLocation;
	}

	public void setLastLocation(String lastLocation) {
		this.lastLocation = lastLocation;
	}

	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

}
