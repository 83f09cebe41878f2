/*
 * Lays adapter views out side by side and scrolls them by moving one horizontal offset. The
 * GestureDetector changes mNextX on drags, or drives a Scroller on flings, and then requests
 * layout. onLayout first drops children that have left the screen into a recycle queue, then adds
 * adapter views on either side until the width is covered, then places them from mDisplayOffset.
 * mLeftViewIndex, mRightViewIndex and mDisplayOffset must change together. The recycle queue
 * supplies convertView for later getView calls.
 */
package cn.com.peltetix.wejoy.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表: 按适配器从左到右排列子项, 可拖动和快速滑动, 移出屏幕的子项回收再用, 点击子项回调 OnItemClickListener。
 * 高度不是固定值时取第一项的高度。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** 屏幕上最左边一项之前那一项的位置 */
	private int mLeftViewIndex = -1;
	/** 屏幕上最右边一项之后那一项的位置 */
	private int mRightViewIndex = 0;
	/**
	 * mCurrentX is the scroll position used at the last layout and mNextX the one wanted at the
	 * next; their difference is how far the children shift.
	 */
	private int mCurrentX;
	private int mNextX;
	/**
	 * The largest allowed scroll, left at Integer.MAX_VALUE until the last adapter item has been
	 * laid out.
	 */
	private int mMaxX = Integer.MAX_VALUE;
	/** 最左边一项的左边相对本 view 的偏移 */
	private int mDisplayOffset = 0;
	private Scroller mScroller;
	private GestureDetector mGesture;
	private Queue<View> mRemovedViewQueue = new LinkedList<View>();
	private boolean mDataChanged = false;

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// onLayout will rebuild from the first item and scroll back to the old position.
			mDataChanged = true;
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			reset();
			invalidate();
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// 横向拖动时不让外层列表或下拉刷新抢走手势
				getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is positive when the finger moves left, which raises the scroll
				// position and shifts the items left.
				mNextX += (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Velocity is negated because a rightward fling (positive velocityX) must lower
				// the scroll position. The Scroller is bounded to 0..mMaxX, and onLayout reads its
				// value on each pass.
				mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						// Child i on screen is adapter position mLeftViewIndex + 1 + i, because
						// mLeftViewIndex points one before the first visible item.
						int position = mLeftViewIndex + 1 + i;
						performItemClick(child, position, mAdapter.getItemId(position));
						break;
					}
				}
				return true;
			}
		});
	}

	private synchronized void reset() {
		mLeftViewIndex = -1;
		mRightViewIndex = 0;
		mDisplayOffset = 0;
		mCurrentX = 0;
		mNextX = 0;
		mMaxX = Integer.MAX_VALUE;
		mScroller.forceFinished(true);
		removeAllViewsInLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		reset();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
			// Without an exact height, item 0 is measured using a recycled view and then handed
			// back to the queue. Its height plus padding becomes this view's height, capped by an
			// AT_MOST limit.
			View child = mAdapter.getView(0, mRemovedViewQueue.poll(), this);
			measureItem(child, heightMeasureSpec);
			mRemovedViewQueue.offer(child);
			int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	private void measureItem(View child, int heightMeasureSpec) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			child.setLayoutParams(params);
		}
		// A positive layout width is used exactly. WRAP_CONTENT and MATCH_PARENT both leave the
		// width unspecified, so the item takes its own width.
		int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
	}

	private void addAndMeasureChild(View child, int viewPos) {
		measureItem(child, MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
		// Index -1 appends on the right and 0 inserts on the left. Passing true keeps the add from
		// requesting another layout while one is running.
		addViewInLayout(child, viewPos, child.getLayoutParams(), true);
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (mDataChanged) {
			// 数据变了: 重新从头排, 尽量保持原来的滚动位置
			int oldCurrentX = mCurrentX;
			reset();
			mNextX = oldCurrentX;
			mDataChanged = false;
		}
		if (mScroller.computeScrollOffset()) {
			mNextX = mScroller.getCurrX();
		}
		if (mNextX <= 0) {
			mNextX = 0;
			mScroller.forceFinished(true);
		}
		if (mNextX >= mMaxX) {
			mNextX = mMaxX;
			mScroller.forceFinished(true);
		}
		// Positive dx moves children right. Trace with width 300 and five items 100 wide: the
		// first pass adds items 0-2. Scrolling to 150 gives dx = -150, which drops item 0 (100 -
		// 150 <= 0, offset 100) and adds items 3 and 4. Adding item 4 sets mMaxX = 0 + 500 - 300 =
		// 200, and items 1-4 are placed from 100 - 150 = -50.
		int dx = mCurrentX - mNextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		mCurrentX = mNextX;
		if (!mScroller.isFinished()) {
			// While a fling is still running, another layout is posted so the animation keeps
			// advancing.
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private void fillList(int dx) {
		View child = getChildAt(getChildCount() - 1);
		int edge = child != null ? child.getRight() : 0;
		// 右边补满
		while (edge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
			child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			edge += child.getMeasuredWidth();
			if (mRightViewIndex == mAdapter.getCount() - 1) {
				mMaxX = Math.max(mCurrentX + edge - getWidth(), 0);
			}
			mRightViewIndex++;
		}
		child = getChildAt(0);
		edge = child != null ? child.getLeft() : 0;
		// 左边补满
		while (edge + dx > 0 && mLeftViewIndex >= 0) {
			child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			edge -= child.getMeasuredWidth();
			mLeftViewIndex--;
			mDisplayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			mDisplayOffset += child.getMeasuredWidth();
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mLeftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mRightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			mDisplayOffset += dx;
			int left = mDisplayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int width = child.getMeasuredWidth();
				child.layout(left, getPaddingTop(), left + width, getPaddingTop() + child.getMeasuredHeight());
				left += width;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The detector sees every event even when a child has consumed it, so drags that start on
		// clickable items still scroll.
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}
}
