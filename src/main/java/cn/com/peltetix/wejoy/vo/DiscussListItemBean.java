/*
 * One discussion-group row: id, chat id, name, joined member avatar URLs and member count.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 讨论组; imageUrl 为成员头像, 以逗号分隔
 */
public class DiscussListItemBean {
	/**
	 * Boxed, so an unset id is null rather than 0.
	 */
	private Integer id;
	private String emId;
	private String name;
	/**
	 * Splitting "u1,u2,u3" on commas gives three avatar URLs; nothing here ties that number to
	 * memberCount.
	 */
	private String imageUrl;
	private int memberCount;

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

	public int getMemberCount() {
		return memberCount;
	}

	public void setMemberCount(int memberCount) {
		this.memberCount = memberCount;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getEmId() {
		return emId;
	}

	public void setEmId(String emId) {
		this.emId = emId;
	}
}
