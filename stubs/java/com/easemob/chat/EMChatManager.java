/*
 * Stand-in for the Easemob chat SDK's EMChatManager (com.easemob.chat), a small working
 * replacement with no chat server: it keeps each user's conversations on the device, in memory.
 * A login makes the user the current one (any password is taken) and tells the connection
 * listeners. A message the current user sends goes into his conversation and, for a one-to-one
 * chat, into the receiver's conversations on this device as unread; the receiver gets it as an
 * offline message at his next login. A command (CMD) message goes into no conversation; the
 * receiver gets it at his next login. The event listeners hear of each message sent
 * (EventConversationListChanged), of the messages received while offline (EventOfflineMessage) and
 * of each command received (EventNewCMDMessage), the last two once the app has called
 * EMChat.setAppInited.
 */
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	static EMChatManager instance = new EMChatManager();

	/** 用户名 -> 他的会话(对方用户名或群id -> 会话) */
	private final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<String, Hashtable<String, EMConversation>>();
	/** 用户名 -> 他不在线时收到的消息 */
	private final Map<String, List<EMMessage>> offlineMessages = new HashMap<String, List<EMMessage>>();
	private final Map<String, String> nicks = new HashMap<String, String>();
	private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
	private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
	private String currentUser;
	private boolean appInited;

	public static EMChatManager getInstance() {
		return instance;
	}

	public void login(String username, String password, EMCallBack callback) {
		synchronized (this) {
			currentUser = username;
		}
		callback.onSuccess();
		for (EMConnectionListener listener : new ArrayList<EMConnectionListener>(connectionListeners)) {
			listener.onConnected();
		}
		deliverOfflineMessages();
	}

	public synchronized void logout() {
		currentUser = null;
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public synchronized boolean updateCurrentUserNick(String nick) {
		nicks.put(currentUser, nick);
		return true;
	}

	public void activityResumed() {
		// 没有SDK自己的通知栏消息要清除
	}

	/** 会话一直在内存里, 没有要载入的 */
	public void loadAllConversations() {
	}

	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		return conversationsOf(currentUser);
	}

	/** 当前用户和一个用户(Chat)或在一个群(GroupChat)里的会话, 没有时新建 */
	public synchronized EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
		return conversationOf(currentUser, username, type);
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation conversation : conversationsOf(currentUser).values()) {
			count += conversation.getUnreadMsgCount();
		}
		return count;
	}

	/** 清空当前用户和这个用户或群的会话里的消息 */
	public synchronized boolean clearConversation(String username) {
		EMConversation conversation = conversationsOf(currentUser).get(username);
		if (conversation != null) {
			conversation.clear();
		}
		return true;
	}

	public synchronized boolean deleteAllConversation() {
		conversationsOf(currentUser).clear();
		return true;
	}

	/** 把消息存进当前用户的会话, 不发出事件 */
	public synchronized void importMessage(EMMessage msg, boolean addToConversationList) {
		conversationOf(currentUser, msg.conversationId(), typeOf(msg)).addMessage(msg);
	}

	public void sendMessage(EMMessage msg, EMCallBack callback) {
		synchronized (this) {
			if (currentUser == null) {
				callback.onError(-1, "not logged in");
				return;
			}
			msg.from = currentUser;
			msg.direct = EMMessage.Direct.SEND;
			msg.msgTime = System.currentTimeMillis();
			msg.unread = false;
			if (msg.type == EMMessage.Type.CMD) {
				// 透传消息不进会话, 接收者登录后收到
				offlineOf(msg.to).add(receivedCopy(msg));
			} else {
				conversationOf(currentUser, msg.to, typeOf(msg)).addMessage(msg);
			}
			// 单聊消息投递到本机上接收者的会话里, 等他登录后收到
			if (msg.type != EMMessage.Type.CMD && msg.chatType == EMMessage.ChatType.Chat && !msg.to.equals(currentUser)) {
				EMMessage received = receivedCopy(msg);
				conversationOf(msg.to, msg.from, EMConversation.EMConversationType.Chat).addMessage(received);
				offlineOf(msg.to).add(received);
			}
		}
		callback.onSuccess();
		notifyEvent(EMNotifierEvent.Event.EventConversationListChanged, msg);
	}

	public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
		eventListeners.put(listener, Arrays.asList(events));
	}

	public synchronized void unregisterEventListener(EMEventListener listener) {
		eventListeners.remove(listener);
	}

	public synchronized void addConnectionListener(EMConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public synchronized void removeConnectionListener(EMConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	void setAppInited() {
		synchronized (this) {
			appInited = true;
		}
		deliverOfflineMessages();
	}

	/** 当前用户离线期间收到的消息, 在界面就绪后一次送出 */
	private void deliverOfflineMessages() {
		List<EMMessage> messages;
		synchronized (this) {
			if (!appInited || currentUser == null || offlineOf(currentUser).isEmpty()) {
				return;
			}
			messages = offlineMessages.remove(currentUser);
		}
		List<EMMessage> texts = new ArrayList<EMMessage>();
		for (EMMessage msg : messages) {
			if (msg.type == EMMessage.Type.CMD) {
				notifyEvent(EMNotifierEvent.Event.EventNewCMDMessage, msg);
			} else {
				texts.add(msg);
			}
		}
		if (!texts.isEmpty()) {
			notifyEvent(EMNotifierEvent.Event.EventOfflineMessage, texts);
		}
	}

	private void notifyEvent(EMNotifierEvent.Event event, Object data) {
		Map<EMEventListener, List<EMNotifierEvent.Event>> listeners;
		synchronized (this) {
			listeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>(eventListeners);
		}
		for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e : listeners.entrySet()) {
			if (e.getValue().contains(event)) {
				e.getKey().onEvent(new EMNotifierEvent(event, data));
			}
		}
	}

	private Hashtable<String, EMConversation> conversationsOf(String user) {
		Hashtable<String, EMConversation> map = conversations.get(user);
		if (map == null) {
			map = new Hashtable<String, EMConversation>();
			conversations.put(user, map);
		}
		return map;
	}

	private EMConversation conversationOf(String user, String username, EMConversation.EMConversationType type) {
		Hashtable<String, EMConversation> map = conversationsOf(user);
		EMConversation conversation = map.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username, type);
			map.put(username, conversation);
		}
		return conversation;
	}

	private List<EMMessage> offlineOf(String user) {
		List<EMMessage> list = offlineMessages.get(user);
		if (list == null) {
			list = new ArrayList<EMMessage>();
			offlineMessages.put(user, list);
		}
		return list;
	}

	private static EMConversation.EMConversationType typeOf(EMMessage msg) {
		return msg.chatType == EMMessage.ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat
				: EMConversation.EMConversationType.Chat;
	}

	/** 接收者那边的同一条消息 */
	private static EMMessage receivedCopy(EMMessage msg) {
		EMMessage received = EMMessage.createReceiveMessage(msg.type);
		received.from = msg.from;
		received.to = msg.to;
		received.msgTime = msg.msgTime;
		received.body = msg.body;
		received.attributes.putAll(msg.attributes);
		return received;
	}
}
