/*
 * Holds one card account entry: a float amount, a note and the time it was created.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.Date;

/**
 * 会员卡账户流水
 */
public class QueryCardAccount {
	private float amount;
	private String remark;
	/**
	 * A mutable Date that is shared by reference with callers of the getter and setter.
	 */
	private Date createTime;

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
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
