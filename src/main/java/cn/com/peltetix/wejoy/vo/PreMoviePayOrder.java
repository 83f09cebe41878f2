/*
 * Bundles a screening's details with a quoted price and the cards that can pay for it. Nothing
 * here computes realAmount from price or picks a card from cardList; every value is stored as
 * given.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

/**
 * 会员卡支付电影订单前的报价
 */
public class PreMoviePayOrder {
	private int payBillId;
	/**
	 * An int, so an unset choice reads 0; it is not checked against cardList.
	 */
	private int payCardId;
	/**
	 * price and realAmount are double, unlike the float amounts in Order, and each is stored
	 * independently.
	 */
	private double price;
	private double realAmount;
	private String movieName;
	private String roomCategoryName;
	private String roomName;
	/**
	 * Held as display text, unlike Movie.startTime, which is a Date.
	 */
	private String startTime;
	private List<VIPCard> cardList;

	public int getPayBillId() {
		return payBillId;
	}

	public void setPayBillId(int payBillId) {
		this.payBillId = payBillId;
	}

	public int getPayCardId() {
		return payCardId;
	}

	public void setPayCardId(int payCardId) {
		this.payCardId = payCardId;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getRealAmount() {
		return realAmount;
	}

	public void setRealAmount(double realAmount) {
		this.realAmount = realAmount;
	}

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getRoomCategoryName() {
		return roomCategoryName;
	}

	public void setRoomCategoryName(String roomCategoryName) {
		this.roomCategoryName = roomCategoryName;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public List<VIPCard> getCardList() {
		return cardList;
	}

	public void setCardList(List<VIPCard> cardList) {
		this.cardList = cardList;
	}

}
