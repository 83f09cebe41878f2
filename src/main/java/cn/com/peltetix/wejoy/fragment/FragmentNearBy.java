/*
 * Hosts three child fragments in a ViewPager with matching tab titles, in this order: nearby
 * activities, nearby people, nearby places. The pager opens on the people tab. initViewPage
 * creates the children and keeps them in static fields. Filter calls from the host are forwarded
 * straight to the people or place child, so they need getExtView to have run first. The host must
 * be a MainActivity, because onAttach casts to it.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.adapter.FragMentAdapter;
import cn.com.peltetix.wejoy.adapter.PlaceFilterAdapter;
import cn.com.peltetix.wejoy.utils.SharedPreferencesUtil;
import cn.com.peltetix.wejoy.vo.NearFilter;

import java.util.ArrayList;
import java.util.List;

public class FragmentNearBy extends BaseFragment implements View.OnClickListener {

	public TabLayout tabLayout;

	public ViewPager vp;

	public FragMentAdapter adapter;

	private Activity mContext;

	private MainActivity mActivity;

	/**
	 * Static, so these references are shared by every instance of this class, and each
	 * initViewPage replaces them.
	 */
	private static FragmentSquare fragmentActivity;
	private static FragmentNearByPeople fragmentNearBy;
	private static FragmentNearByPlace fragmentNearByPlace;
	/**
	 * Last place filter value passed to filterPlaceInfo, defaulting to 3.
	 */
	private int mPlaceCheckId = 3;

	public int getPlaceCheckId() {
		return mPlaceCheckId;
	}

	public void setPlaceCheckId(int mPlaceCheckId) {
		this.mPlaceCheckId = mPlaceCheckId;
	}

	private static SharedPreferencesUtil sp;
	private PlaceFilterAdapter palceAdapter;

	private NearFilter nearFilter = new NearFilter();

	private int mActivityOrderType = 3;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Cast requires a MainActivity host. onTabSelected uses it to change the toolbar title.
		mActivity = (MainActivity) activity;
	}

	@Override
	public void getExtView(View contentView) {
		mContext = getActivity();

		sp = new SharedPreferencesUtil(mContext);
		vp = (ViewPager) contentView.findViewById(R.id.page);

		tabLayout = (TabLayout) contentView.findViewById(R.id.nav);

		initViewPage();

	}

	private List<String> mTitleList = new ArrayList<>();

	@Override
	public int getLayoutId() {
		return R.layout.fragment_nearby;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// Re-sends the current stored filter to the people fragment.
			fragmentNearBy.getData(nearFilter);
			break;
		}
	}

	/**
	 * Stores the filter and reloads the people tab with it at once.
	 */
	public void setNearbyFilter(NearFilter nearbyfilter) {
		nearFilter = nearbyfilter;
		fragmentNearBy.getData(nearbyfilter);
	}

	public NearFilter getNearbyFilter() {
		return nearFilter;
	}

	private void initViewPage() {
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentActivity = new FragmentSquare();
		fragmentNearBy = new FragmentNearByPeople();
		fragmentNearByPlace = new FragmentNearByPlace();
		fragmentList.add(fragmentActivity);
		fragmentList.add(fragmentNearBy);
		fragmentList.add(fragmentNearByPlace);
		mTitleList.add("附近活动");
		mTitleList.add("附近的人");
		mTitleList.add("附近场所");

		adapter = new FragMentAdapter(getChildFragmentManager(), fragmentList,
				mTitleList);
		vp.setAdapter(adapter);
		tabLayout.setupWithViewPager(vp);
		// The listener moves the pager itself on each tab selection and asks the host to change
		// the toolbar title with the constant 4.
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				vp.setCurrentItem(tab.getPosition());
				mActivity.changeToolBarTitle(4);
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		// The pager opens on index 1, the people tab, not the first tab.
		vp.setCurrentItem(1);
	}

	public void filterPlaceInfo(int place) {
		mPlaceCheckId = place;
		fragmentNearByPlace.getData(place);
	}

	public int getFilterActivityOrderType() {
		return mActivityOrderType;
	}

	public int getCheckTab() {
		// Returns 0 before getExtView has created the tab layout.
		return tabLayout == null ? 0 : tabLayout.getSelectedTabPosition();
	}
}
