/*
 * Carries the id of the group whose message was stored, set by the constructor and exposed as a
 * public mutable field.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 透传信息存库后,发送的定制事件
 * 
 */
public class EventCmdMsgSaved {
	public int groupId;

	public EventCmdMsgSaved(int gid) {
		this.groupId = gid;
	}
}
