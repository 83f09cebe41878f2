/*
 * Collects the fields entered when creating a group, stored as given with no checks.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.ArrayList;

/**
 * 建群提交的内容, 以 JSON 发送
 */
public class RequestGroupBean {
	private String name;
	private String description;
	private String groupAddress;
	/**
	 * groupAddress and groupPosition are separate strings, and neither is derived from the other.
	 */
	private String groupPosition;
	/**
	 * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances and
	 * the getter returns the stored list itself.
	 */
	private ArrayList<GroupLabelBean.LabelBean> labels;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGroupAddress() {
		return groupAddress;
	}

	public void setGroupAddress(String groupAddress) {
		this.groupAddress = groupAddress;
	}

	public String getGroupPosition() {
		return groupPosition;
	}

	public void setGroupPosition(String groupPosition) {
		this.groupPosition = groupPosition;
	}

	public ArrayList<GroupLabelBean.LabelBean> getLabels() {
		return labels;
	}

	public void setLabels(ArrayList<GroupLabelBean.LabelBean> labels) {
		this.labels = labels;
	}

}
