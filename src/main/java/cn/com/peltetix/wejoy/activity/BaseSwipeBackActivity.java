package cn.com.peltetix.wejoy.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import cn.com.peltetix.wejoy.view.swipebacklayout.SwipeBackLayout;
import cn.com.peltetix.wejoy.view.swipebacklayout.app.SwipeBackActivityBase;

/**
 * 可右滑返回的Activity基类：从左边缘向右滑动，界面滑走并关闭
 */
public class BaseSwipeBackActivity extends BaseActivity implements SwipeBackActivityBase {
	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 窗口背景透明，滑动时露出下层界面
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().getDecorView().setBackgroundDrawable(null);
		mSwipeBackLayout = new SwipeBackLayout(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// 内容已设置好，把整个界面放进SwipeBackLayout
		mSwipeBackLayout.attachToActivity(this);
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		getSwipeBackLayout().scrollToFinishActivity();
	}
}
