/*
 * Pairs a string group id with a GroupsBasicInfoBean. It can be built empty and filled through
 * setters, or filled in one step by the two-argument constructor.
 */
package cn.com.peltetix.wejoy.vo;

public class EventGroupHeader {
	private String emGroupId;
	private GroupsBasicInfoListBean.GroupsBasicInfoBean group;

	public EventGroupHeader() {
		super();
	}

	public String getEmGroupId() {
		return emGroupId;
	}

	public void setEmGroupId(String emGroupId) {
		this.emGroupId = emGroupId;
	}

	public GroupsBasicInfoListBean.GroupsBasicInfoBean getGroup() {
		return group;
	}

	public void setGroup(GroupsBasicInfoListBean.GroupsBasicInfoBean group) {
		this.group = group;
	}

	/**
	 * Assigns both fields at once, and neither argument is checked for null.
	 */
	public EventGroupHeader(String emGroupId,
			GroupsBasicInfoListBean.GroupsBasicInfoBean group) {
		super();
		this.emGroupId = emGroupId;
		this.group = group;
	}
}
