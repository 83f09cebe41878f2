/*
 * Holds one nearby group as plain strings and a member count, all stored and returned unchanged.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 附近的群
 */
public class NearGroupBean {
	/**
	 * Kept as a string; its format is not checked here.
	 */
	private String emId;
	private String name;
	private String imageUrl;
	private String description;
	/**
	 * Text rather than a number, so ordering by it compares characters: "10" sorts before "9".
	 */
	private String showPostion; // 距离
	/**
	 * An int, so an unset count reads 0 rather than null.
	 */
	private int memberCount;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getShowPostion() {
		return showPostion;
	}

	public void setShowPostion(String showPostion) {
		this.showPostion = showPostion;
	}

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

}
