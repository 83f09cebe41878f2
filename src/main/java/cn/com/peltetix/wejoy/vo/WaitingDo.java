/*
 * Data holder for one pending-item message, with getters and setters only. The creation time is
 * already a display string, so no date parsing or formatting happens here. The primitive id,
 * objectId and objectType fields read as 0 until set.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 待办消息
 */
public class WaitingDo {
	private int id;
	private String title;
	private String content;
	private String imageUrl;
	private String showCreateTime;
	/**
	 * Together with objectType, this names the object the item points at; nothing here checks that
	 * the two are consistent.
	 */
	private int objectId;
	private int objectType;
	private String detailURL;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getShowCreateTime() {
		return showCreateTime;
	}

	public void setShowCreateTime(String showCreateTime) {
		this.showCreateTime = showCreateTime;
	}

	public int getObjectId() {
		return objectId;
	}

	public void setObjectId(int objectId) {
		this.objectId = objectId;
	}

	public int getObjectType() {
		return objectType;
	}

	public void setObjectType(int objectType) {
		this.objectType = objectType;
	}

	public String getDetailURL() {
		return detailURL;
	}

	public void setDetailURL(String detailURL) {
		this.detailURL = detailURL;
	}

}
