/*
 * Holds the created group's int id plus three strings, each stored and returned unchanged.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 建群成功后返回的群
 */
public class ResponseGroupBean {
	private int id;
	private String emId;
	private String name;
	/**
	 * Stored as a plain string; its form is not checked.
	 */
	private String imageUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getEmId() {
		return emId;
	}

	public void setEmId(String emId) {
		this.emId = emId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
