/*
 * Holds the order id created when a membership card is topped up.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 会员卡充值生成的订单
 */
public class ChargeOrderId {
	private int orderId;

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

}
