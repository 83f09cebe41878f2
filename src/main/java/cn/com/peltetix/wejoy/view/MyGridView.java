/*
 * A GridView that measures to the full height of all its rows, leaving the scrolling to an
 * enclosing container.
 */
package cn.com.peltetix.wejoy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在 ScrollView 或列表里的 GridView：按全部内容的高度测量，自己不滚动
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST 加最大尺寸，让 GridView 把所有行都算进高度
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// A MeasureSpec keeps its mode in the top two bits, so the size must fit in the remaining
		// 30, hence Integer.MAX_VALUE >> 2.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
