/*
 * Draws its text rotated 45 degrees about the view centre; only the drawing turns, not the view's
 * bounds or touch area.
 */
package cn.com.peltetix.wejoy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 旋转45度显示的文字，用在卡片角上的三角状态标签
 */
public class RotateTextView extends TextView {

	private static final int DEGREES = 45;

	public RotateTextView(Context context) {
		super(context);
	}

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// save and restore keep the rotation confined to this view's own drawing.
		canvas.save();
		// 绕中心旋转
		canvas.rotate(DEGREES, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
