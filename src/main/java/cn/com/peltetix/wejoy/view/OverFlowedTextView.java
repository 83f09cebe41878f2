/*
 * A TextView that trims its own text after each layout until it fits within getMaxLines, ending
 * with an ellipsis.
 */
package cn.com.peltetix.wejoy.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 超出 maxLines 的文字截断，末尾补省略号（多行时 ellipsize 不起作用）
 */
public class OverFlowedTextView extends TextView {

	public OverFlowedTextView(Context context) {
		super(context);
	}

	public OverFlowedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Layout layout = getLayout();
		int max = getMaxLines();
		if (layout != null && max > 0 && layout.getLineCount() > max) {
			// 去掉最后一行末尾一个字换成省略号，仍超出时下次布局再截
			int end = Math.max(0, layout.getLineEnd(max - 1) - 1);
			setText(getText().subSequence(0, end) + "…");
		}
	}
}
