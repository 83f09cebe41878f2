/*
 * One conversation row in the message list: the friend's identity and face, the latest content
 * with its time and location, and unread and deleted markers.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.Date;

/**
 * 消息列表中的一条会话
 */
public class ChatMessage {
	private Integer friendId;
	private String fullname;
	private String facePic;
	private String content;
	private Date date;
	private String location;
	/**
	 * Boxed, so it may be null; unboxing a null count throws NullPointerException.
	 */
	private Integer count; // 未读条数
	/**
	 * Also boxed; check it for null before comparing it with 0.
	 */
	private Integer flag; // 非 0 时为已删除
	/**
	 * A primitive int, so it is 0 when never set.
	 */
	private int status;

	public Integer getFriendId() {
		return friendId;
	}

	public void setFriendId(Integer friendId) {
		this.friendId = friendId;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getFacePic() {
		return facePic;
	}

	public void setFacePic(String facePic) {
		this.facePic = facePic;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
