/*
 * Carries one image URL string, which is stored and returned unchanged with no checks.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 最新的生活动态通知
 */
public class LastLifeData {
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
