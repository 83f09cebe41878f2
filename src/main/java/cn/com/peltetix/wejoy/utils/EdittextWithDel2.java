/*
 * EditText that shows a clear icon in its right compound-drawable slot. Every constructor calls
 * init, which sizes the icon and hooks a TextWatcher. setDrawable runs again after each text
 * change and each focus change, and onTouchEvent clears the text when a release falls in the icon
 * area.
 */
package cn.com.peltetix.wejoy.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带删除按钮的输入框：有焦点且有内容时右侧显示删除图标，点图标清空
 */
public class EdittextWithDel2 extends EditText {

	private Drawable mDelDrawable;

	public EdittextWithDel2(Context context) {
		super(context);
		init();
	}

	public EdittextWithDel2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EdittextWithDel2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mDelDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// The icon's side is 1.2 times the text size, e.g. 40px text gives a 48px square;
		// setBounds is needed because setCompoundDrawables draws with the drawable's own bounds.
		int size = (int) (getTextSize() * 1.2f);
		mDelDrawable.setBounds(0, 0, size, size);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				setDrawable();
			}
		});
		setDrawable();
	}

	private void setDrawable() {
		Drawable[] ds = getCompoundDrawables();
		// Only the right slot changes; any left, top and bottom drawables already set are kept.
		setCompoundDrawables(ds[0], ds[1], isFocused() && length() > 0 ? mDelDrawable : null, ds[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setDrawable();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 抬起点落在右侧图标上即清空
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			// setText fires the watcher, which hides the icon again; the event still goes to super
			// so focus and cursor handling happen as usual.
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
