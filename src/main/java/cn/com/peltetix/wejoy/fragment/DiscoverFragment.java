/*
 * Discover tab: a menu of entries that either open other screens or swap a nearby list fragment
 * into the host MainActivity. It also has a badge with the reply count and an image from the last
 * LastLifeData record, both read from the local database. refresh updates these and runs when the
 * view is built, on resume, when the fragment is shown again and when it becomes visible to the
 * user. The life_circle, near_group and code entries need a logged-in user and otherwise send the
 * user to login. A scan result is forwarded to AddFriendsActivity.
 */
package cn.com.peltetix.wejoy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.AddFriendsActivity;
import cn.com.peltetix.wejoy.activity.CircleAndInvite;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.NearOrIntrestGroupActivity;
import cn.com.peltetix.wejoy.activity.ReplyMessageActivity;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.vo.LastLifeData;

import com.zbar.lib.CaptureActivity;

public class DiscoverFragment extends BaseFragment implements View.OnClickListener{
	public static final int REQUEST_CODE_MSG = 5000;
    private MainActivity mActivity;
    private LinearLayout life_circle;
    private LinearLayout near_data;
    private LinearLayout near_people;
    private LinearLayout near_place;
    private LinearLayout near_business;
    private LinearLayout near_group;
    private LinearLayout code;
    private String clickName;
    private TextView tip3;
    private FrameLayout frameLayout;
    private ImageView lastFaceImage;
    
    private static final int REQUEST_SCAN_CODE = 10002;
    
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be MainActivity; the cast lets the click handlers call its navigation
        // methods.
        mActivity = (MainActivity) activity;
    }

	/**
	 * Called from BaseFragment.onCreateView. initView must run first because refresh writes to
	 * tip3, frameLayout and lastFaceImage.
	 */
	@Override
	public void getExtView(View view) {
		initView(view);
        initListener();
        refresh();
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_discover;
	}

	public void initView(View view) {
		life_circle = (LinearLayout) view.findViewById(R.id.life_circle);
		near_data = (LinearLayout) view.findViewById(R.id.near_data);
		near_people = (LinearLayout) view.findViewById(R.id.near_people);
		near_place = (LinearLayout) view.findViewById(R.id.near_place);
		near_group = (LinearLayout) view.findViewById(R.id.near_group);
		near_business = (LinearLayout) view.findViewById(R.id.near_business);
		code = (LinearLayout) view.findViewById(R.id.code);
		// These three views are looked up inside the life_circle row, not the whole layout.
		tip3 = (TextView) life_circle.findViewById(R.id.share_headview_tips3);
		frameLayout = (FrameLayout) life_circle.findViewById(R.id.share_headview_frame);
		lastFaceImage = (ImageView) life_circle.findViewById(R.id.lastFaceImage);
	}
	 public void initListener() {
		 life_circle.setOnClickListener(this);
		 near_data.setOnClickListener(this);
		 near_people.setOnClickListener(this);
		 near_group.setOnClickListener(this);
		 near_place.setOnClickListener(this);
		 near_business.setOnClickListener(this);
		 code.setOnClickListener(this);
		 tip3.setOnClickListener(this);
	}
	 @Override
	    public void onHiddenChanged(final boolean hidden) {
	        super.onHiddenChanged(hidden);
	        if (!hidden) {
	        	refresh();
	        }
	  }
	 @Override
	 public void onClick(View v) {
		 switch (v.getId()) {
		case R.id.life_circle:
			// When no user is logged in, this opens login with REQUEST_CODE_MSG, and the break
			// leaves the switch so CircleAndInvite is not started.
			if (!UserStateUtil.getInstace().isLogin()){
		        	mActivity.goToLoginActivity(REQUEST_CODE_MSG);
		        	break;
		        }
        	mActivity.startActivity(new Intent(mActivity, CircleAndInvite.class));
			break;
		case R.id.near_group:
			if (!UserStateUtil.getInstace().isLogin()) {
				mActivity.goToLoginActivity(REQUEST_CODE_MSG);
				break;
			}
        	Intent intent = new Intent(getActivity(), NearOrIntrestGroupActivity.class);
        	startActivity(intent);
			break;
		case R.id.near_data:
			// The three nearby entries open no activity. Each records which entry was chosen,
			// changes the toolbar title and replaces the shown fragment inside MainActivity.
			mActivity.setClickName("near_data");
			mActivity.changeToolBarTitle(4);
			
			Bundle bundle = new Bundle();
			bundle.putInt("pageFrom", 1);
			bundle.putInt("orderType", 1);
			
			FragmentNearByDate2 fragment = FragmentNearByDate2.newInstance(bundle);
			mActivity.replaceFragment(fragment, 1111);
			break;
		case R.id.near_people:
			mActivity.setClickName("near_people");
			mActivity.changeToolBarTitle(4);
			mActivity.replaceFragment(new FragmentNearByPeople(), 1111);
			break;
		case R.id.near_place:
			mActivity.setClickName("near_place");
			mActivity.changeToolBarTitle(4);
			
			mActivity.replaceFragment(new FragmentNearByPlace(), 1111);
			break;
		case R.id.code:
			if (!UserStateUtil.getInstace().isLogin()) {
				mActivity.goToLoginActivity(REQUEST_CODE_MSG);
				break;
			}
			Intent openCameraIntent = new Intent(mActivity,CaptureActivity.class);
			// Started from the fragment, so the result comes back to this fragment's
			// onActivityResult under REQUEST_SCAN_CODE.
			startActivityForResult(openCameraIntent, REQUEST_SCAN_CODE);
			break;
		case R.id.share_headview_tips3:// 收到的回复
			Intent replyIntent = new Intent(mActivity, ReplyMessageActivity.class);
			Bundle replyBundle = new Bundle();
			// The smallest id from the database goes into a nested Bundle under the extra key
			// "bundle", not directly into the intent extras.
			replyBundle.putInt("id", DBUtil.getInstace(mActivity).queryMinId());
			replyIntent.putExtra("bundle", replyBundle);
			startActivity(replyIntent);
			break;
		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 扫到的用户码交给添加好友的用户搜索
		if (requestCode == REQUEST_SCAN_CODE && resultCode == Activity.RESULT_OK) {
			// All extras from the scanner's result intent are copied to the new intent; a scan
			// that does not return RESULT_OK starts nothing.
			startActivity(new Intent(mActivity, AddFriendsActivity.class).putExtras(data));
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser){
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			refresh();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}
	public void refresh() {
		// A count of 0 hides the badge; a count of 3 shows it with the text "3".
		int i = DBUtil.getInstace(getActivity()).queryReplyNum();
		if (i != 0) {
			tip3.setVisibility(View.VISIBLE);
			tip3.setText(i + "");
		} else {
			tip3.setVisibility(View.GONE);
		}
		LastLifeData data = DBUtil.getInstace(getActivity()).getLastNewLife();
		if (data != null){
			frameLayout.setVisibility(View.VISIBLE);
			ImageLoaderUtil.getInstance().displayHeadImage(data.getImageUrl(),lastFaceImage);
		}else{
			frameLayout.setVisibility(View.GONE);
		}
	}
	public String getClickName() {
		return clickName;
	}

}
