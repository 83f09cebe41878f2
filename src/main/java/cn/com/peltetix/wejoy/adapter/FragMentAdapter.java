/*
 * Serves pages to a view pager from a list of fragments stored by reference, so the page count and
 * each page come straight from that list. Fragments can be added later through addFragment. Page
 * titles come from an optional list of strings, read at the same positions, when one was supplied.
 */
package cn.com.peltetix.wejoy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragMentAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;
    private List<String> mTiltleList;
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
	public FragMentAdapter(FragmentManager fragmentManager, List<Fragment> list) {
		super(fragmentManager);
		this.list = list;
	}

    public FragMentAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList, List<String> mTiltleList) {
        super(fragmentManager);
        this.list = fragmentList;
        this.mTiltleList=mTiltleList;
    }

    @Override
	public Fragment getItem(int location) {
		return list.get(location);
	}

	/**
	 * Inserting shifts later fragments up by one position, and the pager is notified right after
	 * the change.
	 */
	public void addFragment(int location, Fragment frag) {
		list.add(location, frag);
		notifyDataSetChanged();
	}

	public void addFragment(Fragment frag) {
		list.add(frag);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}


    @Override
    public CharSequence getPageTitle(int position) {
        // Without a title list, the base adapter's title is used; with one, the list needs an
        // entry at each position.
        return mTiltleList!=null?mTiltleList.get(position):super.getPageTitle(position);
    }
}
