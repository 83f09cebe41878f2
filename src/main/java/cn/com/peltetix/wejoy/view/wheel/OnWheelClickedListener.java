package cn.com.peltetix.wejoy.view.wheel;

/**
 * The simple Listener interface for tracking every item in wheel click event
 * 
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when wheel item was clicked
	 * @param wheel the wheel view whose state has changed
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
