/*
 * Keeps the chat session alive as a bound, sticky Android service. onCreate registers a repeating
 * poll through HeartBeatUtil and onDestroy cancels it with the same class and action. Each start
 * or poll lands in onStartCommand, which asks isNeedLogin for credentials and calls Login only
 * when a user is known and the chat SDK is not already logged in. A successful login loads stored
 * conversations and then updates the current nickname.
 */
package cn.com.peltetix.wejoy.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import cn.com.peltetix.wejoy.utils.Constants;
import cn.com.peltetix.wejoy.utils.HeartBeatUtil;
import cn.com.peltetix.wejoy.utils.L;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.UserInfo;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatui.WejoyHXSDKHelper;

/**
 * 聊天连接服务: 已登录用户的聊天账号(a+用户id)以openfirePass登录聊天服务器;
 * 每DELAY_HEARTBEAT分钟心跳一次, 聊天未登录时重连
 */
public class XXService extends Service {

	private final IBinder mBinder = new XXBinder();

	/**
	 * Binder returned from onBind; getService hands bound clients this running instance so they
	 * can call Login or logout directly.
	 */
	public class XXBinder extends Binder {
		public XXService getService() {
			return XXService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The heartbeat interval in minutes is multiplied by 60 before being passed on; onDestroy
		// stops the poll using the same class and action.
		HeartBeatUtil.startPollingService(this, Constants.DELAY_HEARTBEAT * 60, XXService.class,
				Constants.CHAT_SERVICE_ACTION);
	}

	/** 启动或心跳: 需要时重新登录聊天 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String[] loginInfo = isNeedLogin();
		if (loginInfo != null) {
			Login(loginInfo[0], loginInfo[1]);
		}
		// START_STICKY asks Android to recreate the service after it is killed, so the login check
		// runs again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		HeartBeatUtil.stopPollingService(this, XXService.class, Constants.CHAT_SERVICE_ACTION);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * 需要登录聊天时返回 {账号, 密码}; 没有登录用户或聊天已登录时返回null
	 */
	public String[] isNeedLogin() {
		UserInfo u = UserStateUtil.getInstace().getUserInfo();
		if (u == null || WejoyHXSDKHelper.getInstance().isLogined()) {
			return null;
		}
		return new String[] { Utils.getEmUserName(u.getId(), "a"), u.getOpenfirePass() };
	}

	public void Login(String account, String password) {
		EMChatManager.getInstance().login(account, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				L.i(XXService.class, "chat login success");
				// Conversations are loaded only after the login succeeds, and the nickname update
				// follows that load.
				EMChatManager.getInstance().loadAllConversations();
				UserStateUtil.updateCurrentUserNick();
			}

			@Override
			public void onError(int code, String message) {
				L.e(XXService.class, "chat login failed: " + code + " " + message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	public void logout() {
		EMChatManager.getInstance().logout();
	}
}
