/*
 * Hosts two tabs, chat history and notices, in a ViewPager linked to a TabLayout that lives in the
 * MainActivity layout. onAttach must run before getExtView, since the tab layout is looked up
 * through the stored activity. The two child fragments are held in static fields. As a result,
 * refresh and refreshUi reach the chat fragment made by the latest initViewPager call, and they
 * require that call to have run first.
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

import com.easemob.chatui.activity.ChatAllHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentMessageViewPager extends BaseFragment {

	private static ChatAllHistoryFragment chatFragment;
	private static FragmentNotice fragmentNotice;

	private List<String> mTitleList = new ArrayList<String>();

	public FragMentAdapter adapter;

	private ViewPager pager;
	private TabLayout tabLayout;
	// 切换时选择项
	private int currentItem = 0;

	private MainActivity mActivity;
	
	/** 筛选 */
	private NearFilter inviteFilter;
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_viewpager;
	}

	public void setInviteFilter(NearFilter inviteFilter) {
		this.inviteFilter = inviteFilter;
	}

	@Override
	public void getExtView(View view) {

		pager = (ViewPager) view.findViewById(R.id.pager);
		// The tab layout is found in the activity's view tree, not in this fragment's view.
		tabLayout = (TabLayout) mActivity.findViewById(R.id.nav_message);
		initViewPager();

	}
	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (MainActivity) activity;
	}

	/** 重新刷新列表 */
	public void refresh() {
		chatFragment.refresh();
	}
	
	public void refreshUi() {
		chatFragment.refresh();
	}
	
	public void initViewPager() {

		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		Bundle bundle = new Bundle();
		bundle.putInt("pageFrom", 0);
		bundle.putInt("orderType", 0);

		chatFragment = new ChatAllHistoryFragment();
		fragmentNotice = new FragmentNotice();

		fragmentList.add(chatFragment);
		fragmentList.add(fragmentNotice);
		

		mTitleList.add("聊天");
		mTitleList.add("通知");
		// The child fragment manager keeps both pages nested under this fragment. The titles are
		// matched to the pages by index.
		adapter = new FragMentAdapter(getChildFragmentManager(), fragmentList, mTitleList);
		pager.setAdapter(adapter);
		tabLayout.setupWithViewPager(pager);

		// Selecting a tab moves the pager to that tab's index: 0 for chat and 1 for notices.
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			public void onTabUnselected(TabLayout.Tab tab) {
			}

			public void onTabSelected(TabLayout.Tab tab) {
				pager.setCurrentItem(tab.getPosition());
			}

			public void onTabReselected(TabLayout.Tab tab) {
			}

		});
		// Starts on the chat page.
		pager.setCurrentItem(0);

	}

}
