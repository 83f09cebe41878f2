/*
 * Carries one review of a place: the author's profile, a score, the text, a display time and
 * attached images.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

/**
 * 场所点评
 */
public class PlaceReview {
	/**
	 * An Integer, so an absent user reads null rather than 0.
	 */
	private Integer userId;
	private String fullname;
	private String faceImageUrl;
	/**
	 * A float with no range enforced here, so any value is kept exactly as set.
	 */
	private float score;
	private String content;
	/**
	 * Display text that is already formatted; no Date is held or parsed.
	 */
	private String showCreateTime;
	/**
	 * The same list object is stored and returned, so edits made through any holder are shared.
	 */
	private List<Album> imageList;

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

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getShowCreateTime() {
		return showCreateTime;
	}

	public void setShowCreateTime(String showCreateTime) {
		this.showCreateTime = showCreateTime;
	}

	public List<Album> getImageList() {
		return imageList;
	}

	public void setImageList(List<Album> imageList) {
		this.imageList = imageList;
	}

}
