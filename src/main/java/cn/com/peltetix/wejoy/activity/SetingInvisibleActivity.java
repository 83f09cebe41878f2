/*
 * Lets the user pick one of three online or invisibility statuses, coded 0, 1 and 2. onCreate
 * binds the views, reads the current status from the stored UserInfo, attaches click handlers to
 * the three rows and checks the matching radio button. Clicking a row sends that status through
 * SetingTask. Only after the server reports success do the cached UserInfo, mStatus and the radio
 * buttons change, and the screen then sets RESULT_OK.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.UserInfo;

public class SetingInvisibleActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Status currently shown. It stays 0 when no stored user info exists.
	 */
	private int mStatus = 0;
	
	@Bind(R.id.setting_layout_online)			RelativeLayout 	setting_layout_online;
	@Bind(R.id.setting_layout_yinshen_stranger)	RelativeLayout  setting_layout_yinshen_stranger;
	@Bind(R.id.setting_layout_yinshen_all)		RelativeLayout	setting_layout_yinshen_all;

	@Bind(R.id.setting_rb_online)			RadioButton	setting_rb_online;
	@Bind(R.id.setting_rb_yinshen_stranger)	RadioButton  setting_rb_yinshen_stranger;
	@Bind(R.id.setting_rb_yinshen_all)		RadioButton	setting_rb_yinshen_all;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.activity_setting_onlinestatus);
		// Binding must follow setContentView, because the views are looked up in the inflated
		// layout.
		ButterKnife.bind(this);
		initActionBar("隐身模式");
		
		UserInfo u = UserStateUtil.getInstace().getUserInfo();
		if(u != null){
			mStatus = u.getInfoStatus();
		}
		setListener();
		setStatusRadio();
		
	}
	
	/**
	 * The three radio buttons are checked and unchecked by hand, one branch per status. A value
	 * outside 0 to 2 leaves them unchanged.
	 */
	private void setStatusRadio(){
		if(mStatus == 0){
			setting_rb_online.setChecked(true);
			setting_rb_yinshen_stranger.setChecked(false);
			setting_rb_yinshen_all.setChecked(false);
		}else if(mStatus == 1){
			setting_rb_online.setChecked(false);
			setting_rb_yinshen_stranger.setChecked(true);
			setting_rb_yinshen_all.setChecked(false);
		}else if(mStatus == 2){
			setting_rb_online.setChecked(false);
			setting_rb_yinshen_stranger.setChecked(false);
			setting_rb_yinshen_all.setChecked(true);
		}
	}
	public void setListener(){
		setting_layout_online.setOnClickListener(this);
		setting_layout_yinshen_stranger.setOnClickListener(this);
		setting_layout_yinshen_all.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Each row sends its own status code: online is 0, stranger-invisible is 1, all-invisible
		// is 2.
		case R.id.setting_layout_online:
			new SetingTask().execute(0);
			break;
		case R.id.setting_layout_yinshen_stranger:
			new SetingTask().execute(1);
			break;
		case R.id.setting_layout_yinshen_all:
			new SetingTask().execute(2);
			break;
		}
	}
	
	class SetingTask extends AsyncTask<Integer, Void, ResponseResult> {
		/**
		 * doInBackground copies the requested status here so that onPostExecute can apply it after
		 * a successful reply.
		 */
		private int status= 0;
		@Override
		protected ResponseResult doInBackground(Integer... params) {
			status = params[0];
			ResponseResult result = DataAccessManager.getInstance().settingUserInfoStatus(params[0]);
			return result;
		}
		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}
		
		@Override 
	    protected void onPostExecute(ResponseResult result){
			hideLoadingTips();
			// The server message is shown as a toast for both success and failure.
			Utils.showShortToast(result.getMsg());
			if(result.issuccess()){
				UserInfo u = UserStateUtil.getInstace().getUserInfo();
				if(u != null){
					u.setInfoStatus(status);
					UserStateUtil.getInstace().saveUserInfo(u);
				}
				mStatus = status;
				setStatusRadio();
				// RESULT_OK is set only after a successful change, so the caller can tell that the
				// status was updated.
				setResult(Activity.RESULT_OK);
			}
		}
	}
}
