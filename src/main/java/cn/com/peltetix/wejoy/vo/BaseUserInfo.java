/*
 * Holds a user's id, full name and face image address; the id is boxed and may be null.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 用户的基本资料
 */
public class BaseUserInfo {
	private Integer id;
	private String fullname;
	private String faceImageUrl;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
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
