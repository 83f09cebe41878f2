/*
 * Holds the chat SDK's process-wide setup. The constructor registers the newest instance as the
 * static singleton, onInit starts the SDK and builds the notifier, and the other methods wrap
 * login state. getNotifier returns null until onInit has run; subclasses supply
 * hasForegroundActivies.
 */
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.applib.model.HXNotifier;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

/**
 * 聊天SDK的初始化和登录状态; 应用里只有一个实例(MainApplication创建), getInstance()取得
 */
public abstract class HXSDKHelper {

	private static HXSDKHelper me;

	protected Context appContext;

	private HXNotifier notifier;

	/** 已通知SDK界面准备好接收事件 */
	private boolean alreadyNotified = false;

	public HXSDKHelper() {
		// The last instance constructed wins; getInstance returns null before any has been built.
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	public void onInit(Context context) {
		appContext = context.getApplicationContext();
		EMChat.getInstance().init(appContext);
		notifier = new HXNotifier(appContext);
	}

	public HXNotifier getNotifier() {
		return notifier;
	}

	public boolean isLogined() {
		return EMChat.getInstance().isLoggedIn();
	}

	/**
	 * 退出聊天账号, callback可为null
	 */
	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout();
		if (callback != null) {
			// Runs on the caller's thread, right after the logout call returns.
			callback.onSuccess();
		}
	}

	/** 群组由应用服务器管理, 聊天登录后就没有要从聊天服务器同步的 */
	public boolean isGroupsSyncedWithServer() {
		return isLogined();
	}

	/** 联系人由应用服务器管理, 聊天登录后就没有要从聊天服务器同步的 */
	public boolean isContactsSyncedWithServer() {
		return isLogined();
	}

	/**
	 * 通知SDK界面已注册好监听, 可以送出离线消息等事件了; 只做一次
	 */
	public synchronized void notifyForRecevingEvents() {
		// Synchronized together with this flag, so setAppInited runs only once even if several
		// screens call this method.
		if (alreadyNotified) {
			return;
		}
		EMChat.getInstance().setAppInited();
		alreadyNotified = true;
	}

	/** 有界面在前台时新消息只振动, 不进通知栏 */
	public abstract boolean hasForegroundActivies();
}
