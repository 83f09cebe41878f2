/*
 * Full-size vertical layout with a spinner above one line of text, both centered; showState shows
 * or hides it and can change the text in the same call.
 */
package cn.com.peltetix.wejoy.view.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 页面加载提示：居中的转圈和文字，铺满父布局
 */
public class LoadingView extends LinearLayout {

	private TextView mText;

	public LoadingView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		// MATCH_PARENT parameters are set here so the view fills its parent even when added
		// without parameters of its own.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		addView(new ProgressBar(context));
		mText = new TextView(context);
		mText.setText("加载中...");
		mText.setGravity(Gravity.CENTER);
		addView(mText);
	}

	/** 设置提示文字 */
	public void setText(String text) {
		mText.setText(text);
	}

	/**
	 * @param state 1 显示加载中，0 隐藏
	 * @param text 提示文字，null 时不变
	 */
	public void showState(int state, String text) {
		if (text != null) {
			mText.setText(text);
		}
		// Any state other than 1 hides it as GONE, so it takes no layout space.
		setVisibility(state == 1 ? VISIBLE : GONE);
	}
}
