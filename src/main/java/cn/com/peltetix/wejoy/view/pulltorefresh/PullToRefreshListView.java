/*
 * A ListView with pull-down refresh through a header and scroll-to-bottom loading through a
 * footer. Touch events measure the drag from the top, doMovement slides the header and picks a
 * state, and on release doUp either starts a refresh or hides the header again. setState drives
 * the header and the listeners, while SmoothScrollRunnable animates the header offset. onScroll
 * records the last visible position, which onScrollStateChanged checks to start loading more.
 * Callers end each refresh with onRefreshComplete, and header views are attached only when
 * setAdapter runs.
 */
package cn.com.peltetix.wejoy.view.pulltorefresh;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener{
    /** 手指按下Y坐标*/
    private float mInitialMotionY;
    /** 手指最后移动Y坐标 */
    private float mLastMotionY;
    /** 限制晃动距离*/
    private final int IDLE_DISTANCE = 5;
    /** 当前刷新模式*/
    private Mode currentMode = Mode.PULL_FROM_START;
    /** 记录跟随listView的头部*/
    private List<View> headerViews = new LinkedList<View>();
	private ILoadingLayout mHeaderLayout;
    private ILoadingLayout mFooterLayout;
    private SmoothScrollRunnable mCurrentSmoothScrollRunnable;
    /**
     * One past the last visible position (first visible plus visible count), set by onScroll and
     * compared with getCount to detect the bottom.
     */
    private int lastItem;
    /** 记录是否已经给Y坐标赋值*/
    private boolean isRecored = false;
    private OnRefreshListener mOnRefreshListener;
    private OnRefreshListener2 mOnRefreshListener2;
	private PullToRefreshState loadmoreState = PullToRefreshState.PULL_To_REFRESH;
	//是否有更多数据判别
	private boolean mHasMore = false;
    public interface OnRefreshListener {
        public void onRefresh();
    }

    public interface OnRefreshListener2 {
        /**下拉刷新 */
        public void onPullDownToRefresh();
        /**上拉加载 */
        public void onPullUpToRefresh();
    }
    public PullToRefreshListView(Context context) {
        this(context, null);
    }
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    /** 初始化*/
    private void init(Context context){
        setTargetApi();
        setFadingEdgeLength(0);
        setDividerHeight(0);
        setSelector(android.R.color.white);
        mHeaderLayout = new HeaderLayout(context);
        setHeaderView(mHeaderLayout);

        mFooterLayout = new FooterLayout(context);
        setOnScrollListener(this);
    }
    /**
     * Maps footer states to footer calls. setHasMore(false) uses RELEASE_To_REFRESH and a bottom
     * scroll uses REFRESHING. DONE also switches currentMode to PULL_FROM_END and calls the
     * pull-up listener. PULL_To_REFRESH only records the state.
     */
    private void setLoadMoreState(PullToRefreshState mState){
        switch (mState) {
            case RELEASE_To_REFRESH:
            	mFooterLayout.pullToRefreshImpl();
                break;
            case PULL_To_REFRESH:
            	
                break;
            case REFRESHING:
            	mFooterLayout.releaseToRefreshImpl();
            	
                break;
            case DONE:
            	currentMode = Mode.PULL_FROM_END;
            	mFooterLayout.refreshingImpl();
            	mOnRefreshListener2.onPullUpToRefresh();
                break;
        }
        loadmoreState = mState;
    }

    /**
     * Skips the drag: goes straight to REFRESHING, which shows the header fully and notifies the
     * listeners.
     */
    public void manualRefresh(){
        setState(PullToRefreshState.REFRESHING);
    }

	/**
	 * REFRESHING scrolls the header offset to 0 so it is fully shown, and DONE scrolls it to minus
	 * its content height so it is hidden. Both animate over 200 ms.
	 */
	private void setState(PullToRefreshState mState){
        switch (mState) {
            case RELEASE_To_REFRESH:
            	mHeaderLayout.releaseToRefreshImpl();
                break;
            case PULL_To_REFRESH:
            	mHeaderLayout.pullToRefreshImpl();
                break;
            case REFRESHING:
                currentMode = Mode.PULL_FROM_START;
                onRefreshing();
                smoothScrollTo(0, 200);
                break;
            case DONE:
                smoothScrollTo(-mHeaderLayout.getContentHeight(), 200);
                mHeaderLayout.resetImpl();
                setSelection(0);
                break;
        }
        this.mState = mState;
    }
    @Override
    public void addHeaderView(View v) {
        if (super.getAdapter() != null) {
            Log.d("PulltoRefreshListView", "Cannot add header view to " + "list -- setAdapter has already been called");
        }
        headerViews.add(v);
    }
    /** 获取当前刷新模式*/
    public Mode getCurrentMode(){
        return currentMode;
    }
    public Mode getMode() {
        return mode;
    }
    /**
     * Reflects only the pull-down state; footer loading is tracked separately in loadmoreState.
     */
    public boolean isRefreshing(){
        return PullToRefreshState.REFRESHING == mState;
    }
    private void onRefreshing(){
        mHeaderLayout.refreshingImpl();
        callRefreshListener();
        setSelection(0);
    }
    /**
     * Hides the header. When more data remains, it resets the footer state so that the next scroll
     * to the bottom can trigger loading again.
     */
    public void onRefreshComplete(){
        setState(PullToRefreshState.DONE);
        if(mHasMore){
        	setLoadMoreState(PullToRefreshState.PULL_To_REFRESH);
        }
    }
    private void callRefreshListener(){
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
        if(mOnRefreshListener2 != null){
            mOnRefreshListener2.onPullDownToRefresh();
        }
    }
    /**
     * Calls setOverScrollMode by reflection on SDK 9 and later. Any failure is printed and
     * ignored.
     */
    private void setTargetApi() {
        if (Build.VERSION.SDK_INT >= 9) {
            Method m;
            try {
                m = getClass().getMethod("setOverScrollMode", int.class);
                if (m != null) {
                    m.invoke(this, 2);
                }
            } catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Flushes the queued headers, including the loading header, into the list before the
        // adapter is set.
        if (headerViews.size() > 0){
            for(View v : headerViews)
                super.addHeaderView(v);
            headerViews.clear();
        }
        super.setAdapter(adapter);
    }
    /** 设置HeaderView*/
    public void setHeaderView(ILoadingLayout headerLayout) {
    	// Drops the previous header from the queue before swapping it in; a header already
    	// attached by setAdapter stays in the list.
    	if(headerViews.size() > 0){
    		headerViews.remove((View) mHeaderLayout);
    	}
        mHeaderLayout = headerLayout;
        smoothScrollTo(-mHeaderLayout.getContentHeight(), 200);
        headerViews.add((View) mHeaderLayout);
    }
	/** 平滑滚动头部到指定位置 */
	private void smoothScrollTo(int newScrollValue, long duration) {
		if (null != mCurrentSmoothScrollRunnable) {
			mCurrentSmoothScrollRunnable.stop();
		}
		int oldScrollValue = mHeaderLayout.getScroll();
		if (oldScrollValue != newScrollValue) {
			this.mCurrentSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, duration);
			post(this.mCurrentSmoothScrollRunnable);
		}
	}
	/**
	 * Animates the header offset one frame at a time: it reposts itself every 16 ms until the
	 * offset equals the target or stop is called.
	 */
	final class SmoothScrollRunnable implements Runnable {
		private long mDuration;
		private int mScrollFromY;
		private int mScrollToY;
		private long mStartTime = -1L;
		private int mCurrentY = -1;
		private Interpolator mInterpolator;
		private boolean mContinueRunning = true;
		public SmoothScrollRunnable(int fromY, int toY, long duration) {
			this.mScrollFromY = fromY;
			this.mScrollToY = toY;
			this.mDuration = duration;
			this.mInterpolator = new DecelerateInterpolator();
		}
		@Override
		public void run() {
			// The first run only stamps the start time; movement begins on the next frame.
			if (this.mStartTime == -1L) {
				this.mStartTime = System.currentTimeMillis();
			} else {
				// Elapsed time is scaled to 0..1000 and clamped. Example: from 0 to -100 over 200
				// ms, at 100 ms the value is 500, the decelerate curve gives 0.75, deltaY rounds
				// to 75 and the offset becomes -75.
				long normalizedTime = 1000L
						* (System.currentTimeMillis() - this.mStartTime)
						/ this.mDuration;
				normalizedTime = Math.max(Math.min(normalizedTime, 1000L), 0L);
				int deltaY = Math.round((this.mScrollFromY - this.mScrollToY)
						* this.mInterpolator.getInterpolation(normalizedTime / 1000f));
				this.mCurrentY = (this.mScrollFromY - deltaY);
				mHeaderLayout.setScroll(this.mCurrentY);
			}
			if ((this.mContinueRunning) && (this.mScrollToY != this.mCurrentY)) {
				PullToRefreshListView.this.postDelayed(this, 16L);
			}
		}
		public void stop() {
			this.mContinueRunning = false;
			PullToRefreshListView.this.removeCallbacks(this);
		}
	}
 
    private Mode mode = Mode.BOTH;
    public enum Mode {
        BOTH, PULL_FROM_END, PULL_FROM_START
    }
    private PullToRefreshState mState = PullToRefreshState.DONE;
    /**
     * Damping divisor for the drag: 100 px of finger movement moves the header 40 px.
     */
    private float shrink = 2.5f;
    /**
     * onTouchEvent:用户触屏事件的处理方法 里面一般是根据按下、抬起等动作进行处理 这里不拦截
     */
    @Override

    public boolean onTouchEvent(MotionEvent event) {
        // Pull handling runs only while a refresh listener is set; otherwise the event goes
        // straight to ListView.
        if (mOnRefreshListener != null ||mOnRefreshListener2 != null) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (PullToRefreshState.REFRESHING != mState) {
                	if(getFirstVisiblePosition() == 0){
                    if (!isRecored) {
                    	isRecored = true;
                    	// 记录按下时Y轴的坐标，以此开始计算拉取时剩余距离
                    	mInitialMotionY = (int) event.getY();
                    	mLastMotionY = mInitialMotionY;
                    }
                	}
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (PullToRefreshState.REFRESHING != mState) {
                	if(getFirstVisiblePosition() == 0){
                    if (!isRecored) {
                    	isRecored = true;
                    	// 记录按下时Y轴的坐标，以此开始计算拉取时剩余距离
                    	mInitialMotionY = (int) event.getY();
                    	mLastMotionY = mInitialMotionY;
                    }
                	}
                }
                // 当第一个item完全显示了，或者item刚出现滑跃现象
                if (getFirstVisiblePosition() == 0 && isRecored) {
                    mLastMotionY = (int) event.getY();
                    int addedHeight = Math.round((mLastMotionY - mInitialMotionY) / shrink);// 拖动得距离
                    if (Math.abs(addedHeight) > IDLE_DISTANCE) {
                        doMovement(addedHeight);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isRecored = false;
                doUp();
                break;
            }
            // 交给父类处理正常滑动
            return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
    /**
     * On release, a header past the threshold starts refreshing and a partly pulled one is hidden
     * again. An ongoing refresh or a finished state is left untouched.
     */
    private void doUp() {
        switch (mState) {
            case RELEASE_To_REFRESH:
                setState(PullToRefreshState.REFRESHING);
            break;
            case PULL_To_REFRESH:
            	setState(PullToRefreshState.DONE);
                break;
            default: break;
        }
    }
    /** 参数是否有更多*/
    public void setHasMore(boolean hasMore){
    	if(mode == Mode.BOTH){
    		addFooter();
    	}
    	mHasMore = hasMore;
    	if(hasMore){
    		setLoadMoreState(PullToRefreshState.PULL_To_REFRESH);
    	}else{
    		setLoadMoreState(PullToRefreshState.RELEASE_To_REFRESH);
    	}
    }
    /**
     * 根据下拉距离移动头部并切换下拉/释放状态
     * @param addedHeight 拖动距离
     */
    private void doMovement(int addedHeight){
    	if(addedHeight >= 0){
			// 刷新中则头部保持完全显示
			int scrollY = 0;
			if (mState != PullToRefreshState.REFRESHING) {
				scrollY = addedHeight - mHeaderLayout.getContentHeight();
			}
			mHeaderLayout.setScroll(scrollY);
			if (scrollY <= 0) {
				setState(PullToRefreshState.PULL_To_REFRESH);
			} else {
				setSelection(0);
				setState(PullToRefreshState.RELEASE_To_REFRESH);
			}
    	}
    }
    public void setMode(Mode mode){
        this.mode = mode;
    }
    private void addFooter() {
        if(getFooterViewsCount() == 0){
            // 设置footer
            addFooterView((View)mFooterLayout);
        }
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(mode == Mode.BOTH || mode == Mode.PULL_FROM_END){
            if (scrollState == SCROLL_STATE_IDLE && mOnRefreshListener2 != null) {
                // 判断是否滚动到底部
                if (getFirstVisiblePosition() != 0) {
                    if (lastItem == getCount() && mHasMore) {
                        if(loadmoreState != PullToRefreshState.REFRESHING){
                            setLoadMoreState(PullToRefreshState.REFRESHING);
                        }
                    }
                }
            }
        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount;
    }
    /** 设置刷新监听*/
    public void setOnRefreshListener(OnRefreshListener2 listener){
        mOnRefreshListener = null;
        this.mOnRefreshListener2 = listener;
    }
    public void setOnRefreshListener(OnRefreshListener listener){
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }
}
