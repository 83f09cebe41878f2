/*
 * A ListView with a pull-down header for refresh and a pull-up footer for loading more.
 * onTouchEvent turns vertical finger moves into header height or footer bottom margin, scaled by
 * OFFSET_RADIO. On release it decides whether to fire a listener callback and starts a Scroller
 * animation, which computeScroll applies frame by frame. The state flags mPullRefreshing,
 * mPullLoading, mEnablePullLoad and mNoMore set what the touch handling does and which hint texts
 * are shown. setAdapter must run before the footer appears.
 */
package cn.com.peltetix.wejoy.view.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表。
 * 顶部下拉超过头部高度后松开调用 onRefresh, 拉到底部继续上拉超过一定距离后松开(或点击底部)调用 onLoadMore;
 * 加载完成后由使用者调用 stopRefresh / stopLoadMore。
 */
public class XListView extends ListView {

	/** 拉动距离与头部/底部变化的比例 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * Length in milliseconds of every bounce-back animation.
	 */
	private static final int SCROLL_DURATION = 400;

	/**
	 * -1 means no gesture is being tracked; the next event's raw Y then becomes the starting
	 * point.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	/** 正在回弹的是头部还是底部 */
	private boolean mScrollBackHeader;
	private IXListViewListener mListViewListener;

