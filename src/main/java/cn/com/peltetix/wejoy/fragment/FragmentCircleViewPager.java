/*
 * Shows two tabbed pages in a ViewPager: FragmentFriendsCircle at index 0 and FragmentNearByDate3
 * at index 1. The TabLayout comes from the host CircleAndInvite activity rather than from this
 * fragment's layout. Tab changes move the pager and are reported to the activity. Filters from the
 * invite drawer arrive through setInviteFilter.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.CircleAndInvite;
import cn.com.peltetix.wejoy.adapter.FragMentAdapter;
import cn.com.peltetix.wejoy.vo.NearFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子和邀约
 */

public class FragmentCircleViewPager extends BaseFragment {

    private ViewPager pager;
    private TabLayout tabLayout;
    private FragMentAdapter adapter;
    private List<String> mTitleList = new ArrayList<>();
    private CircleAndInvite mActivity;
    private NearFilter inviteFilter;
    private FragmentFriendsCircle fragmentFriendsCircle;
    private FragmentNearByDate3 fragmentNearByDate;

    @Override
    public void getExtView(View v) {
        pager = (ViewPager) v.findViewById(R.id.pager);
        // The lookup uses mActivity, which onAttach sets before the view is built.
        tabLayout = (TabLayout) mActivity.findViewById(R.id.nav);
        intiViewPager();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (CircleAndInvite) activity;
    }

    public void intiViewPager() {
        ArrayList<Fragment> fragList = new ArrayList<>();
        fragmentFriendsCircle = new FragmentFriendsCircle();
        fragList.add(fragmentFriendsCircle);
        Bundle bundle = new Bundle();
        bundle.putInt("pageFrom", 2);
        bundle.putInt("orderType", 1);

        fragmentNearByDate = FragmentNearByDate3.newInstance(bundle);
        fragList.add(fragmentNearByDate);
        mTitleList.add("分享");
        mTitleList.add("邀约");
        // The titles must line up with fragList: index 0 is "分享", index 1 is "邀约".
        adapter = new FragMentAdapter(getChildFragmentManager(), fragList, mTitleList);
        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager is moved here by hand, and the new index is reported to the activity's
                // change method.
                pager.setCurrentItem(tab.getPosition());
                mActivity.change(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        pager.setCurrentItem(0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_viewpager;
    }

    /**
     * The filter object is stored by reference and its refresh is started at once. intiViewPager
     * must have run first, or fragmentNearByDate is still null.
     */
    public void setInviteFilter(NearFilter inviteFilter) {
        this.inviteFilter = inviteFilter;
        fragmentNearByDate.getRefresh(inviteFilter);
    }

    public int getCheckTab() {
        // Returns 0 until getExtView has found the TabLayout.
        return tabLayout == null ? 0 : tabLayout.getSelectedTabPosition();
    }

    public FragmentFriendsCircle getFragmentCirclr() {
        return fragmentFriendsCircle;
    }

}
