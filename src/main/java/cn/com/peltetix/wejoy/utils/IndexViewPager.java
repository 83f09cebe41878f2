/*
 * ViewPager that ignores swipes: returning false from both touch hooks means it neither intercepts
 * nor consumes events, so its child views still receive them.
 */
package cn.com.peltetix.wejoy.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 只按下标切换页面的 ViewPager：不响应滑动，由 setCurrentItem 切页
 */
public class IndexViewPager extends ViewPager {

	public IndexViewPager(Context context) {
		super(context);
	}

	public IndexViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}
}
