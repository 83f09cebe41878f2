/*
 * Bundles one movie order's OrderDetail with a payment-item list, the Movie, a Coupon and a
 * VIPCard. OrderDetail carries its own payList as well, so the payList here is a separate field,
 * and setting one does not change the other.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

public class MovieOrderDetail {
	private OrderDetail order;
	private List<OrderDetailItem> payList;
	private Movie movie;
	private Coupon coupon;
	private VIPCard card;

	public List<OrderDetailItem> getPayList() {
		return payList;
	}

	public void setPayList(List<OrderDetailItem> payList) {
		this.payList = payList;
	}

	public OrderDetail getOrder() {
		return order;
	}

	public void setOrder(OrderDetail order) {
		this.order = order;
	}

	public Movie getMovie() {
		return movie;
	}

	public void setMovie(Movie movie) {
		this.movie = movie;
	}

	public Coupon getCoupon() {
		return coupon;
	}

	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}

	public VIPCard getCard() {
		return card;
	}

	public void setCard(VIPCard card) {
		this.card = card;
	}
}
