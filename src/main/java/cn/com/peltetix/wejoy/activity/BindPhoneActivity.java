/*
 * Screen that binds a mobile number to the signed-in user in two network steps. First the number's
 * length is checked, and CheckMobileTask requests a verification code; on success the next button
 * is enabled and a 60-second countdown blocks re-requesting. Then next() validates the code, the
 * number and, for a user with no mobile yet, a new password, and BindPhoneTask submits them. On
 * success the cached user record gets the new number and the hashed password, is saved, and the
 * activity finishes with RESULT_OK.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.MD5;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.UserInfo;

/** 
 * @Description  绑定手机
 * @Project    wejoy 
 * @Package   cn.com.peltetix.wejoy.activity
 *  
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout layout_phone;
	private RelativeLayout layout_auth;
	private RelativeLayout layout_password;
	private TextView tv_getauth;
	private TextView tv_switch;
	private TextView tv_auth;
	private EditText et_phone;
	private EditText et_auth;
	private EditText et_password;
	private Button btn_next;
	/**
	 * Countdown value in seconds; runnable decrements it and resets it to 60 when it reaches zero.
	 */
	private int second=60;
	Handler handler=new Handler();
	private LinearLayout layout_password_all;
	private String password="";
	private String phone="";
	private boolean isBindOther=false;//当前用户是否已绑定过手机
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super resolves to BaseActivity's override, so the tips views are looked up as for any
		// subclass.
		super.setContentView(R.layout.activity_bind_phone);
		// The bound state is read before findView, which uses it to decide whether the password
		// section is shown.
		UserInfo u=UserStateUtil.getInstace().getUserInfo();
		if (u!=null&&!StringHelper.isEmpty(u.getMobile())) {
			isBindOther=true;
		}
		if (isBindOther) super.initActionBar("重新绑定手机");
		else super.initActionBar("绑定手机");
		findView();
		setListener();
	}
	@Override
	protected void onDestroy() {
		// Drops pending countdown ticks so runnable does not update views after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
	private void setListener(){
		tv_getauth.setOnClickListener(this);
		tv_switch.setOnClickListener(this);
		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) layout_phone.setBackgroundResource(R.drawable.input_pressed);
				else layout_phone.setBackgroundResource(R.drawable.input_normal);	
			}
		});
		et_auth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)  layout_auth.setBackgroundResource(R.drawable.input_pressed);
				else layout_auth.setBackgroundResource(R.drawable.input_normal);	
				
			}
		});
		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)  layout_password.setBackgroundResource(R.drawable.input_pressed);
				else layout_password.setBackgroundResource(R.drawable.input_normal);		
			}
		});
	}
	
	private void findView(){
		layout_phone=(RelativeLayout)findViewById(R.id.layout_phone);
		layout_auth=(RelativeLayout)findViewById(R.id.layout_auth);
		layout_password=(RelativeLayout)findViewById(R.id.layout_password);
		tv_getauth=(TextView)findViewById(R.id.tv_getauth);
		tv_switch=(TextView)findViewById(R.id.tv_switch);
		tv_auth=(TextView)findViewById(R.id.tv_auth);
		et_phone=(EditText)findViewById(R.id.et_phone);
		et_auth=(EditText)findViewById(R.id.et_auth);
		et_password=(EditText)findViewById(R.id.et_password);
		btn_next=(Button)findViewById(R.id.btn_next);
		layout_password_all=(LinearLayout)findViewById(R.id.layout_password_all);
		UserStateUtil.getInstace().getUserInfo();
		// Password entry is shown only for users without a mobile on record; next() checks this
		// visibility to decide whether password rules apply.
		if (!isBindOther) layout_password_all.setVisibility(View.VISIBLE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_getauth:
			checkMobile();
			break;
		case R.id.tv_switch:
			// Plain text means the password is currently visible, so this branch masks it; any
			// other input type, including the one the layout starts with, is switched to plain
			// text.
			if(et_password.getInputType()==InputType.TYPE_CLASS_TEXT){
				et_password.setInputType(InputType.TYPE_CLASS_TEXT  
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				tv_switch.setTextColor(getResources().getColor(R.color.blue_title));
				tv_switch.setText("显示密码");
			}
			else {
				et_password.setInputType(InputType.TYPE_CLASS_TEXT); 
				tv_switch.setTextColor(getResources().getColor(R.color.gray));
				tv_switch.setText("隐藏密码");
			}
			break;
		case R.id.btn_next:
			next();
			break;
		default:
			break;
		}
	}
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Each tick runs one second after the previous one: starting from 60, the first tick
			// shows 59 and the sixtieth reaches 0, which ends the countdown.
			second--;
			tv_auth.setText("（"+second+"秒）后重新发送");
			if(second > 0){
				handler.postDelayed(this, 1000);
			}else{
				// Resets the counter so the next countdown starts from 60, then restores the fetch
				// button's listener, color and label so a new code can be requested.
				second = 60;
				tv_getauth.setOnClickListener(BindPhoneActivity.this);
				tv_getauth.setTextColor(getResources().getColor(R.color.blue_title));
				tv_getauth.setOnClickListener(BindPhoneActivity.this);
				tv_getauth.setText("获取");	
				tv_auth.setText("请重新获取验证码");
				handler.removeCallbacks(runnable);
			}
		}
	};
	/*
	 * 校验手机号并获取验证码
	 */
	private void checkMobile() {
		String mobile = et_phone.getText().toString();
		// Only emptiness and an exact length of 11 characters are checked here; the content is not
		// checked for digits.
		if (!StringHelper.isEmpty(mobile)&&mobile.length()==11){
			new CheckMobileTask().execute(mobile);
		}else {
			Utils.showShortToast("请输入正确的手机号");
		} 
	}
	//获取验证码
	class CheckMobileTask extends AsyncTask<String, Void, ResponseResult>{

		public CheckMobileTask() {
			super();
		}
		@Override
		protected ResponseResult doInBackground(String... params) {
			 // Runs on a worker thread with the number passed to execute.
			 return DataAccessManager.getInstance().sendValidateCode(params[0], 2);
		}
		@Override
		protected void onPreExecute() {
			setLoadingTips();
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(ResponseResult result) {
				hideLoadingTips();
				if(result.issuccess()){//获取成功，改变状态，相应计时
					et_auth.requestFocus();
					btn_next.setBackgroundResource(R.drawable.btn_login);
					// The next button becomes clickable only after a code has been sent, so next()
					// cannot run before this point.
					btn_next.setOnClickListener(BindPhoneActivity.this); 
					// Removing the listener blocks repeat requests until runnable restores it when
					// the countdown ends.
					tv_getauth.setOnClickListener(null);
					tv_getauth.setTextColor(getResources().getColor(R.color.gray));
					tv_getauth.setText("已发送");
					tv_auth.setVisibility(View.VISIBLE);
					// The first tick is scheduled one second later; runnable then reschedules
					// itself.
					handler.postDelayed(runnable, 1000);
				}else{//获取失败
					Utils.showShortToast(result.getMsg());
				}
			
			super.onPostExecute(result);
		}
		
	}
	
	/*
	 * 绑定手机
	 */
	class BindPhoneTask extends AsyncTask<String, Void, ResponseResult>{
		private String auth="";
		@Override
		protected ResponseResult doInBackground(String... params) {
			 // Uses the phone and password fields that next() set before execute, plus the code
			 // captured in onPreExecute.
			 return DataAccessManager.getInstance().bindUserAccount(phone, password, auth, 0);
		}
		@Override
		protected void onPreExecute() {
			// The code is read here on the UI thread because doInBackground runs on a worker
			// thread and should not touch views.
			auth=et_auth.getText().toString();
			setLoadingTips();
			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			// The server message is shown on both success and failure.
			Utils.showShortToast(result.getMsg());
			if(result.issuccess()){
				UserInfo u=UserStateUtil.getInstace().getUserInfo();
				u.setMobile(phone);//同步手机号码
				// The password is stored only as its MD5 hash, and only when one was entered; an
				// empty password leaves the saved one unchanged.
				if (!StringHelper.isEmpty(password)) {
					u.setPassword(MD5.encode(password));//密码
				}
				UserStateUtil.getInstace().saveUserInfo(u);
				// RESULT_OK tells the launching screen that the binding succeeded.
				setResult(Activity.RESULT_OK);
				BindPhoneActivity.this.finish();					
			}
			super.onPostExecute(result);
		}
		
	}
	
	private void next() {
		// Holds a View visibility constant, compared with VISIBLE below to decide whether password
		// rules apply.
		int isInputPwd=layout_password_all.getVisibility();//是否要输入密码
		String authCode=et_auth.getText().toString();
		if (StringHelper.isEmpty(authCode)) {
			Utils.showShortToast("请输入验证码");
		}else {
			phone=et_phone.getText().toString();
			if (phone==null||phone.length()!=11) {
				Utils.showShortToast("请输入正确的手机号");
			}else {
					password=et_password.getText().toString();
					// Example: with the section visible, a 5-character password is rejected as too
					// short and a 17-character one as too long, while 6 to 16 characters pass;
					// when the section is hidden, the field is still read but not checked.
					if (isInputPwd==View.VISIBLE) {
						if (password==null||password.length()==0) {
							Utils.showShortToast("密码不能为空");
							return;
						}else if (password.length()<6) {
							Utils.showShortToast("密码长度过短,请重新设置");
							return;
						} else if (password.length()>16) {
							Utils.showShortToast("密码长度过长,请重新设置");
							return;
						}
					}
					new BindPhoneTask().execute();
			}
		}
		
	}
}
