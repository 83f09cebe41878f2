/*
 * Data holder for one membership card with getters and setters only. cardId and cardBalance are
 * primitive ints, so they read as 0 until set.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 会员卡
 */
public class VIPCard {
	private int cardId;
	private String cardNo;
	private String cardCategoryName;
	/**
	 * Whole numbers only; no unit or scale is applied here.
	 */
	private int cardBalance;

	public int getCardId() {
		return cardId;
	}

	public void setCardId(int cardId) {
		this.cardId = cardId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardCategoryName() {
		return cardCategoryName;
	}

	public void setCardCategoryName(String cardCategoryName) {
		this.cardCategoryName = cardCategoryName;
	}

	public int getCardBalance() {
		return cardBalance;
	}

	public void setCardBalance(int cardBalance) {
		this.cardBalance = cardBalance;
	}

}
