package cn.com.peltetix.wejoy.view.wheel;

/**
 * 滚轮改变的监听
 * 
 */
public interface OnWheelChangedListener {
	/**
	 * 在当前滚轮改变的回调函数
	 * @param wheel 改变的滚轮
	 * @param oldValue 老的位置
	 * @param newValue 新的位置
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
