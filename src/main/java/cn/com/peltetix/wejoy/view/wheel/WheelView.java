/*
 * Vertical picker that draws adapter text views in a column around currentItem, with an overlay on
 * the center row and fading shadows at both ends. Drags go through the GestureDetector into
 * doScroll, which adds to scrollingOffset and moves currentItem each time the offset passes a
 * whole item height. Flings and snapping both run on one Scroller whose positions computeScroll
 * turns into doScroll deltas. When a fling ends, or a touch lifts with the scroller idle, justify
 * animates the leftover offset to the nearest whole row, and the justifying flag tells the two
 * animations apart.
 */
package cn.com.peltetix.wejoy.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动或甩动选择条目，停下时对齐到中间一项
 */
public class WheelView extends View {

	/** 对齐动画时长 */
	private static final int JUSTIFY_DURATION = 300;

	/**
	 * The single itemView is handed back to this adapter for reuse on each getItemView call.
	 */
	private AbstractWheelTextAdapter viewAdapter;
	private int currentItem;
	/**
	 * Rows shown at once; the measured height is item height times this.
	 */
	private int visibleItems = 5;
	private boolean cyclic;
	/** 条目整体的偏移，正数表示向下拖动 */
	private int scrollingOffset;
	/**
	 * 0 means not measured yet; reset when the adapter changes.
	 */
	private int itemHeight;
	/**
	 * One view reused for every index, so it must be measured and laid out again before each draw.
	 */
	private TextView itemView;

	private Drawable centerDrawable;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * Scroller Y already applied, so computeScroll passes only the change since the last frame.
	 */
	private int lastScrollY;
	/**
	 * True while the snap animation runs, so the end of a fling triggers justify but the end of a
	 * snap does not.
	 */
	private boolean justifying;

	/**
	 * Called on every currentItem change, including each row passed during a drag or fling.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets the detector go on to report scroll and fling.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceY is previous minus current, so the negation makes dragging down
				// increase the offset.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = 0;
				justifying = false;
				// Fling starts at 0 with very wide limits; only the deltas of getCurrY are used,
				// so the absolute values do not matter.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
				invalidate();
				return true;
			}
		});
		// 长按会吃掉后面的拖动
		gestureDetector.setIsLongpressEnabled(false);
		centerDrawable = getResources().getDrawable(R.drawable.wheel_val_holo);
		// Default shadows go from opaque white at the edges to fully transparent toward the
		// middle.
		setShadowColor(0xFFFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
	}

	/** 设置适配器，当前项超出新条目数时取最后一项 */
	public void setViewAdapter(AbstractWheelTextAdapter adapter) {
		viewAdapter = adapter;
		// Clears the cached height so the next getItemHeight measures item 0 of the new adapter.
		itemHeight = 0;
		int count = getItemsCount();
		// Example: current 7 with 5 new items becomes 4; with no items it becomes 0. Listeners are
		// not notified here.
		if (currentItem >= count) {
			currentItem = Math.max(0, count - 1);
		}
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 直接选中第 index 项(循环时取模)，通知监听 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Out-of-range indexes are ignored unless cyclic; then -1 with 5 items maps to 4.
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		// Stops any fling and clears the offset so the chosen item is shown centered.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		changeItem(index);
		invalidate();
	}

