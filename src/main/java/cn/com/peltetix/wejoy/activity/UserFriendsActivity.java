/*
 * Shows the signed-in user's fan, followed and friend counts on three tiles, and opens the
 * matching list screen when a tile is tapped. onCreate looks up the views, shows the loading tip
 * and starts GetUserDetailTask. The same task runs again on pull-to-refresh, and in onResume when
 * UserStateUtil reports that user data needs refreshing. On success the task stores the detail,
 * which sets the tile titles and the user id handed to the list screens. On failure it only shows
 * the server message.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.fragment.FragmentUser;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;
import cn.com.peltetix.wejoy.vo.UserInfo;

public class UserFriendsActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
	
	SwipeRefreshLayout swipe_containerx;
	LinearLayout layout_attention;
	LinearLayout layout_fans;
	LinearLayout layout_friend;
	
	TextView tv_title_attention;
	TextView tv_title_fans;
	TextView tv_title_friend;
	
	private Activity mActivity;
	/**
	 * Starts as the signed-in user's id and is replaced by the id inside each loaded detail; the
	 * fans and attention screens receive this value.
	 */
	private int mUserId;
	
	private FragmentUser fragment_user;
	private UserDetailInfo mUserDetail;
	private int friendId;
	private String fullname;
	private String jsonData;
	private static final int REQUEST_CODE_DETAIL = 10002;
	private boolean isRuning = false;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_user_friends);
		
		super.initActionBar("我的人气");
		
		mUserId = UserStateUtil.getInstace().getUserId();
		// findView must run before init, because init registers the listener on the refresh layout
		// that findView looks up.
		findView();
		init();
		// The tip stays until the first request finishes, whether it succeeds or fails.
		setLoadingTips();
		getData();
	}
	
	public void getData() {
		new GetUserDetailTask().execute();
	}
	public void onResume() {
		super.onResume();
		isRuning = false;
		// onResume also runs right after onCreate, so when this flag is set a second request
		// starts alongside the one onCreate began.
		if (UserStateUtil.getInstace().isRefreshUserFragment()) {
			getData();
		}
	}

	public void showDetailView(UserDetailInfo detailInfo) {
		mUserDetail = detailInfo;
		UserInfo u = detailInfo.getUserInfo();
		mUserId = u.getId();
		setUserItemTitle();
		// Click listeners are attached only here, so the tiles do nothing until a load succeeds;
		// later loads set the same listener again, replacing it.
		setListener();
	}
	private void setListener() {
		layout_fans.setOnClickListener(this);
		layout_attention.setOnClickListener(this);
		layout_friend.setOnClickListener(this);
	}
	private void setUserItemTitle() {
		int fansCount = mUserDetail.getUserFansCount();
		int attentionCount = mUserDetail.getAttentUserCount();
		int friendsCount = mUserDetail.getUserFriendCount();
		// Each string resource takes its count as a format argument, so a fans count of 3 is
		// inserted into the title_fans text.
		tv_title_fans.setText(getResources().getString(R.string.title_fans, fansCount));
		tv_title_attention.setText(getResources().getString(R.string.title_attention, attentionCount));
		tv_title_friend.setText(getResources().getString(R.string.title_friends, friendsCount));
	}

	private void init() {
		swipe_containerx.setOnRefreshListener(this);
		swipe_containerx.setColorSchemeResources(R.color.refresh1, R.color.refresh2, R.color.refresh3,
				R.color.refresh4);
	}

	private void findView() {
		swipe_containerx = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		layout_attention = (LinearLayout) findViewById(R.id.layout_attention);
		layout_fans = (LinearLayout) findViewById(R.id.layout_fans);
		layout_friend = (LinearLayout) findViewById(R.id.layout_friend);
		
		tv_title_attention = (TextView) findViewById(R.id.tv_title_attention);
		tv_title_fans = (TextView) findViewById(R.id.tv_title_fans);
		tv_title_friend = (TextView) findViewById(R.id.tv_title_friend);
	}
	@Override
	public void onClick(View v) {
		Intent intent2;
	     switch (v.getId()) {
			case R.id.layout_friend:
				// The friends screen is opened without a user id, unlike the fans and attention
				// tiles.
				intent2 = new Intent(this,FriendsActivity.class);
				startActivity(intent2);
				overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
				break;
	
			case R.id.layout_fans:
				 Intent it1 = new Intent(UserFriendsActivity.this, FansActivity.class);
			     it1.putExtra("userId", mUserId);
			     startActivity(it1);
				overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
				break;
			case R.id.layout_attention:
				GoActivityHelper.goToAttentionActivity(UserFriendsActivity.this, mUserId);
				break;
	     }
	}
	
	
	@Override
	public void onRefresh() {
		getData();
	}
	
	class GetUserDetailTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected void onPreExecute() {
	         isRuning = true;
		}

		@Override
		protected ResponseResult doInBackground(String... params) {
			// Always asks for the signed-in user's detail from UserStateUtil, not for mUserId.
			return DataAccessManager.getInstance().getUserDetail(UserStateUtil.getInstace().getUserId());
		}
		
		protected void onPostExecute(ResponseResult result) {
			isRuning = false;
			// The loading tip and the pull spinner are both cleared before the result is checked,
			// so neither stays on after a failure.
			hideLoadingTips();
			swipe_containerx.setRefreshing(false);
			if (result.issuccess()) {
				mUserDetail = (UserDetailInfo)result.getObj();
				jsonData = result.getText();
				showDetailView(mUserDetail);
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}
	
}
