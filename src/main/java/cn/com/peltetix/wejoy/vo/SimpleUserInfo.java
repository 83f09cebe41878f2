/*
 * Holds a user's Integer id and two strings, set either all at once through the three-argument
 * constructor or one at a time.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 用户的头像和昵称
 */
public class SimpleUserInfo {
	private Integer userId;
	private String fullname;
	private String faceImageUrl;

	/**
	 * Required because the other constructor removes the implicit one; all three fields start
	 * null.
	 */
	public SimpleUserInfo() {
	}

	public SimpleUserInfo(Integer userId, String fullname, String faceImageUrl) {
		this.userId = userId;
		this.fullname = fullname;
		this.faceImageUrl = faceImageUrl;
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

}
