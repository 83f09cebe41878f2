/*
 * Holds the URL of one image in a friends-circle list entry.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 友圈列表中的图片
 */
public class ImageList {
	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
