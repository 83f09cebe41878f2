/*
 * Filter panel in MainActivity's drawer, with a title bar holding cancel and confirm and a
 * RadioGroup of order options whose buttons carry the order type as a string tag. When the view is
 * built, it first checks the button whose tag matches the nearby fragment's order type. It then
 * checks the button whose view id the square fragment stored, so the second wins when both are
 * found. Confirm reads the checked button's tag and id, closes the drawer and passes both to the
 * home view pager.
 */
package cn.com.peltetix.wejoy.fragment;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.view.AlwaysMarqueeTextView;

public class FragmentActivityFilter extends BaseFragment implements View.OnClickListener{
	
	/**
	 * 筛选条件
	 */
	private AlwaysMarqueeTextView app_title;
	private TextView app_title_left;
	private TextView app_title_right;

	private RadioGroup filter_order_layout;
	

	private MainActivity mMainActivity;
	
	private View mRootView;

	private LinearLayout tb_title;

	/**
	 * Holds a RadioButton view id, not an order type; submit reads the current choice into its own
	 * local instead.
	 */
	private int orderId = 0;

	
//----------------------公共方法------------------------
	@Override
	public void getExtView(View view) {
		mRootView = view;
		app_title_left = (TextView) view.findViewById(R.id.app_title_left);
		app_title_right = (TextView) view.findViewById(R.id.app_title_right);
		app_title = (AlwaysMarqueeTextView) view.findViewById(R.id.app_title);

		filter_order_layout = (RadioGroup) view.findViewById(R.id.filter_order_layout);

		
		app_title_left.setText("取消");
		app_title_right.setText("确定");
		app_title.setText("筛选");

		// 取消与筛选提交按钮
		app_title_left.setOnClickListener(this);
		app_title_right.setOnClickListener(this);

		mMainActivity = (MainActivity) getActivity();

		tb_title = (LinearLayout) view.findViewById(R.id.tb_title);
		if (Build.VERSION.SDK_INT >= 19) { // 4.4 及以上为状态栏留出高度
			tb_title.setPadding(0, mMainActivity.getStatusBarHeight(), 0, 0);
		}
		initOrder();
		orderId = mMainActivity.getFragmentHomeViewPager().getFragmentSquare().getOrderId();
		RadioButton orderButton = (RadioButton) filter_order_layout.findViewById(orderId);
		if (orderButton != null) {
			orderButton.setChecked(true);
		}

	}

	// 初始化参数
	private void initOrder() {
		RadioButton orderButton = (RadioButton) filter_order_layout.findViewWithTag(String.valueOf(mMainActivity.getFragmentNearBy().getFilterActivityOrderType()));
		if (orderButton != null) {
			orderButton.setChecked(true);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.drawer_filter_activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_title_left:
			mMainActivity.closeMainDrawer();
			break;
		case R.id.app_title_right:
			submit();
			break;
		default:
			break;
		}
	}
	
	
	
	/** 筛选 */
	private void submit() {
		int orderId = filter_order_layout.getCheckedRadioButtonId();
		// Expects a checked button whose tag is a decimal string; tag "2" gives orderType 2, while
		// orderId stays the button's view id.
		int orderType = Integer.valueOf((String) mRootView.findViewById(orderId).getTag());
		mMainActivity.closeMainDrawer();
		mMainActivity.getFragmentHomeViewPager().filterActivityInfo(orderType,orderId);
	}
}
