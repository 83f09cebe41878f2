/*
 * A request to join a group: request id, target group id, applicant name and avatar, message,
 * status and a dateId.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 入群申请; status: 0-待处理 1-已加入
 */
public class GroupRequestItemBean {
	/**
	 * id identifies the request itself and is separate from groupId; request 7 for group 3 has id
	 * 7 and groupId 3.
	 */
	private int id;
	private int groupId;
	private String nickName;
	private String faceImageUrl;
	private String content;
	/**
	 * Defaults to 0, which the class note lists as pending, so a request whose status was never
	 * set reads as still pending.
	 */
	private int status;
	private int dateId;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDateId() {
		return dateId;
	}

	public void setDateId(int dateId) {
		this.dateId = dateId;
	}

}
