/*
 * A grid that raises a public flag for the length of each measure pass and lowers it on layout. An
 * adapter reading the flag can then tell a getView call made while measuring from one made for
 * drawing.
 */
package cn.com.peltetix.wejoy.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.peltetix.wejoy.view.MyGridView;

/**
 * 不滚动的 GridView，高度随内容展开（同 MyGridView）
 */
public class GridViewNotScroll extends MyGridView {

	/**
	 * 测量期间为 true，布局时复位。适配器据此在测量时跳过加载图片
	 */
	public boolean onMeasure = false;

	public GridViewNotScroll(Context context) {
		super(context);
	}

	public GridViewNotScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Set before super.onMeasure, because that call is what asks the adapter for child views.
		onMeasure = true;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		onMeasure = false;
		super.onLayout(changed, l, t, r, b);
	}
}
