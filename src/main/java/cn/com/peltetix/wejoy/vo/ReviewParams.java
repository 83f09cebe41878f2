/*
 * Holds the values for posting one comment: four int fields and the text.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 发表评论的内容, 以 JSON 发送
 */
public class ReviewParams {
	private int type;
	private int objectId;
	/**
	 * parentId and replyId read 0 when not set, since they are primitive ints; no other default is
	 * applied.
	 */
	private int parentId;
	private int replyId;
	/**
	 * Not trimmed or length-checked here.
	 */
	private String content;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getReplyId() {
		return replyId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
