/*
 * The full details of one life-circle post: author, content, display time, images, comments and
 * likes.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

/**
 * 友圈动态详情
 */
public class CircleDetai {
	private int id;
	private int userId;
	private String fullname;
	private String faceImageUrl;
	private String content;
	/**
	 * A ready-to-show time string, not a date value, so it is shown as given.
	 */
	private String showCreateTime;
	private List<Image> imageList;
	/**
	 * Kept as its own field and not taken from the size of commentList, so the two can differ.
	 */
	private int commentCount;
	private List<Comment> commentList;
	/**
	 * Likewise a separate value from the size of userLikeList.
	 */
	private int userLikeCount;
	private List<UserLike> userLikeList;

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

	public List<Image> getImageList() {
		return imageList;
	}

	public void setImageList(List<Image> imageList) {
		this.imageList = imageList;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public List<Comment> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}

	public int getUserLikeCount() {
		return userLikeCount;
	}

	public void setUserLikeCount(int userLikeCount) {
		this.userLikeCount = userLikeCount;
	}

	public List<UserLike> getUserLikeList() {
		return userLikeList;
	}

	public void setUserLikeList(List<UserLike> userLikeList) {
		this.userLikeList = userLikeList;
	}

}
