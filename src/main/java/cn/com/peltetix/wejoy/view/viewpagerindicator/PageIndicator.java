package cn.com.peltetix.wejoy.view.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/**
	 * 绑定ViewPager, 初始位置索引是0
	 */
	void setViewPager(ViewPager view);

	/**
	 * 绑定ViewPager, 初始位置索引是initialPosition
	 */
	void setViewPager(ViewPager view, int initialPosition);

	/**
	 * 设置当前item
	 */
	void setCurrentItem(int item);

	/**
	 * 设置页面切换的callback
	 */
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

}
