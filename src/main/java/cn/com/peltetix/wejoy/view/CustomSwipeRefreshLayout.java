/*
 * Stops the refresh layout from taking over sideways drags. The down point of each gesture is
 * recorded. Once a move goes past the touch slop and is more horizontal than vertical,
 * interception is refused until the next down.
 */
package cn.com.peltetix.wejoy.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新布局: 手势以横向为主时不拦截, 让里面的横向列表(如 HorizontalListView)可以左右滑动。
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

	private int mTouchSlop;
	private float mDownX;
	private float mDownY;
	/** 本次手势已判定为横向滑动 */
	private boolean mHorizontal;

	public CustomSwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mHorizontal = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mHorizontal) {
				return false;
			}
			float dx = Math.abs(ev.getX() - mDownX);
			// Example with a slop of 16 px: a move of 20 px across and 5 px down counts as
			// horizontal, while 20 across and 30 down goes on to the normal pull check.
			if (dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
				mHorizontal = true;
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
