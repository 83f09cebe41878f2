/*
 * Hosts FragmentUser and titles the action bar from the "userId" and "fullname" extras: a fixed
 * personal-page title when the id equals the signed-in user's id, otherwise the given name.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.fragment.FragmentUser;
import cn.com.peltetix.wejoy.utils.UserStateUtil;

public class UserInfoActivity extends BaseActivity {
	private FragmentUser fragment_user;
	private int friendId;
	private String fullname;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_user_info);

		fragment_user = (FragmentUser) getSupportFragmentManager().findFragmentById(R.id.fragment_user);
		getIntentData();
		
	}
	private void getIntentData() {
		Intent intent=getIntent();
		// A missing extra yields 0, which takes the other-user branch unless the signed-in id is
		// also 0.
		friendId=intent.getIntExtra("userId", 0);
		fullname=intent.getStringExtra("fullname");
		
		int userId =  UserStateUtil.getInstace().getUserId();
		if (userId == friendId) {
			super.initActionBar("个人主页");
		} else {
			super.initActionBar(fullname);
		}
		// Runs after initActionBar in both branches.
		ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.actionbar));
	}
	
	

}
