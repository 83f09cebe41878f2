/*
 * Builds a two-page tab pager for nearby groups and interest groups. Fragments and titles are
 * added in matching order, so index 0 is 附近 and index 1 is 兴趣 in both lists.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.FragMentAdapter;
import cn.com.peltetix.wejoy.fragment.FragmentInterest;
import cn.com.peltetix.wejoy.fragment.FragmentNearGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-附近群组：“附近”“兴趣”两页
 */
public class NearOrIntrestGroupActivity extends BaseSwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_tab_pager);
		super.initActionBar("附近群组");
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new FragmentNearGroup());
		fragmentList.add(new FragmentInterest());
		List<String> titleList = new ArrayList<String>();
		titleList.add("附近");
		titleList.add("兴趣");
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// The tabs are wired after the adapter is set, so TabLayout can build them from the
		// adapter's pages.
		pager.setAdapter(new FragMentAdapter(getSupportFragmentManager(), fragmentList, titleList));
		((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
	}
}
