/*
 * One friends-circle post with everything a list row shows: the author, text, display time, place
 * and coordinates, images, comments and likes. Each collection comes with its own count field, and
 * userLikeFlag holds the current user's like state. The class only stores values and never derives
 * one field from another.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

/**
 * 友圈的一条动态
 */
public class FriendsCircleData {
	private int id;
	private int userId;
	private String fullname;
	private String faceImageUrl;
	private String content;
	/**
	 * Already formatted for display, not a timestamp.
	 */
	private String showCreateTime;
	private String address;
	private String location; // 发布位置的坐标
	/**
	 * imageCount, commentCount and userLikeCount are set separately from their lists; nothing ties
	 * them together, so setCommentCount(12) with a three-item commentList is kept as given.
	 */
	private int imageCount;
	private List<ImageList> imageList;
	private int commentCount;
	private List<FriendsCircleComment> commentList;
	private int userLikeCount;
	private int userLikeFlag; // 1-我已点赞
	/**
	 * Starts as null, not empty, until setUserLikeList runs, so callers must check for null before
	 * iterating; the same holds for imageList and commentList.
	 */
	private List<FriendsCircleUserLike> userLikeList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public int getImageCount() {
		return imageCount;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits made through it change this post.
	 */
	public List<ImageList> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImageList> imageList) {
		this.imageList = imageList;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public List<FriendsCircleComment> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<FriendsCircleComment> commentList) {
		this.commentList = commentList;
	}

	public int getUserLikeCount() {
		return userLikeCount;
	}

	public void setUserLikeCount(int userLikeCount) {
		this.userLikeCount = userLikeCount;
	}

	public int getUserLikeFlag() {
		return userLikeFlag;
	}

	public void setUserLikeFlag(int userLikeFlag) {
		this.userLikeFlag = userLikeFlag;
	}

	public List<FriendsCircleUserLike> getUserLikeList() {
		return userLikeList;
	}

	public void setUserLikeList(List<FriendsCircleUserLike> userLikeList) {
		this.userLikeList = userLikeList;
	}

}
