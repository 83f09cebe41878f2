/*
 * Carries a group's new name and description; with no setters, both stay as the constructor set
 * them.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 群名称和简介修改后以 EventBus 发出的通知
 */
public class GroupCommonInfo {
	private String name;
	private String desc;

	public GroupCommonInfo(String name, String desc) {
		this.name = name;
		this.desc = desc;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}
}
