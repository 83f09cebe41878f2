/*
 * Contract for activities that expose a swipe-back layout, toggle it, and can close themselves by
 * scrolling.
 */
package cn.com.peltetix.wejoy.view.swipebacklayout.app;

import cn.com.peltetix.wejoy.view.swipebacklayout.SwipeBackLayout;

public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
