/*
 * Base for pull-to-refresh headers: stores the scroll value and the collapsible height the list
 * works with, and animates an optional rotating icon. setScroll turns the icon in step with the
 * pull while no animation is attached, refreshingImpl attaches an endless spin, and resetImpl
 * removes it and zeroes the rotation. Subclasses decide how scroll actually moves their content
 * and must set the content height themselves, for example from measureView.
 */
package cn.com.peltetix.wejoy.view.pulltorefresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 下拉刷新头部的基类: 记录 scroll 和可收起的高度; 设置了旋转图标时, 下拉中图标随拉动距离转动, 刷新中一直旋转。
 * 子类自己决定 scroll 怎样移动内容(一般是 setPadding(0, scroll, 0, 0))。
 */
public abstract class BaseHeaderLayout extends LinearLayout implements ILoadingLayout {

	/**
	 * Height the list may collapse; 0 until a subclass calls setContentHeight.
	 */
	private int mContentHeight;
	/**
	 * Only stored here; moving content by this value is left to subclasses.
	 */
	private int mScroll;
	private ImageView mRotateView;

	public BaseHeaderLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	/** 测量 view, 之后 getMeasuredHeight() 才有值 */
	protected void measureView(View child) {
		// Views with no layout params are measured as MATCH_PARENT wide and WRAP_CONTENT tall.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 is UNSPECIFIED with size 0, so the child's width is not bounded by
		// any parent width.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		// A positive fixed height is measured exactly; anything else gets unbounded height, which
		// yields the natural content height.
		int heightSpec = p.height > 0 ? MeasureSpec.makeMeasureSpec(p.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, heightSpec);
	}

	public void setContentHeight(int height) {
		mContentHeight = height;
	}

	@Override
	public int getContentHeight() {
		return mContentHeight;
	}

	/** 下拉和刷新时转动的图标 */
	public void setRotateImageView(ImageView view) {
		mRotateView = view;
	}

	@Override
	public int getScroll() {
		return mScroll;
	}

	@Override
	public void setScroll(int scroll) {
		mScroll = scroll;
		// 未刷新时图标跟随拉动距离转动
		if (mRotateView != null && mRotateView.getAnimation() == null) {
			// Rotation in degrees is scroll plus content height. Example: content 120, fully
			// collapsed at scroll -120 gives 0 degrees, fully shown at scroll 0 gives 120. The
			// animation check leaves the icon alone while the refresh spin runs.
			mRotateView.setRotation(scroll + mContentHeight);
		}
	}

	@Override
	public void refreshingImpl() {
		if (mRotateView != null) {
			// Spins around the icon's center once per 800ms, repeating until resetImpl clears it.
			RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			anim.setDuration(800);
			anim.setRepeatCount(Animation.INFINITE);
			anim.setInterpolator(new LinearInterpolator());
			mRotateView.startAnimation(anim);
		}
	}

	@Override
	public void resetImpl() {
		if (mRotateView != null) {
			// Clearing the animation lets setScroll rotate the icon again.
			mRotateView.clearAnimation();
			mRotateView.setRotation(0);
		}
	}
}
