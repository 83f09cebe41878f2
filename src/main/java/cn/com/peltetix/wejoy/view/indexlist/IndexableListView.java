/*
 * A ListView that draws its own section bar along the right edge and handles touches on it. When
 * the index is on and the adapter is a SectionIndexer, draw paints the bar and stores its
 * rectangle in mBarRect. Touch handling uses that rectangle to start indexing, map the finger's y
 * to a section and select that section's first row, while draw shows a large preview of the
 * current section.
 */
package cn.com.peltetix.wejoy.view.indexlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 带字母索引条的列表: setFastScrollEnabled(true) 后在右边画出适配器(SectionIndexer)的分组,
 * 在索引条上按下或滑动时跳到对应分组, 并在中间显示当前分组的字。
 */
public class IndexableListView extends ListView {

	private boolean mIndexEnabled = false;
	private SectionIndexer mIndexer;
	/** 正在索引条上滑动 */
	private boolean mIndexing = false;
	private int mCurrentSection = -1;
	private float mDensity;
	private float mScaledDensity;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mBarRect = new RectF();

	public IndexableListView(Context context) {
		this(context, null);
	}

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDensity = context.getResources().getDisplayMetrics().density;
		mScaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
	}

	@Override
	public void setFastScrollEnabled(boolean enabled) {
		// super is not called, so the platform fast scroller stays off and this flag only switches
		// the custom bar.
		mIndexEnabled = enabled;
		invalidate();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		mIndexer = adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
	}

	private Object[] getSections() {
		return mIndexEnabled && mIndexer != null ? mIndexer.getSections() : null;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Object[] sections = getSections();
		if (sections == null || sections.length == 0) {
			return;
		}
		float margin = 5 * mDensity;
		// The bar is 20 dp wide and 5 dp in from the right, top and bottom. At density 2 in a 720
		// px wide view it spans x 670 to 710.
		mBarRect.set(getWidth() - margin - 20 * mDensity, margin, getWidth() - margin, getHeight() - margin);
		mPaint.setColor(mIndexing ? 0x66000000 : 0x22000000);
		canvas.drawRoundRect(mBarRect, 5 * mDensity, 5 * mDensity, mPaint);

		float itemHeight = mBarRect.height() / sections.length;
		mPaint.setColor(mIndexing ? Color.WHITE : Color.DKGRAY);
		// Text is 12 sp unless a row is shorter, in which case it is 90% of the row height.
		mPaint.setTextSize(Math.min(12 * mScaledDensity, itemHeight * 0.9f));
		mPaint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < sections.length; i++) {
			// ascent is negative, so subtracting ascent and descent centres the glyphs vertically
			// within row i.
			float y = mBarRect.top + itemHeight * i + (itemHeight - mPaint.ascent() - mPaint.descent()) / 2;
			canvas.drawText(String.valueOf(sections[i]), mBarRect.centerX(), y, mPaint);
		}

		// 滑动索引时在中间显示当前分组
		if (mIndexing && mCurrentSection >= 0 && mCurrentSection < sections.length) {
			float size = 70 * mDensity;
			RectF preview = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2,
					(getWidth() + size) / 2, (getHeight() + size) / 2);
			mPaint.setColor(0x99000000);
			canvas.drawRoundRect(preview, 8 * mDensity, 8 * mDensity, mPaint);
			mPaint.setColor(Color.WHITE);
			mPaint.setTextSize(40 * mScaledDensity);
			canvas.drawText(String.valueOf(sections[mCurrentSection]), preview.centerX(),
					preview.centerY() - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 索引条上的手势不交给列表项
		Object[] sections = getSections();
		// mBarRect is only filled in draw, so before the first draw it is empty and nothing is
		// intercepted. Claiming touches on the bar sends them to onTouchEvent instead of the rows.
		if (sections != null && sections.length > 0 && mBarRect.contains(ev.getX(), ev.getY())) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Object[] sections = getSections();
		if (sections != null && sections.length > 0) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (mBarRect.contains(ev.getX(), ev.getY())) {
					mIndexing = true;
					selectSection(sections.length, ev.getY());
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mIndexing) {
					selectSection(sections.length, ev.getY());
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mIndexing) {
					mIndexing = false;
					// Going back to -1 means the next press selects again, even if it lands on the
					// same section.
					mCurrentSection = -1;
					invalidate();
					return true;
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/** 按 y 坐标选中分组并跳到它的第一项 */
	private void selectSection(int count, float y) {
		// Example: bar top 10, height 1000 and 26 sections. y = 500 gives (490 / 1000) * 26 =
		// 12.74, so section 12. A y past either end is clamped to the first or last section.
		int section = (int) ((y - mBarRect.top) / mBarRect.height() * count);
		section = Math.max(0, Math.min(section, count - 1));
		if (section != mCurrentSection) {
			mCurrentSection = section;
			// Header views come before the adapter rows, so their count is added to the indexer's
			// position.
			setSelection(getHeaderViewsCount() + mIndexer.getPositionForSection(section));
		}
		invalidate();
	}
}
