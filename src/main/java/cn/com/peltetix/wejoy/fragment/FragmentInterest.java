/*
 * Placeholder page that inflates the group-interest layout and adds no views or listeners of its
 * own.
 */
package cn.com.peltetix.wejoy.fragment;

import android.view.View;

import cn.com.peltetix.wejoy.R;

public class FragmentInterest extends BaseFragment {
	@Override
	public void getExtView(View view) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_group_interest;
	}
}
