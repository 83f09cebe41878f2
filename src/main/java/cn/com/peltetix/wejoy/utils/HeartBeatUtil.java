/*
 * Schedules and cancels a repeating alarm that starts a given Service every few seconds. Both
 * methods build the same Intent (component, action, type "heartbeat") with request code 0. Because
 * of that, the PendingIntent made in the stop call matches the one registered at start, and cancel
 * removes that alarm.
 */
package cn.com.peltetix.wejoy.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 设置间隔时间发送心跳
 * 
 */
public class HeartBeatUtil {

	/**
	 * 开启心跳Service，到达时间会执行对应的Service
	 * 
	 * @param context
	 * @param seconds
	 * @param cls
	 * @param action
	 */
	public static void startPollingService(Context context, int seconds,
			Class<?> cls, String action) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, cls);
		intent.setAction(action);
		intent.setType("heartbeat");
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 开始时间
		long firstime = SystemClock.elapsedRealtime();
		// The first run is due at once, then every seconds*1000 ms, so 30 gives 30000.
		// ELAPSED_REALTIME alarms do not wake a sleeping device.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME, firstime,
				seconds * 1000, pendingIntent);
	}

	/**
	 * 停止Service心跳
	 * 
	 * @param context
	 * @param serviceName
	 * @param action
	 */
	public static void stopPollingService(Context context,
			Class<?> serviceName, String action) {
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, serviceName);
		intent.setAction(action);
		intent.setType("heartbeat");
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		manager.cancel(pendingIntent);// 取消
	}
}
