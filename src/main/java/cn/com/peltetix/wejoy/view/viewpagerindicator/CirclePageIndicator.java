/*
 * Dot indicator for a ViewPager: one outlined circle per page and a filled circle that slides
 * between them as the pager scrolls. setViewPager subscribes to page changes and to the adapter's
 * data changes, both of which trigger remeasure or redraw. onPageScrolled keeps the current page
 * and fraction that onDraw uses to place the filled dot, and every pager callback is forwarded to
 * an optional listener.
 */
package cn.com.peltetix.wejoy.view.viewpagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆点页面指示器：每页一个空心圆点，当前页实心，随 ViewPager 滑动移动
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Dot radius of 3dp; both the dot size and the spacing derive from it.
	 */
	private final float mRadius;
	private ViewPager mViewPager;
	/**
	 * Optional listener that receives every pager callback after the indicator has handled it.
	 */
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	/**
	 * Fraction of the way to the next page; the filled dot is drawn at page plus fraction.
	 */
	private float mPageOffset;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// 页数变了重新测量
			requestLayout();
			invalidate();
		}
	};

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		mRadius = 3 * density;
		mPaintStroke.setStyle(Paint.Style.STROKE);
		mPaintStroke.setStrokeWidth(density);
		mPaintStroke.setColor(0xFFCCCCCC);
		mPaintFill.setColor(0xFFE8403F);
	}

	private int getCount() {
		// 0 without a pager or adapter, which makes onDraw draw nothing.
		return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// 圆点间距为一个直径
		int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count - 1) * 2 * mRadius + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
		setMeasuredDimension(resolveSize(Math.max(width, 0), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// Center-to-center distance of 4r: one diameter of dot plus one of gap.
		float step = 4 * mRadius;
		// 整排圆点水平居中
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (count * step - 2 * mRadius)) / 2 + mRadius;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, mRadius, mPaintStroke);
		}
		// Example: page 1 with offset 0.5 puts the filled dot halfway between the second and third
		// circles.
		canvas.drawCircle(left + (mCurrentPage + mPageOffset) * step, cy, mRadius, mPaintFill);
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Setting the same pager again does nothing; a different one replaces the old pager's page
		// listener.
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		mViewPager = view;
		mViewPager.addOnPageChangeListener(this);
		if (mViewPager.getAdapter() != null) {
			mViewPager.getAdapter().registerDataSetObserver(mObserver);
		}
		// Starts at the pager's current page.
		mCurrentPage = mViewPager.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// Needs a pager set first; the pager itself also reports the change back through
		// onPageSelected.
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPage = position;
		mPageOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Only applied when no scroll is under way; otherwise onPageScrolled keeps position and
		// offset in step.
		if (mPageOffset == 0) {
			mCurrentPage = position;
			invalidate();
		}
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Not used by the indicator itself, only forwarded.
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
