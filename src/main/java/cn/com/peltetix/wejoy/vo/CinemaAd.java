/*
 * One advertisement on the cinema home page; objectValue holds the target that matches objectType.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 影院首页广告; objectType: 1-网页 2-活动 3-公众号
 */
public class CinemaAd {
	private String title;
	private String imageUrl;
	private int objectType;
	private String objectValue;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public int getObjectType() {
		return objectType;
	}

	public void setObjectType(int objectType) {
		this.objectType = objectType;
	}

	public String getObjectValue() {
		return objectValue;
	}

	public void setObjectValue(String objectValue) {
		this.objectValue = objectValue;
	}

}
