/*
 * Holds a title and a float amount; the amount reads 0.0 until set, and nothing checks its sign.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 预支付订单
 */
public class PreOrder {
	private String orderTitle;
	private float amount;

	public String getOrderTitle() {
		return orderTitle;
	}

	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}
}
