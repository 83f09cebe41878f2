/*
 * Holds the relationship status and fan count returned after following or unfollowing a user.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 关注/取消关注后的关系状态和粉丝数
 */
public class AttentMessage {
	private int status; // 与对方的关系 (friendStatus)
	private int fansCount;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

}
