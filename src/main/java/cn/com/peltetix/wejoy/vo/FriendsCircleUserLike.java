/*
 * One user who liked a friends-circle post: the user id and the name to show.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 友圈动态的点赞人
 */
public class FriendsCircleUserLike {
	private int userId;
	private String fullname;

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

}
