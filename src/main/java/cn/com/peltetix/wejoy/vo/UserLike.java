/*
 * Data holder for one person who liked a post. Its primitive userId reads as 0 until set, and its
 * two strings are returned exactly as stored.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 友圈详情的点赞人
 */
public class UserLike {
	private int userId;
	private String fullname;
	private String faceImageUrl;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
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
