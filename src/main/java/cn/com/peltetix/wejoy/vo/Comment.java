/*
 * One comment under a friends-circle detail: the author's name and avatar, the text, and the user
 * being replied to, if any.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 友圈详情的评论
 */
public class Comment {
	private int id;
	private String fullname;
	private String faceImageUrl;
	private String content;
	/**
	 * Defaults to 0, and replyFullname to null, until their setters run; the two are set
	 * separately and nothing here keeps them in step, so a reply id can be present with no reply
	 * name.
	 */
	private int replyUserId;
	private String replyFullname;

	public int getId() {
		return id;
	}

	public void setId(int id) {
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

}
