/*
 * Holds one points record: an int type, a float amount, a note and a creation time, all stored as
 * given.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.Date;

/**
 * 积分记录
 */
public class Score {
	private int type;
	/**
	 * A float with no sign or range check, so negative values are kept as set.
	 */
	private float score;
	private String remark;
	private Date createTime;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
