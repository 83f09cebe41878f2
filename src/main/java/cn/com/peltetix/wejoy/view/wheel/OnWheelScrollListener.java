package cn.com.peltetix.wejoy.view.wheel;

/**
 * 滚轮滚动的监听
 * 
 */
public interface OnWheelScrollListener {
	/**
	 * 滚轮开始滚动的回调
	 * @param wheel 指哪个滚轮
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚轮停止滚动的回调
	 * @param wheel 指哪个滚轮
	 */
	void onScrollingFinished(WheelView wheel);
}
