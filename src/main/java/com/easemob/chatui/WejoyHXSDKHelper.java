package com.easemob.chatui;

import android.app.Activity;

import com.easemob.applib.controller.HXSDKHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的聊天helper: 记下前台的聊天相关界面(MainActivity, ChatActivity)
 */
public class WejoyHXSDKHelper extends HXSDKHelper {

	/** 前台的界面, 最新的在最前 */
	private List<Activity> activityList = new ArrayList<Activity>();

	public void pushActivity(Activity activity) {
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
