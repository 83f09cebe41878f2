package cn.com.peltetix.wejoy.view.pulltorefresh;

/**
 * PullToRefreshListView 的头部和底部: 列表按拉动状态调用这些方法, 并通过 scroll 移动它们。
 * scroll 为 0 时头部完全显示, 为 -getContentHeight() 时收起。
 */
public interface ILoadingLayout {
	/** 可收起部分的高度 */
	int getContentHeight();

	int getScroll();

	void setScroll(int scroll);

	/** 下拉中 */
	void pullToRefreshImpl();

	/** 松开即可刷新 */
	void releaseToRefreshImpl();

	/** 刷新中 */
	void refreshingImpl();

	/** 刷新结束, 回到初始状态 */
	void resetImpl();
}
