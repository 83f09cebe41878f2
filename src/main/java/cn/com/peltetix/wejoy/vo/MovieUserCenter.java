/*
 * Carries one user's id, score, order and card counts, face image URL and name as a plain bean.
 */
package cn.com.peltetix.wejoy.vo;

public class MovieUserCenter {
	private int userId;
	/**
	 * Score is a boxed Double that can be null, while the user id and the counts are ints that
	 * read 0 when unset. Unboxing a null score throws NullPointerException.
	 */
	private Double score;
	private int orderCount;
	private int cardCount;
	private String faceImageUrl;
	private String fullname;

	public int getCardCount() {
		return cardCount;
	}

	public void setCardCount(int cardCount) {
		this.cardCount = cardCount;
	}

	public String getFaceImageUrl() {
		return faceImageUrl;
	}

	public void setFaceImageUrl(String faceImageUrl) {
		this.faceImageUrl = faceImageUrl;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
