/*
 * Holds one album image: its id, its full-size and thumbnail addresses, and the owner's id. The
 * single-id constructor suits an entry that carries only an id.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 相册图片; id 为 -1 时为列表末尾的"添加"项
 */
public class Album {
	/**
	 * Boxed, so it may be null; comparing it with -1 using == relies on Integer caching, while
	 * equals does not.
	 */
	private Integer id;
	private String imageUrl; // 原图地址 (本地图片时为文件路径)
	private String imageThumbUrl; // 缩略图地址
	private Integer userId;

	public Album() {
	}

	public Album(Integer id) {
		this.id = id;
	}

	/**
	 * userId is left null by every constructor and is set only through setUserId.
	 */
	public Album(Integer id, String imageUrl, String imageThumbUrl) {
		this.id = id;
		this.imageUrl = imageUrl;
		this.imageThumbUrl = imageThumbUrl;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageThumbUrl() {
		return imageThumbUrl;
	}

	public void setImageThumbUrl(String imageThumbUrl) {
		this.imageThumbUrl = imageThumbUrl;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

}
