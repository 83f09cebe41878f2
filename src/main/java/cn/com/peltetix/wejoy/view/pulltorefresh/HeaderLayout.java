/*
 * Default pull-down header: a spinner and a status text in one centered row. It measures itself in
 * the constructor and uses its whole height as the collapsible height, and setScroll moves the
 * content through top padding. Each state method changes the text, with the spinner visible only
 * while refreshing.
 */
package cn.com.peltetix.wejoy.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * PullToRefreshListView 默认的下拉头部: 一行状态文字, 刷新时前面显示进度圈。整行高度都可收起。
 */
public class HeaderLayout extends BaseHeaderLayout {

	private ProgressBar mProgress;
	private TextView mHint;

	public HeaderLayout(Context context) {
		super(context);
		// Horizontal, unlike the base's vertical, so the spinner sits left of the text.
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgress.setVisibility(View.GONE);
		addView(mProgress);
		mHint = new TextView(context);
		mHint.setTextColor(Color.GRAY);
		mHint.setPadding(pad, pad, pad, pad);
		addView(mHint);
		// Reset runs before measuring so the hint already has text and the measured height
		// includes that line.
		resetImpl();
		measureView(this);
		// The whole measured row becomes collapsible, so a scroll of minus this height hides it
		// completely.
		setContentHeight(getMeasuredHeight());
	}

	@Override
	public void setScroll(int scroll) {
		super.setScroll(scroll);
		// Top padding equals scroll; a negative value pushes the row up out of view. Example:
		// height 96 and scroll -96 hide it, scroll 0 shows it fully.
		setPadding(0, scroll, 0, 0);
	}

	@Override
	public void pullToRefreshImpl() {
		mHint.setText("下拉刷新");
	}

	@Override
	public void releaseToRefreshImpl() {
		mHint.setText("松开刷新");
	}

	@Override
	public void refreshingImpl() {
		// The base spin only runs if a rotating image has been set; no such image is set here.
		super.refreshingImpl();
		mProgress.setVisibility(View.VISIBLE);
		mHint.setText("正在刷新...");
	}

	@Override
	public void resetImpl() {
		super.resetImpl();
		mProgress.setVisibility(View.GONE);
		mHint.setText("下拉刷新");
	}
}
