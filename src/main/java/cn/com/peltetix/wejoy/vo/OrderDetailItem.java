/*
 * Holds one money movement on an order: a type code with its label, an amount, a note and a
 * timestamp.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.Date;

/**
 * 订单的一笔收支
 */
public class OrderDetailItem {
	private int type;
	/**
	 * Set separately from type; nothing keeps the two consistent.
	 */
	private String typeName;
	/**
	 * A float; this class applies no sign convention and no range.
	 */
	private float amount;
	private String remark;
	private Date createTime;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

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