	// 头部: 容器的高度即可见高度
	private LinearLayout mHeaderContainer;
	private TextView mHeaderHint;
	private ProgressBar mHeaderProgress;
	/**
	 * The natural height of the hint row. Pulling the header strictly past this height arms a
	 * refresh, and a refresh keeps the header open at this height.
	 */
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 底部: 上拉时内容的下边距变大
	private LinearLayout mFooterView;
	private LinearLayout mFooterContent;
	private TextView mFooterHint;
	private ProgressBar mFooterProgress;
	/**
	 * The footer margin past which releasing loads more; at density 3 it is 150 px.
	 */
	private int mPullLoadDelta;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	/** 已到最后一页: 底部显示"没有更多了" */
	private boolean mNoMore;
	/**
	 * Set the first time setAdapter runs, so the footer is added exactly once.
	 */
	private boolean mIsFooterReady = false;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		this(context, attrs, true);
	}

	/** withHeader 为 false 时不加下拉刷新的头部 */
	protected XListView(Context context, AttributeSet attrs, boolean withHeader) {
		super(context, attrs);
		mScroller = new Scroller(context);
		float density = getResources().getDisplayMetrics().density;
		mPullLoadDelta = (int) (50 * density);
		if (withHeader) {
			mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			mHeaderHint = new TextView(context);
			LinearLayout content = row(context, mHeaderProgress, mHeaderHint);
			// Measuring with UNSPECIFIED gives the row's natural height, with no limit from a
			// parent.
			content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mHeaderHeight = content.getMeasuredHeight();
			mHeaderContainer = new LinearLayout(context);
			// Bottom gravity keeps the hint row at the bottom of the container, so a growing
			// container reveals it from its lower edge upward.
			mHeaderContainer.setGravity(Gravity.BOTTOM);
			mHeaderContainer.addView(content, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
			// 列表按0高度的头部量出它的内容高度, 所以可见高度放在外层LinearLayout里的一层上
			LinearLayout header = new LinearLayout(context);
			// The container starts at height 0, so the header is hidden until it is pulled.
			header.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
			// The header is added as not selectable, so it takes no list clicks.
			addHeaderView(header, null, false);
			setHeaderState(false);
		} else {
			// mHeaderContainer stays null here, and the header methods and touch checks then treat
			// the header height as 0.
			mEnablePullRefresh = false;
		}
		mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mFooterHint = new TextView(context);
		mFooterContent = row(context, mFooterProgress, mFooterHint);
		mFooterView = new LinearLayout(context);
		mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// A click loads more only when startLoadMore's guards allow it.
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer content starts hidden until loading more is turned on.
		setPullLoadEnable(false);
	}

	/** 进度圈 + 提示文字, 居中的一行 */
	private static LinearLayout row(Context context, ProgressBar progress, TextView hint) {
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		progress.setVisibility(View.GONE);
		row.addView(progress);
		hint.setTextColor(Color.GRAY);
		hint.setPadding(pad, pad, pad, pad);
		row.addView(hint);
		return row;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次, 放在所有使用者的底部之后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/** 是否可下拉刷新 */
	public void setPullRefreshEnable(boolean enable) {
		// Pull-to-refresh can never be turned on for a list built without a header.
		mEnablePullRefresh = enable && mHeaderContainer != null;
		// Turning it off closes the header at once, except while a refresh is still running.
		if (!mEnablePullRefresh && mHeaderContainer != null && !mPullRefreshing) {
			setHeaderVisibleHeight(0);
		}
	}

	/** 是否可加载更多: 关闭时底部隐藏(noMore 之后仍显示"没有更多了") */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// Turning loading on clears the no-more state and any load that was running, and shows
		// "查看更多".
		if (enable) {
			mNoMore = false;
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(false, false);
		} else if (!mNoMore) {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	/** 已到最后一页: 不再加载, 底部显示"没有更多了" */
	public void noMore() {
		// After this, pulling and footer clicks do nothing until setPullLoadEnable(true) is
		// called.
		mNoMore = true;
		mEnablePullLoad = false;
		mPullLoading = false;
		mFooterContent.setVisibility(View.VISIBLE);
		setFooterState(false, false);
	}

	/** 刷新结束, 收起头部 */
	public void stopRefresh() {
		// Acts only while a refresh is running, so extra calls do nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// The hint is reset before the bounce starts, using the current height.
			setHeaderState(false);
			resetHeaderHeight();
		}
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			// Only the text and progress change here; the footer margin was already animated back
			// to 0 on release.
			setFooterState(false, false);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void setHeaderState(boolean refreshing) {
		mHeaderProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		if (refreshing) {
			mHeaderHint.setText("正在刷新...");
		} else {
			// Strictly greater: a height equal to mHeaderHeight still shows the pull hint.
			mHeaderHint.setText(getHeaderVisibleHeight() > mHeaderHeight ? "松开刷新" : "下拉刷新");
		}
	}

	private void setFooterState(boolean ready, boolean loading) {
		mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		// Order of precedence: the no-more text wins over the loading text, which wins over the
		// release text, which wins over the default text.
		mFooterHint.setText(mNoMore ? "没有更多了" : loading ? "正在加载..." : ready ? "松开加载更多" : "查看更多");
	}

	private int getHeaderVisibleHeight() {
		// Without a header this is 0, so the header branch of onTouchEvent never sees a positive
		// height.
		return mHeaderContainer == null ? 0 : mHeaderContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
		// Clamping keeps an upward drag from making the height negative.
		lp.height = Math.max(height, 0);
		mHeaderContainer.setLayoutParams(lp);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = Math.max(margin, 0);
		mFooterContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		// The delta is truncated, so a finger move of 9 px becomes 9 / 1.8 = 5 px of header.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		// While refreshing, the refreshing text stays as it is instead of switching to the pull or
		// release text.
		if (!mPullRefreshing) {
			setHeaderState(false);
		}
		// 头部变高时保持在顶部
		setSelection(0);
	}

	/** 头部回弹: 刷新中停在完整高度, 否则收起 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// The header is left alone when it is already closed, or when it is refreshing and not
		// taller than its natural height.
		if (height == 0 || (mPullRefreshing && height <= mHeaderHeight)) {
			return;
		}
		// Example: refreshing at a height of 300 with mHeaderHeight 120 animates from 300 by -180
		// down to 120.
		int finalHeight = mPullRefreshing ? mHeaderHeight : 0;
		mScrollBackHeader = true;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int margin = getFooterBottomMargin() + (int) delta;
		if (!mPullLoading) {
			// Passing mPullLoadDelta switches the hint to the release text; the hint is not
			// touched while a load is running.
			setFooterState(margin > mPullLoadDelta, false);
		}
		setFooterBottomMargin(margin);
	}

	private void resetFooterHeight() {
		int margin = getFooterBottomMargin();
		// Nothing to animate when the margin is already 0.
		if (margin > 0) {
			mScrollBackHeader = false;
			mScroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		// Guards against loading when loading is off or a load is already running, so onLoadMore
		// fires once per load.
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(false, true);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose down event never reached this method, so the first delta is not
		// measured from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive delta means the finger moved down since the last event.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header branch comes first; it runs at the top of the list while the header is
			// open or the finger moves down.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// The sign is flipped so that an upward move makes the margin larger.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Every other action, including up and cancel, ends the gesture.
		default:
			mLastY = -1;
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0) {
				// A refresh starts only when the header was pulled past its full height and no
				// refresh is already running.
				if (!mPullRefreshing && getHeaderVisibleHeight() > mHeaderHeight) {
					mPullRefreshing = true;
					setHeaderState(true);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// Runs after mPullRefreshing may have become true, so the header settles at full
				// height instead of closing.
				resetHeaderHeight();
			}
			if (getFooterBottomMargin() > 0) {
				// Load more only when released past the threshold; the margin bounces back either
				// way.
				if (getFooterBottomMargin() > mPullLoadDelta) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Events always go on to ListView, so normal scrolling keeps working while the header or
		// footer is pulled.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame applies its current value and postInvalidate asks
		// for another frame, until the animation ends.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBackHeader) {
				setHeaderVisibleHeight(mScroller.getCurrY());
			} else {
				setFooterBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	/** 下拉刷新和加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
