/*
 * Carries one comment or reply with its author's profile, the object it concerns, the reply
 * target, counts and like state. The comment time is held twice, once as a Date and once as a
 * display string, and nothing in the class keeps the two in step. The ints are primitives that
 * read 0 when unset, so a missing reply target shows as replyUserId 0.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.Date;

/**
 * 评论或回复
 */
public class Review {
	private int id;
	private int type;
	private int userId;
	private String fullname;
	private String faceImageUrl;
	/**
	 * Age is a String here, while MyShare and SquareApplyList hold it as Integer, so values cannot
	 * move between them without conversion.
	 */
	private String age;
	private int gender;
	private String distance;
	private String objectName;
	private String content;
	/**
	 * The Date is shared by reference, so mutating the returned object changes this review.
	 */
	private Date commentTime;
	private String showCommentTime;
	private int replyUserId;
	/**
	 * replyFullname is set separately from replyUserId; nothing checks that the two name the same
	 * user.
	 */
	private String replyFullname;
	private int replyCount;
	private int likeCount;
	/**
	 * A plain int, so values other than 1 pass through unchecked and an unset flag reads 0.
	 */
	private int userLikeFlag; // 1-我已赞

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(Date commentTime) {
		this.commentTime = commentTime;
	}

	public String getShowCommentTime() {
		return showCommentTime;
	}

	public void setShowCommentTime(String showCommentTime) {
		this.showCommentTime = showCommentTime;
	}

	public int getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(int replyUserId) {
		this.replyUserId = replyUserId;
	}

	public String getReplyFullname() {
		return replyFullname;
	}

	public void setReplyFullname(String replyFullname) {
		this.replyFullname = replyFullname;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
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
