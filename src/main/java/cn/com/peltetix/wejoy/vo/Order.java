/*
 * Carries one order record with its identifiers, state, codes and four amounts, as plain fields
 * with getters and setters. Nothing here relates the amounts to each other or maps status to
 * statusName; both are stored as given. Every numeric field is a primitive, so an unset value
 * reads 0 rather than null.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.Date;

/**
 * 订单; status: 0-未支付 1-待通知 2-待确定金额
 */
public class Order {
	private int orderId;
	private String orderNo;
	private String orderTitle;
	private int type; // 0-邀约 1-需求
	private int objectId;
	private String placeName;
	private int status;
	/**
	 * Free text kept alongside status; changing status does not update it.
	 */
	private String statusName;
	/**
	 * An int flag; an unset flag reads 0, and no values are interpreted here.
	 */
	private int deleteFlag;
	private String exchangeCode; // 交易码
	/**
	 * The amounts are float, which holds about seven significant digits, so 12345.67 is stored as
	 * 12345.669921875, the nearest float value.
	 */
	private float payAmount;
	private float prePayAmount; // 预付款
	private float realAmount; // 实际金额
	/**
	 * Stored on its own; the class does not compute it from realAmount and prePayAmount.
	 */
	private float extraAmount; // 差额
	/**
	 * The Date object is shared by reference, so mutating the returned value changes this order.
	 */
	private Date createTime;

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderTitle() {
		return orderTitle;
	}

	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}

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

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public int getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(int deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public float getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(float payAmount) {
		this.payAmount = payAmount;
	}

	public float getPrePayAmount() {
		return prePayAmount;
	}

	public void setPrePayAmount(float prePayAmount) {
		this.prePayAmount = prePayAmount;
	}

	public float getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(float realAmount) {
		this.realAmount = realAmount;
	}

	public float getExtraAmount() {
		return extraAmount;
	}

	public void setExtraAmount(float extraAmount) {
		this.extraAmount = extraAmount;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
