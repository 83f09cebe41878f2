/*
 * Stand-in for the Easemob chat SDK's EMMessage (com.easemob.chat): one chat message, with its
 * kind, chat type, direction, sender and receiver (a user name, or a group id), time, unread flag,
 * body and extra attributes.
 */
package com.easemob.chat;

import java.util.Hashtable;

public class EMMessage {

	public enum Type {
		/**
		 * Only text and command messages exist in this stub; the Easemob SDK's message type also
		 * has image, voice, video, location and file kinds.
		 */
		TXT, CMD
	}

	public enum ChatType {
		Chat, GroupChat
	}

	public enum Direct {
		SEND, RECEIVE
	}

	/** 消息方向: 发出的或收到的 */
	public Direct direct;

	Type type;
	ChatType chatType = ChatType.Chat;
	String from;
	String to;
	long msgTime = System.currentTimeMillis();
	boolean unread;
	MessageBody body;
	Hashtable<String, Object> attributes = new Hashtable<String, Object>();

	private EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		return new EMMessage(type, Direct.SEND);
	}

	public static EMMessage createReceiveMessage(Type type) {
		EMMessage msg = new EMMessage(type, Direct.RECEIVE);
		msg.unread = true;
		return msg;
	}

	public Type getType() {
		return type;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public MessageBody getBody() {
		return body;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, int value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, boolean value) {
		attributes.put(key, value);
	}

	public String getStringAttribute(String key, String defaultValue) {
		Object value = attributes.get(key);
		return value == null ? defaultValue : value.toString();
	}

	public boolean getBooleanAttribute(String key, boolean defaultValue) {
		Object value = attributes.get(key);
		return value instanceof Boolean ? (Boolean) value : defaultValue;
	}

	/** 会话对方: 群聊是群id, 单聊是另一方的用户名 */
	String conversationId() {
		return chatType == ChatType.GroupChat || direct == Direct.SEND ? to : from;
	}
}
