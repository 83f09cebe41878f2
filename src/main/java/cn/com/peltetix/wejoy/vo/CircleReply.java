/*
 * Holds one comment on a friends-circle post as plain fields with getters and setters. It records
 * who wrote it and the post it belongs to, with that post's image, and names a second user through
 * replyFullname and replyUserId. Times are kept as ready-made text.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 从友圈评论实体
 * 
 */
public class CircleReply {
	private String content;
	private String faceImageUrl;
	private String fullname;

	/**
	 * The id fields are primitive ints, so an unset id reads as 0 rather than null.
	 */
	private int id;
	private String lifeCircleImage;
	private int lifeCircleId;

	/**
	 * The name and id of the user replied to are stored separately, so this class never looks the
	 * name up from replyUserId.
	 */
	private String replyFullname;
	private int replyUserId;
	/**
	 * The comment time is a display string, not a date, so no formatting or parsing happens in
	 * this class.
	 */
	private String showCommentTime;
	private int userId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFaceImageUrl() {
		return faceImageUrl;
	}

	public void setFaceImageUrl(String faceImageUrl) {
		this.faceImageUrl = faceImageUrl;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLifeCircleImage() {
		return lifeCircleImage;
	}

	public void setLifeCircleImage(String lifeCircleImage) {
		this.lifeCircleImage = lifeCircleImage;
	}

	public int getLifeCircleId() {
		return lifeCircleId;
	}

	public void setLifeCircleId(int lifeCircleId) {
		this.lifeCircleId = lifeCircleId;
	}

	public String getReplyFullname() {
		return replyFullname;
	}

	public void setReplyFullname(String replyFullname) {
		this.replyFullname = replyFullname;
	}

	public int getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(int replyUserId) {
		this.replyUserId = replyUserId;
	}

	public String getShowCommentTime() {
		return showCommentTime;
	}

	public void setShowCommentTime(String showCommentTime) {
		this.showCommentTime = showCommentTime;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

}
