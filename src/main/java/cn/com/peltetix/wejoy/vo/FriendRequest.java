/*
 * One friend request as shown in a request list. It holds the requester's profile (name, avatar,
 * gender, birth date, last location and last login time), two user ids and the request type.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.Date;

/**
 * 好友请求; type: 0-待接受 1-已添加 其它-已拒绝
 */
public class FriendRequest {
	/**
	 * userId, gender and type are boxed Integers and can be null, unlike friendId, which defaults
	 * to 0. Unboxing a null one into an int throws NullPointerException.
	 */
	private Integer userId;
	private int friendId;
	private String fullname;
	private String faceImageUrl;
	private Integer gender;
	/**
	 * The Date objects are stored and returned by reference, so changing a Date obtained from a
	 * getter also changes this request.
	 */
	private Date birth;
	private String lastLocation;
	private Date lastLoginTime;
	/**
	 * Boxed, so a missing type is null rather than 0; any code comparing it against the listed
	 * codes must handle null first.
	 */
	private Integer type;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public int getFriendId() {
		return friendId;
	}

	public void setFriendId(int friendId) {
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

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

}
