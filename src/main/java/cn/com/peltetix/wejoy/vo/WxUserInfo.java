/*
 * Data holder for the user profile returned after WeChat authorization, with getters and setters
 * only.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 微信授权后的用户信息; userId 大于 0 时表示已注册
 */
public class WxUserInfo {
	/**
	 * Boxed, so it can be null. A caller applying the greater-than-zero test must check for null
	 * first, since unboxing null throws NullPointerException.
	 */
	private Integer userId;
	private String wxId;
	private String nickName;
	private int gender;
	private String faceImageUrl;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getWxId() {
		return wxId;
	}

	public void setWxId(String wxId) {
		this.wxId = wxId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getFaceImageUrl() {
		return faceImageUrl;
	}

	public void setFaceImageUrl(String faceImageUrl) {
		this.faceImageUrl = faceImageUrl;
	}

}
