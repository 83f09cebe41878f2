/*
 * Stand-in for the Easemob chat SDK's EMChat (com.easemob.chat): starts the SDK for the process
 * and says whether a user is logged in.
 */
package com.easemob.chat;

import android.content.Context;

public class EMChat {

	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	/** 进程启动时调用: 本机的聊天记录只存在内存里, 所以从空的开始 */
	public void init(Context context) {
		EMChatManager.instance = new EMChatManager();
	}

	/** 界面已注册好监听, 之后离线消息以事件送出 */
	public void setAppInited() {
		EMChatManager.getInstance().setAppInited();
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}
}
