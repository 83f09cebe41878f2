/*
 * Shortcut constructors that build an XListView with withHeader set to false, so pull-to-refresh
 * is off and cannot be turned on later.
 */
package cn.com.peltetix.wejoy.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 没有下拉刷新头部的 XListView, 只有加载更多的底部(下拉刷新交给外层的 SwipeRefreshLayout)。
 */
public class XListNoHeadView extends XListView {

	public XListNoHeadView(Context context) {
		this(context, null);
	}

	public XListNoHeadView(Context context, AttributeSet attrs) {
		super(context, attrs, false);
	}
}
