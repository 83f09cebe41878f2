/*
 * Plain data holder with four fields, each with a getter and setter and no other logic. The boxed
 * Integer ids read as null until set, and the strings are stored and returned exactly as passed
 * in.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 黑名单中的用户
 */
public class UserBlack {
	private Integer id;
	private Integer blackId;
	private String fullname;
	private String faceImageUrl;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getBlackId() {
		return blackId;
	}

	public void setBlackId(Integer blackId) {
		this.blackId = blackId;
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
