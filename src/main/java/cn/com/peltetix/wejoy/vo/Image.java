/*
 * Holds the URL of one image in a friends-circle post's detail.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 友圈详情中的图片
 */
public class Image {
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
