/*
 * Adds to Order a payment-item list that starts empty, so getPayList returns an empty list, not
 * null, until setPayList replaces it.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.ArrayList;
import java.util.List;

public class OrderDetail extends Order {
	private List<OrderDetailItem> payList = new ArrayList<OrderDetailItem>();

	public List<OrderDetailItem> getPayList() {
		return payList;
	}

	public void setPayList(List<OrderDetailItem> payList) {
		this.payList = payList;
	}

}
