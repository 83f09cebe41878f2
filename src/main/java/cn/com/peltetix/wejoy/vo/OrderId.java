/*
 * Wraps a single int order id, which reads 0 until it is set.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 购卡生成的订单
 */
public class OrderId {
	private int orderId;

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

}
