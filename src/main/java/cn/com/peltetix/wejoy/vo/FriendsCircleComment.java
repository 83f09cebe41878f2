/*
 * One comment or reply on a friends-circle post, carrying the name and avatar of both the author
 * and the user replied to.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 友圈动态的一条评论或回复
 */
public class FriendsCircleComment {
	private int id;
	/**
	 * userId is the author and is separate from replyUserId; with userId 5 and replyUserId 9, user
	 * 5 replied to user 9.
	 */
	private int userId;
	private String fullname;
	private String faceImageUrl;
	private String content;
	private int replyUserId; // 被回复人, 0 表示直接评论
	/**
	 * Nothing here fills replyFullname or replyFaceImageUrl from replyUserId. A new instance has 0
	 * and two nulls, which reads as a direct comment.
	 */
	private String replyFullname;
	private String replyFaceImageUrl;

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

	public String getReplyFaceImageUrl() {
		return replyFaceImageUrl;
	}

	public void setReplyFaceImageUrl(String replyFaceImageUrl) {
		this.replyFaceImageUrl = replyFaceImageUrl;
	}

}
