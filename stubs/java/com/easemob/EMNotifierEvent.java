/*
 * Stand-in for the Easemob chat SDK's EMNotifierEvent (com.easemob): one chat event and its data
 * (the EMMessage, or for EventOfflineMessage the List of EMMessage that came in while offline).
 */
package com.easemob;

public class EMNotifierEvent {

	public enum Event {
		/** 新消息 */
		EventNewMessage,
		/** 离线期间收到的消息 */
		EventOfflineMessage,
		/** 会话列表有变化 */
		EventConversationListChanged,
		/** 透传消息 */
		EventNewCMDMessage
	}

	private final Event event;
	private final Object data;

	public EMNotifierEvent(Event event, Object data) {
		this.event = event;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public Object getData() {
		return data;
	}
}
