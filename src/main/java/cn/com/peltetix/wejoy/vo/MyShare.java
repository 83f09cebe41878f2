/*
 * Carries one shared post together with its author's profile, location text, images and
 * interaction counts as a flat set of fields. Display values such as distance and creation time
 * arrive as strings, and nothing here computes them. MyShareDetail extends this class, so any
 * field added here is inherited there as well.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

/**
 * 晒单 (分享)
 */
public class MyShare {
	private int id;
	/**
	 * userId, age and gender are Integer, so each can be null when absent, while the int counts
	 * below read 0 when unset.
	 */
	private Integer userId;
	private String fullname;
	private String faceImageUrl;
	private Integer age;
	private Integer gender;
	private int charm;
	private int userGrade;
	private String title;
	private String content;
	private String shareAddress;
	/**
	 * Held as text, so no unit is applied and no arithmetic can be done on it here.
	 */
	private String distance;
	private String showCreateTime;
	/**
	 * The list reference is stored and returned as is, so changes made through it are seen by
	 * every holder of that list.
	 */
	private List<Album> images;
	private int commentCount;
	private int likeCount;
	/**
	 * Stored as a plain int, so values other than 1 pass through unchecked and an unset flag reads
	 * 0.
	 */
	private int userLikeFlag; // 1-我已赞

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public int getCharm() {
		return charm;
	}

	public void setCharm(int charm) {
		this.charm = charm;
	}

	public int getUserGrade() {
		return userGrade;
	}

	public void setUserGrade(int userGrade) {
		this.userGrade = userGrade;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getShareAddress() {
		return shareAddress;
	}

	public void setShareAddress(String shareAddress) {
		this.shareAddress = shareAddress;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getShowCreateTime() {
		return showCreateTime;
	}

	public void setShowCreateTime(String showCreateTime) {
		this.showCreateTime = showCreateTime;
	}

	public List<Album> getImages() {
		return images;
	}

	public void setImages(List<Album> images) {
		this.images = images;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getUserLikeFlag() {
		return userLikeFlag;
	}

	public void setUserLikeFlag(int userLikeFlag) {
		this.userLikeFlag = userLikeFlag;
	}

}
