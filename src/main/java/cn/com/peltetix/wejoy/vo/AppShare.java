/*
 * Holds the title, summary, image and link used when sharing, along with the kind of object being
 * shared.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 分享内容: 标题, 简介, 图片和链接
 */
public class AppShare {
	private String title;
	private String shortDesc;
	private String imageUrl;
	private String shareUrl;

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

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	/**
	 * 分享的对象类型, 以 ordinal() 发送给服务器
	 */
	public enum SHARE_TYPE {
		/**
		 * ordinal follows declaration order: INVITE is 0, ACTIVITY 1, PLACE 2 and SHARE 3, so
		 * reordering or inserting constants changes the numbers sent.
		 */
		INVITE, ACTIVITY, PLACE, SHARE
	}
}
