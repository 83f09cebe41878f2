/*
 * Swipe-to-go-back container that lets an activity's whole window content be dragged right from
 * the left screen edge. attachToActivity moves the decor view's first child into this layout, and
 * a ViewDragHelper captures only left-edge drags, clamps the content between 0 and its width and,
 * on release, settles it back to 0 or fully out. Each position change is stored in mContentLeft
 * for onLayout and turned into mScrollPercent, which fades the scrim that drawChild paints beside
 * the content while a drag or settle runs. The activity finishes, without a transition, once the
 * content reaches its width plus the shadow width, which only the settle animation goes to because
 * drags stop at the width.
 */
package cn.com.peltetix.wejoy.view.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑返回：从屏幕左边缘向右滑动，页面跟手移走，滑过一定比例或快速滑动后关闭 Activity
 */
public class SwipeBackLayout extends FrameLayout {

	/** 松手时超过这个比例就关闭 */
	private static final float SCROLL_THRESHOLD = 0.3f;
	/**
	 * Only its top byte, the alpha, is scaled by the scroll; the color bits are kept as they are.
	 */
	private static final int SCRIM_COLOR = 0x99000000;

	private Activity mActivity;
	private View mContentView;
	private final ViewDragHelper mDragHelper;
	private final GradientDrawable mShadow;
	private final int mShadowWidth;
	private boolean mEnable = true;
	/**
	 * Last dragged position, kept so a later layout pass puts the content where the drag left it.
	 */
	private int mContentLeft;
	/**
	 * left divided by width plus shadow width: 0 at rest, 1 when fully out.
	 */
	private float mScrollPercent;
	/**
	 * Set during onLayout so requestLayout calls caused by laying out the child are dropped.
	 */
	private boolean mInLayout;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
		mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
		// Minimum fling speed of 400dp per second; slower releases count as zero velocity in the
		// release decision.
		mDragHelper.setMinVelocity(400 * density);
		// 10dp shadow strip drawn to the left of the content.
		mShadowWidth = (int) (10 * density);
		mShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				new int[] { 0x00000000, 0x33000000 });
	}

	/** 是否允许侧滑返回 */
	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	/**
	 * 把 Activity 的整个界面(DecorView 的第一个子视图)放进本布局，再把本布局放回 DecorView
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		// Resource id of the theme's window background; 0 when the attribute is not a resource,
		// and setting resource 0 leaves the content without a background.
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		int background = a.getResourceId(0, 0);
		a.recycle();
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The first decor child is cast to ViewGroup, so that child must be one.
		ViewGroup decorChild = (ViewGroup) decor.getChildAt(0);
		// 窗口背景移到内容上，滑开后露出下面的页面
		decorChild.setBackgroundResource(background);
		// A view can only have one parent, so it is removed from the decor before being added
		// here.
		decor.removeView(decorChild);
		addView(decorChild);
		mContentView = decorChild;
		decor.addView(this);
	}

	/** 动画滑出页面并关闭 Activity */
	public void scrollToFinishActivity() {
		// Slides to width plus shadow, where onViewPositionChanged reaches percent 1 and finishes
		// the activity; invalidate starts the computeScroll loop.
		mDragHelper.smoothSlideViewTo(mContentView, mContentView.getWidth() + mShadowWidth, 0);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mEnable) {
			return false;
		}
		// The helper decides interception; when disabled, children get all events.
		return mDragHelper.shouldInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mEnable) {
			return false;
		}
		mDragHelper.processTouchEvent(event);
		// Consumes every event while enabled so the helper keeps receiving the drag.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		mInLayout = true;
		if (mContentView != null) {
			// Only the content child is positioned, offset by mContentLeft and sized by its
			// measured size.
			mContentView.layout(mContentLeft, 0, mContentLeft + mContentView.getMeasuredWidth(),
					mContentView.getMeasuredHeight());
		}
		mInLayout = false;
	}

	@Override
	public void requestLayout() {
		// 拖动中由 onViewPositionChanged 移动内容，不重新布局
		if (!mInLayout) {
			super.requestLayout();
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean ret = super.drawChild(canvas, child, drawingTime);
		// Shadow and scrim are drawn only while the helper is dragging or settling.
		if (child == mContentView && mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
			// 内容左边的阴影和越来越淡的遮罩
			mShadow.setBounds(child.getLeft() - mShadowWidth, child.getTop(), child.getLeft(), child.getBottom());
			mShadow.draw(canvas);
			// Example: alpha 0x99 is 153; at half scroll the scrim alpha is 76, and at full scroll
			// 0.
			int alpha = (int) (((SCRIM_COLOR >>> 24) & 0xFF) * (1 - mScrollPercent));
			canvas.save();
			// The scrim covers only the area left of the shadow, the part of the window the
			// content has uncovered.
			canvas.clipRect(0, 0, child.getLeft() - mShadowWidth, getHeight());
			canvas.drawColor(alpha << 24 | (SCRIM_COLOR & 0xFFFFFF));
			canvas.restore();
		}
		return ret;
	}

	@Override
	public void computeScroll() {
		// continueSettling moves the view one step, which calls onViewPositionChanged; another
		// frame is requested until settling ends.
		if (mDragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private class ViewDragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			// Captures only the content, and only for pointers that started on the left edge.
			return child == mContentView && mDragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			// A positive range lets the helper treat the view as horizontally draggable when
			// checking touch slop.
			return 1;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// Keeps the content between its rest position and one width to the right.
			return Math.min(child.getWidth(), Math.max(left, 0));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			mContentLeft = left;
			// Example: width 1080 and shadow 20, left 330 gives 0.3.
			mScrollPercent = Math.abs((float) left / (mContentView.getWidth() + mShadowWidth));
			invalidate();
			// The isFinishing check stops later frames from calling finish again.
			if (mScrollPercent >= 1 && !mActivity.isFinishing()) {
				mActivity.finish();
				mActivity.overridePendingTransition(0, 0);
			}
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			int width = releasedChild.getWidth();
			// Any rightward release velocity closes, any leftward one returns; with no velocity
			// the page closes only past 0.3. Example: width 1080, shadow 20, left 400 gives about
			// 0.36, so it closes.
			int left = xvel > 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD) ? width + mShadowWidth : 0;
			mDragHelper.settleCapturedViewAt(left, 0);
			invalidate();
		}
	}
}
