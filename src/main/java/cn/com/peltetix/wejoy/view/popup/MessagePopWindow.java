/*
 * Drop-down menu built in code with two text rows, each of which dismisses the popup and starts
 * its activity from the stored activity. The constructor adds the rows through addItem and sets
 * the popup to wrap them and to be focusable and dismissable from outside. showPopupWindow
 * toggles: it opens the menu below the given view or closes it when already showing.
 */
package cn.com.peltetix.wejoy.view.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.AddFriendsActivity;
import cn.com.peltetix.wejoy.activity.BuildCrowdActivty2;

/**
 * 消息页右上角的菜单：添加好友、创建群组
 */
public class MessagePopWindow extends PopupWindow {

	/**
	 * Used for creating the rows, reading screen density and starting the target activities.
	 */
	private final Activity mActivity;

	public MessagePopWindow(Activity activity) {
		super(activity);
		mActivity = activity;
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		addItem(layout, "添加好友", AddFriendsActivity.class);
		addItem(layout, "创建群组", BuildCrowdActivty2.class);
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 有背景才能点外部关闭
		setBackgroundDrawable(new ColorDrawable(0xEE333333));
		setFocusable(true);
		setOutsideTouchable(true);
	}

	private void addItem(LinearLayout layout, String text, final Class<?> target) {
		// 12dp in pixels; at density 2 each row gets 24px vertical and 48px horizontal padding.
		int pad = (int) (12 * mActivity.getResources().getDisplayMetrics().density);
		TextView tv = new TextView(mActivity);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(16);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(pad * 2, pad, pad * 2, pad);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup closes before the target activity is started.
				dismiss();
				mActivity.startActivity(new Intent(mActivity, target));
			}
		});
		layout.addView(tv);
	}

	/** 在 parent 下方弹出 */
	public void showPopupWindow(View parent) {
		// A second call while the menu is open closes it instead of reopening it.
		if (isShowing()) {
			dismiss();
		} else {
			showAsDropDown(parent);
		}
	}
}
