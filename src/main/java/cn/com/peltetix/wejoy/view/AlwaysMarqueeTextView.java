/*
 * Single-line title text that keeps its marquee scrolling by overriding the focus check.
 */
package cn.com.peltetix.wejoy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 始终滚动的标题：TextView 只在有焦点时跑马灯，这里总是报告有焦点，
 * 配合布局里的 singleLine 和 ellipsize="marquee" 使用
 */
public class AlwaysMarqueeTextView extends TextView {

	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
