/*
 * Turns each incoming chat message into a status-bar notification and a vibration, each gated by
 * the user's message settings. Notifications are posted only when no tracked chat screen is in the
 * foreground, while vibration ignores foreground state. The title comes from the local database
 * and falls back to the raw sender or group id.
 */
package com.easemob.applib.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MessageSettingsActivity;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.SharedPreferencesUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.vo.EmUser;
import cn.com.peltetix.wejoy.vo.GroupsBasicInfoListBean;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * 新消息提醒: 应用在后台时发通知栏消息, 并振动
 */
public class HXNotifier {

	private static final String CHANNEL_ID = "chat";
	/**
	 * A single fixed id, so each new notification replaces the previous one instead of stacking.
	 */
	private static final int NOTIFY_ID = 341;

	private final Context appContext;
	private final NotificationManager notificationManager;
	/** 上次振动的时间, 一秒内的多条消息只振动一次 */
	private long lastNotifyTime;

	public HXNotifier(Context context) {
		appContext = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist only from API 26 on; creating one again with an existing id does not add
		// a second channel.
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
					NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	public synchronized void onNewMsg(EMMessage message) {
		// 设置了不提醒的群组
		if (message.getBooleanAttribute("em_ignore_notification", false)) {
			return;
		}
		// 消息提醒设置里关掉的不提醒
		SharedPreferencesUtil sp = UserStateUtil.getInstace().getSharedPreferences();
		if (!HXSDKHelper.getInstance().hasForegroundActivies() && !sp.readboolean(MessageSettingsActivity.MSG_NOTIFY_OFF)) {
			sendNotification(message);
		}
		// Independent of the foreground check above, so the phone still vibrates while a chat
		// screen is open.
		if (!sp.readboolean(MessageSettingsActivity.MSG_VIBRATE_OFF)) {
			vibrate();
		}
	}

	private void sendNotification(EMMessage message) {
		// Non-text message bodies show a fixed placeholder instead of their content.
		String content = message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "[消息]";
		String fromName = getFromName(message);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(fromName)
				.setContentText(content)
				.setTicker(fromName + ": " + content)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true);
		Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
		// The launch intent can be null, in which case the notification has no tap action.
		if (intent != null) {
			// FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent with the same
			// request code. FLAG_IMMUTABLE is required by newer Android versions.
			builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		notificationManager.notify(NOTIFY_ID, builder.build());
	}

	/** 单聊显示对方昵称, 群聊显示群名 */
	private String getFromName(EMMessage message) {
		DBUtil db = DBUtil.getInstace(appContext);
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			GroupsBasicInfoListBean.GroupsBasicInfoBean group = db.queryGroupsBasicInfoBeanByEmId(message.getTo());
			return group != null ? group.getName() : message.getTo();
		}
		EmUser u = db.searchEmUserByUserName(message.getFrom());
		return u != null ? u.getNickName() : message.getFrom();
	}

	private void vibrate() {
		long now = System.currentTimeMillis();
		// Throttles vibration to once per second. Messages at 0, 600 and 1200 ms vibrate at 0 and
		// 1200, because the skipped one does not move lastNotifyTime.
		if (now - lastNotifyTime < 1000) {
			return;
		}
		lastNotifyTime = now;
		Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			// The pattern is no delay, 180 ms on, 80 ms off, 120 ms on; -1 means it plays once.
			vibrator.vibrate(new long[] { 0, 180, 80, 120 }, -1);
		}
	}
}
