/*
 * Adds app behavior to the chat helper. A local broadcast receiver clears one group's
 * conversation. A list of screens is pushed on resume and popped on stop, and the notifier treats
 * a non-empty list as being in the foreground.
 */
package com.easemob.chatui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的聊天helper: 记下前台的聊天相关界面(MainActivity, ChatActivity), 清空群设置里指定的群聊记录
 */
public class WejoyHXSDKHelper extends HXSDKHelper {

	@Override
	public void onInit(Context context) {
		// Runs first so that appContext is set before it is used to register the receiver.
		super.onInit(context);
		// 群设置的"清空聊天记录"在应用内广播这个群的emId
		LocalBroadcastManager.getInstance(appContext).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				EMChatManager.getInstance().clearConversation(intent.getStringExtra("groupEmId"));
			}
		}, new IntentFilter("delete_groups_info"));
	}

	/** 前台的界面, 最新的在最前 */
	private List<Activity> activityList = new ArrayList<Activity>();

	public void pushActivity(Activity activity) {
		// The check prevents duplicates when a screen resumes again without stopping, so one pop
		// always removes it.
		if (!activityList.contains(activity)) {
			activityList.add(0, activity);
		}
	}

	public void popActivity(Activity activity) {
		activityList.remove(activity);
	}

	@Override
	public boolean hasForegroundActivies() {
		return activityList.size() != 0;
	}
}
