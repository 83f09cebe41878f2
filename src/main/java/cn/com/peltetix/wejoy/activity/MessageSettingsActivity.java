/*
 * Keeps two message alert switches, new-message notification and vibration, in the current user's
 * SharedPreferences. onCreate reads each saved off-flag and shows its inverse as the checkbox
 * state. Only after that does it attach one shared listener, which writes the inverse of the new
 * state back under the matching key.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.SharedPreferencesUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;

/**
 * 消息提醒设置：新消息通知、振动。默认都开，关掉时在SharedPreferences里记为true，聊天提醒按它们处理
 */
public class MessageSettingsActivity extends BaseSwipeBackActivity implements CompoundButton.OnCheckedChangeListener {
	/** 关闭新消息通知栏提醒 */
	public static final String MSG_NOTIFY_OFF = "msgNotifyOff";
	/** 关闭新消息振动 */
	public static final String MSG_VIBRATE_OFF = "msgVibrateOff";

	/**
	 * Preference store from UserStateUtil. It is fetched once in onCreate and then reused by
	 * onCheckedChanged for every write.
	 */
	private SharedPreferencesUtil sp;
	/**
	 * Kept as a field so onCheckedChanged can tell the notify box from the vibrate box by object
	 * identity.
	 */
	private CheckBox cb_notify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_message_settings);
		super.initActionBar("消息提醒");
		sp = UserStateUtil.getInstace().getSharedPreferences();
		cb_notify = (CheckBox) findViewById(R.id.cb_notify);
		CheckBox cb_vibrate = (CheckBox) findViewById(R.id.cb_vibrate);
		// 先显示保存的状态再设监听，免得初始化时又写一遍
		cb_notify.setChecked(!sp.readboolean(MSG_NOTIFY_OFF));
		cb_vibrate.setChecked(!sp.readboolean(MSG_VIBRATE_OFF));
		cb_notify.setOnCheckedChangeListener(this);
		cb_vibrate.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Any box other than cb_notify is taken to be the vibrate box. The stored value is the
		// off-flag, so unchecking writes true and checking writes false.
		sp.save(buttonView == cb_notify ? MSG_NOTIFY_OFF : MSG_VIBRATE_OFF, !isChecked);
	}
}
