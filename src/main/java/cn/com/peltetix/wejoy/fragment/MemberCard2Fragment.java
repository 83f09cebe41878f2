/*
 * Shows the first member-card layout and keeps only the inflated root view, attaching no
 * listeners, adapter or data to it.
 */
package cn.com.peltetix.wejoy.fragment;

import android.view.View;

import cn.com.peltetix.wejoy.R;

public class MemberCard2Fragment extends BaseFragment{
	private View mRootView;

	@Override
	public void getExtView(View convertView) {
		mRootView=convertView;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_member_card1;
	}

}
