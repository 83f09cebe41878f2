/*
 * Turns wheel items into single-line TextViews. Subclasses supply getItemsCount and getItem;
 * getItemView then builds or reuses a TextView, styles it through configureTextView and fills it
 * with getItem's text. getMaximumLength scans every item to find the longest text.
 */
package cn.com.peltetix.wejoy.view.wheel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltetix.wejoy.view.wheel.WheelAdapter;

/**
 * 文字滚轮适配器的基类：每个条目用一个 TextView 显示 getItem 的文字
 */
public abstract class AbstractWheelTextAdapter implements WheelAdapter {

	protected Context context;
	/** 文字大小，单位像素 */
	private int textSize;
	private int textColor = 0xFF333333;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
		// The default size is 18 scaled pixels converted to pixels, so it follows the user's font
		// scale; at scaledDensity 2 it is 36 px.
		textSize = (int) (18 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * 设置文字大小(像素)
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * 条目 TextView 的样式，子类可覆盖
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		// The pixel unit is used because textSize is already stored in pixels.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		view.setLines(1);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}

	/**
	 * 取第 index 项的视图，convertView 不为空时复用
	 */
	public TextView getItemView(int index, TextView convertView) {
		if (convertView == null) {
			convertView = new TextView(context);
			// 复用时 setText 需要 LayoutParams
			convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// The 6 dp padding is set only when a view is created; reused views keep whatever
			// padding they already had.
			int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
			convertView.setPadding(pad, pad, pad, pad);
		}
		// Style is reapplied on every call, so a later setTextSize also reaches recycled views.
		configureTextView(convertView);
		convertView.setText(getItem(index));
		return convertView;
	}

	@Override
	public int getMaximumLength() {
		// Starts at -1, so an adapter with no items returns -1.
		int max = -1;
		for (int i = 0; i < getItemsCount(); i++) {
			max = Math.max(max, getItem(i).length());
		}
		return max;
	}
}
