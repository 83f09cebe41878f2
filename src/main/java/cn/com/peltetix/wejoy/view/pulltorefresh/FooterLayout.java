/*
 * Load-more footer with a status text and a small spinner shown only while loading. It opts out of
 * scrolling: getScroll is always 0, setScroll does nothing and its content height is just its
 * current laid-out height. resetImpl returns to the pull text.
 */
package cn.com.peltetix.wejoy.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * PullToRefreshListView 的加载更多底部: 状态文字, 加载时前面显示进度圈。它不随拉动移动。
 */
public class FooterLayout extends LinearLayout implements ILoadingLayout {

	private ProgressBar mProgress;
	private TextView mHint;

	public FooterLayout(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		// 12dp in pixels, used as padding on all sides of the hint.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgress.setVisibility(View.GONE);
		addView(mProgress);
		mHint = new TextView(context);
		mHint.setTextColor(Color.GRAY);
		mHint.setPadding(pad, pad, pad, pad);
		addView(mHint);
		// Puts the footer in its initial state so the hint has text from the start.
		resetImpl();
	}

	@Override
	public int getContentHeight() {
		// 0 until the footer has been laid out.
		return getHeight();
	}

	@Override
	public int getScroll() {
		return 0;
	}

	/**
	 * Does nothing, so scroll changes from the list never move the footer.
	 */
	@Override
	public void setScroll(int scroll) {
	}

	@Override
	public void pullToRefreshImpl() {
		mProgress.setVisibility(View.GONE);
		mHint.setText("上拉加载更多");
	}

	@Override
	public void releaseToRefreshImpl() {
		mProgress.setVisibility(View.GONE);
		mHint.setText("松开加载更多");
	}

	@Override
	public void refreshingImpl() {
		mProgress.setVisibility(View.VISIBLE);
		mHint.setText("正在加载...");
	}

	@Override
	public void resetImpl() {
		pullToRefreshImpl();
	}
}
