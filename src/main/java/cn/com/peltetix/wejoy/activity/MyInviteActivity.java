/*
 * Shows a user's dates in two tabs, those they started and those they joined, for the user named
 * by the "userId" extra. The screen title is mine, his or hers: it depends on whether userId is
 * the signed-in user, and otherwise on the "sex" extra. Each tab title may carry a count taken
 * from the intent. Both fragments get the same userId, but only the sponsor page is also told
 * whether it belongs to the signed-in user.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.FragMentAdapter;
import cn.com.peltetix.wejoy.fragment.FragmentMyApply;
import cn.com.peltetix.wejoy.fragment.FragmentMySponsor;
import cn.com.peltetix.wejoy.utils.UserStateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的(TA的)约会：“发起的”“参与的”两页，用户由"userId"指定
 */
public class MyInviteActivity extends BaseSwipeBackActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_tab_pager);
		// A missing extra yields 0, which is passed on unchanged to isUser and to both fragments.
		int userId = getIntent().getIntExtra("userId", 0);
		boolean isUser = UserStateUtil.isUser(userId);
		if (isUser) {
			initActionBar("我的约会");
		} else if (getIntent().getIntExtra("sex", 0) == 1) {
			initActionBar("他的约会");
		} else {
			initActionBar("她的约会");
		}
		// 两页的列表都回来后由它们关掉加载提示
		setLoadingTips();

		FragmentMySponsor sponsor = new FragmentMySponsor();
		sponsor.setUserId(userId);
		sponsor.setJoinFlag(0);
		sponsor.setIsUser(isUser);
		FragmentMyApply apply = new FragmentMyApply();
		apply.setUserId(userId);
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(sponsor);
		fragmentList.add(apply);
		List<String> titleList = new ArrayList<String>();
		titleList.add(tabTitle("发起的", "createCount"));
		titleList.add(tabTitle("参与的", "joinCount"));

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragMentAdapter(getSupportFragmentManager(), fragmentList, titleList));
		((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
	}

	/**
	 * 调用方带了数量就显示在标题后，例如"发起的(3)"
	 */
	private String tabTitle(String name, String countKey) {
		// The count appears whenever the key is present at all. A caller passing 0 gets "发起的(0)",
		// while one passing nothing gets plain "发起的".
		return getIntent().hasExtra(countKey) ? name + "(" + getIntent().getIntExtra(countKey, 0) + ")" : name;
	}
}
