/*
 * Hosts a two-page pager, invites at index 0 and activities at index 1, and drives it from the
 * TabLayout of the hosting MainActivity rather than one in this fragment's own view. onAttach must
 * run before getExtView, since the tab bar is looked up through the stored activity. The two page
 * fragments live in static fields, so the filter calls and onHiddenChanged reach whichever pages
 * the latest intiViewPager call created.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.adapter.FragMentAdapter;
import cn.com.peltetix.wejoy.vo.NearFilter;

import java.util.ArrayList;
import java.util.List;

public class FragmentHomeViewPager extends BaseFragment {

	private ViewPager pager;
	private TabLayout tabLayout;

	public FragMentAdapter adapter;
	private List<String> mTitleList = new ArrayList<>();// 标题列表
	private NearFilter inviteFilter;// 筛选
	private MainActivity mActivity;
	
	private int mActivityOrderType = 1;// 活动排序
	private static FragmentNearByDate fragmentNearByDate;
	private int currentItem = 0;
	private static FragmentSquare fragmentActivity;

	@Override
	public void getExtView(View view) {
		pager = (ViewPager) view.findViewById(R.id.pager);
		// 从Activity中查找TabLayout
		tabLayout = (TabLayout) mActivity.findViewById(R.id.nav);
		intiViewPager();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}

	/**
	 * 初始化 邀约Tab
	 */
	public void intiViewPager() {
		ArrayList<Fragment> fragmentList = new ArrayList<>();

		Bundle bundle = new Bundle();
		// Both extras are 0, the same pair of zeros that onHiddenChanged later passes to setType.
		bundle.putInt("pageFrom", 0);
		bundle.putInt("orderType", 0);

		fragmentNearByDate = FragmentNearByDate.newInstance(bundle);

		fragmentActivity = new FragmentSquare();

		fragmentList.add(fragmentNearByDate);
		fragmentList.add(fragmentActivity);

		mTitleList.add("邀约");
		mTitleList.add("活动");

		// The child fragment manager ties the two pages to this fragment's lifecycle instead of
		// the activity's.
		adapter = new FragMentAdapter(this.getChildFragmentManager(), fragmentList, mTitleList);
		pager.setAdapter(adapter);
		tabLayout.setupWithViewPager(pager);
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Tab taps move the pager here, and the toolbar title is switched with argument 1
				// whichever tab was chosen.
				pager.setCurrentItem(tab.getPosition());
	            mActivity.changeToolBarTitle(1); 
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}

		});
		 // currentItem is 0 and is not changed in this class, so the invite page is shown first.
		 pager.setCurrentItem(currentItem);//设置焦点
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only showing the fragment again resets the invite page; hiding it does nothing.
		if(!hidden){
			fragmentNearByDate.setType(0, 0);
		}
	}
	
	public int getCheckTab(){
		// Returns 0 before getExtView has found the tab bar; TabLayout itself returns -1 when no
		// tab is selected.
		return tabLayout==null?0:tabLayout.getSelectedTabPosition();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_viewpager;
	}
	
	public void filterActivityInfo(int orderType,int cid) {
		this.mActivityOrderType = orderType;
		// The order type and category id reach the activity page's getData unchanged.
		fragmentActivity.getData(orderType, cid);
	}

	/**
	 * 重新刷新邀约页
	 */
	public void setInviteFilter(NearFilter inviteFilter) {
		this.inviteFilter = inviteFilter; 
		fragmentNearByDate.getRefresh(inviteFilter);
	}

	public FragmentSquare getFragmentSquare(){
		return fragmentActivity;
	}
	
}
