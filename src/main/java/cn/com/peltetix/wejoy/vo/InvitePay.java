/*
 * Payment summary for a new order: order id, title, short description and price. It has only
 * getters and setters.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 发起约会/订单后的支付信息, 带到支付页
 */
public class InvitePay {
	private int orderId;
	private String title;
	private String shortDesc;
	/**
	 * A float, so the price follows binary floating-point rounding.
	 */
	private float price;

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

}
