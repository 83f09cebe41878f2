/*
 * Stand-in for the Easemob chat SDK's EMConversation (com.easemob.chat): the messages the current
 * user has with one user or in one group, oldest first, and how many of them are unread.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	private final String username;
	private final EMConversationType type;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	public EMConversation(String username, EMConversationType type) {
		this.username = username;
		this.type = type;
	}

	/** 对方用户名或群id */
	public String getUserName() {
		return username;
	}

	public EMConversationType getType() {
		return type;
	}

	public synchronized void addMessage(EMMessage msg) {
		int i = messages.size();
		while (i > 0 && messages.get(i - 1).getMsgTime() > msg.getMsgTime()) {
			i--;
		}
		messages.add(i, msg);
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage msg : messages) {
			if (msg.isUnread()) {
				count++;
			}
		}
		return count;
	}

	public synchronized void clear() {
		messages.clear();
	}

	public synchronized void markAllMessagesAsRead() {
		for (EMMessage msg : messages) {
			msg.setUnread(false);
		}
	}
}
