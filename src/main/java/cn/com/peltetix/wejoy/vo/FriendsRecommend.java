/*
 * A suggested friend matched from the address book: user id, name, avatar, mobile number and
 * follow status.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 推荐好友 (通讯录); status: 1,2-已关注
 */
public class FriendsRecommend {
	private Integer userId;
	private String fullname;
	private String faceImageUrl;
	private String mobile;
	/**
	 * Defaults to 0 until set; since the class note counts only 1 and 2 as followed, an unset
	 * status reads as not followed.
	 */
	private int status;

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