	private void changeItem(int index) {
		// Choosing the current item again notifies nobody.
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener l : changingListeners) {
			l.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** 背景图 */
	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	/** 盖在中间选中项上的图 */
	public void setWheelForeground(int resource) {
		centerDrawable = getResources().getDrawable(resource);
		invalidate();
	}

	/** 上下两端渐隐阴影的颜色，从边缘到中间 */
	public void setShadowColor(int start, int middle, int end) {
		int[] colors = new int[] { start, middle, end };
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		invalidate();
	}

	/** 停止滚动并对齐到最近的一项 */
	public void stopScrolling() {
		scroller.forceFinished(true);
		justify();
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	private TextView getItemView(int index) {
		itemView = viewAdapter.getItemView(index, itemView);
		return itemView;
	}

	private int getItemHeight() {
		// Measured once from item 0 at natural size. Without items or with a zero height, the view
		// height divided by visibleItems is used, at least 1 so later divisions by it cannot be by
		// zero.
		if (itemHeight == 0 && getItemsCount() > 0) {
			TextView v = getItemView(0);
			v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			itemHeight = v.getMeasuredHeight();
		}
		return itemHeight > 0 ? itemHeight : Math.max(1, getHeight() / visibleItems);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		// Width is the widest item at natural size.
		for (int i = 0; i < getItemsCount(); i++) {
			TextView v = getItemView(i);
			v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			width = Math.max(width, v.getMeasuredWidth());
		}
		// Example: items 40px tall with 5 visible give 200px.
		int height = getItemsCount() > 0 ? getItemHeight() * visibleItems : 0;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int w = getWidth();
		int h = getItemHeight();
		int center = getHeight() / 2;
		// One extra row on each side is drawn so rows sliding in at the edges appear; with 5
		// visible, rows -3 to 3 are drawn.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				// Cyclic wheels wrap around; otherwise rows past either end are left blank.
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			TextView v = getItemView(index);
			v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
			v.layout(0, 0, w, h);
			canvas.save();
			// Row i's top is center - h/2 + i*h + offset. Example: height 200, h 40, row -1,
			// offset 10 gives 100 - 20 - 40 + 10 = 50.
			canvas.translate(0, center - h / 2 + i * h + scrollingOffset);
			v.draw(canvas);
			canvas.restore();
		}
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, center - h / 2, w, center + h / 2);
			centerDrawable.draw(canvas);
		}
		// Each end shadow covers one and a half rows.
		int shadow = (int) (1.5 * h);
		topShadow.setBounds(0, 0, w, shadow);
		topShadow.draw(canvas);
		bottomShadow.setBounds(0, getHeight() - shadow, w, getHeight());
		bottomShadow.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are consumed even when disabled or empty, so nothing behind the wheel receives
		// them.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A new touch stops any running fling or snap where it is.
			scroller.forceFinished(true);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// The detector runs first so a fling has already started the scroller; an idle scroller
		// means no fling, so the wheel snaps now, while a fling snaps when it ends in
		// computeScroll.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			justify();
		}
		return true;
	}

	/** 按 delta 像素移动条目，越过半项以上时换当前项 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int h = getItemHeight();
		int offset = scrollingOffset + delta;
		// Integer division truncates toward zero, so the row changes only after a full item
		// height. Example: h 40, offset 95 moves two rows back with 15 left over; offset -50 moves
		// one row forward with -10 left.
		int shift = offset / h;
		int pos = currentItem - shift;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// Without wrapping, the shift is limited to the rows that exist, and the position
			// stops at the first or last item.
			shift = currentItem;
			pos = 0;
		} else if (pos >= count) {
			shift = currentItem - count + 1;
			pos = count - 1;
		}
		offset -= shift * h;
		// 不循环时两端不能再拖
		if (!cyclic && ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0))) {
			offset = 0;
		}
		scrollingOffset = offset;
		changeItem(pos);
		invalidate();
	}

	/** 动画滚到最近的整项 */
	private void justify() {
		int h = getItemHeight();
		// Moves back to the current row, or on past half an item to the next one. Example: h 40,
		// offset 25 gives target 15, the offset reaches 40 and doScroll moves one row; offset -25
		// gives -15.
		int target = -scrollingOffset;
		if (Math.abs(scrollingOffset) > h / 2) {
			target = scrollingOffset > 0 ? h - scrollingOffset : -h - scrollingOffset;
		}
		// Already aligned: clear the flag and start nothing.
		if (target == 0) {
			justifying = false;
			return;
		}
		justifying = true;
		lastScrollY = 0;
		// Snap runs from 0 to target over 300ms and is applied through the same doScroll path.
		scroller.startScroll(0, 0, 0, target, JUSTIFY_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			// Applies only the change since the last frame.
			doScroll(y - lastScrollY);
			lastScrollY = y;
			// Still running: keep redrawing. A finished fling is followed by a snap, and a
			// finished snap clears the flag.
			if (!scroller.isFinished()) {
				postInvalidate();
			} else if (!justifying) {
				// 甩动结束后对齐
				justify();
			} else {
				justifying = false;
			}
		}
	}
}
