/*
 * Lets the user reset a forgotten password in two network steps. First, tv_getauth sends an
 * 11-character phone number to request a verification code. Then btn_next submits the phone, the
 * MD5 of the new password and the code. btn_next has no click listener until a code request
 * succeeds, so submitting can only follow a successful send. After a send, a 60-second countdown
 * runnable on the handler disables the get link and restores it at zero. next() copies the
 * validated inputs into fields, and SavePasswordTask reads those fields in the background.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.MD5;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;

/**
 * 用户找回密码
 *
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout layout_phone, layout_auth, layout_password;
	private TextView tv_getauth, tv_switch, tv_auth;
	private EditText et_phone, et_auth, et_password;
	private Button btn_next;

	/**
	 * Seconds left in the resend countdown; the runnable decrements it once per tick and resets it
	 * to 60 when it reaches 0.
	 */
	private int second = 60;
	Handler handler = new Handler();
	/**
	 * Set by next() after validation and read by SavePasswordTask.doInBackground off the UI
	 * thread.
	 */
	private String password = "", phone = "", authCode = "";
	/**
	 * Countdown tick, first posted one second after a code is sent; it reposts itself every 1000
	 * ms while second is above 0, so from 60 the label shows 59 down to 0 over about a minute,
	 * then the get link works again.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			second--;
			tv_auth.setText("（" + second + "秒）后重新发送");
			if (second > 0) {
				handler.postDelayed(this, 1000);
			} else {
				second = 60;
				tv_getauth.setOnClickListener(ResetPasswordActivity.this);
				tv_getauth.setTextColor(getResources().getColor(R.color.blue_title));
				tv_getauth.setOnClickListener(ResetPasswordActivity.this);
				tv_getauth.setText("获取");
				tv_auth.setText("请重新获取验证码");
				handler.removeCallbacks(runnable);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_resetpassword);
		super.initActionBar("忘记密码");
		findView();
		setListener();
	}

	@Override
	protected void onDestroy() {
		// Drops a pending tick so the runnable no longer updates views after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * btn_next gets no listener here; CheckMobileTask attaches one only after a code was sent, so
	 * tapping it earlier does nothing.
	 */
	private void setListener() {
		tv_getauth.setOnClickListener(this);
		tv_switch.setOnClickListener(this);
		// Each field's surrounding layout shows the pressed background while that field has focus
		// and the normal one otherwise.
		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					layout_phone.setBackgroundResource(R.drawable.input_pressed);
				else
					layout_phone.setBackgroundResource(R.drawable.input_normal);
			}
		});

		et_auth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					layout_auth.setBackgroundResource(R.drawable.input_pressed);
				else
					layout_auth.setBackgroundResource(R.drawable.input_normal);

			}
		});

		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					layout_password.setBackgroundResource(R.drawable.input_pressed);
				else
					layout_password.setBackgroundResource(R.drawable.input_normal);

			}
		});
	}

	private void findView() {
		layout_phone = (RelativeLayout) this.findViewById(R.id.layout_phone);
		layout_auth = (RelativeLayout) this.findViewById(R.id.layout_auth);
		layout_password = (RelativeLayout) this.findViewById(R.id.layout_password);
		tv_getauth = (TextView) this.findViewById(R.id.tv_getauth);
		tv_switch = (TextView) this.findViewById(R.id.tv_switch);
		tv_auth = (TextView) this.findViewById(R.id.tv_auth);
		et_phone = (EditText) this.findViewById(R.id.et_phone);
		et_auth = (EditText) this.findViewById(R.id.et_auth);
		et_password = (EditText) this.findViewById(R.id.et_password);
		btn_next = (Button) this.findViewById(R.id.btn_next);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_getauth:
				checkMobile();
				break;
			case R.id.tv_switch:
				// Plain TYPE_CLASS_TEXT means the password is visible, so it gets masked and the
				// link offers to show it; any other input type is switched back to plain visible
				// text.
				if (et_password.getInputType() == InputType.TYPE_CLASS_TEXT) {
					et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					tv_switch.setTextColor(getResources().getColor(R.color.blue_title));
					tv_switch.setText("显示密码");
				} else {
					et_password.setInputType(InputType.TYPE_CLASS_TEXT);
					tv_switch.setTextColor(getResources().getColor(R.color.gray));
					tv_switch.setText("隐藏密码");
				}
				break;
			case R.id.btn_next:
				next();
				break;
		}
	}

	// 校验手机号格式后请求发送验证码
	private void checkMobile() {
		String mobile = et_phone.getText().toString();
		// Only emptiness and length are checked, so any 11-character string passes; a 10-digit
		// entry gets the toast instead.
		if (!StringHelper.isEmpty(mobile) && mobile.length() == 11) {
			new CheckMobileTask().execute(mobile);
		} else {
			Utils.showShortToast("请输入正确的手机号");
		}
	}

	/**
	 * Checks run in order (code, phone, then password length 6 to 16 after trimming), and the
	 * first failure shows a toast and stops; a 5-character password gives the too-short message.
	 */
	private void next() {
		authCode = et_auth.getText().toString().trim();
		if(StringHelper.isEmpty(authCode)){
			Utils.showShortToast("请输入验证码");
			return;
		}
		// Unlike the code and password, the phone is not trimmed, so spaces count toward its 11
		// characters.
		phone = et_phone.getText().toString();
		if (phone == null || phone.length() != 11) {
			Utils.showShortToast("请输入正确的手机号");
			return;
		}
		password = et_password.getText().toString().trim();
		if (password == null | password.length() == 0) {
			Utils.showShortToast("密码不能为空");
			return;
		} else if (password.length() < 6) {
			Utils.showShortToast("密码长度过短,请重新设置");
			return;
		} else if (password.length() > 16) {
			Utils.showShortToast("密码长度过长,请重新设置");
			return;
		}
		new SavePasswordTask().execute();
	}

	/**
	 * The params are not used; the task reads the phone, password and authCode fields that next()
	 * set just before execute.
	 */
	class SavePasswordTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			// The password is sent as its MD5 encoding, not as typed.
			return DataAccessManager.getInstance().findPassword(phone, MD5.encode(password), authCode);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			// On success the server message is shown and the activity closes; on failure it stays
			// open and shows the message.
			if(result.issuccess()){
				finish();
			}
		}

	}

	class CheckMobileTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			return DataAccessManager.getInstance().sendValidateCode(params[0], 1);

		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				JsonUtil.parseMapKey(result.getText());
				et_auth.requestFocus();
				// After a successful send, the next button turns red and becomes clickable, while
				// the get link is greyed and unclickable until the countdown ends.
				btn_next.setBackgroundResource(R.drawable.action_btn_red);
				btn_next.setOnClickListener(ResetPasswordActivity.this);
				tv_getauth.setOnClickListener(null);
				tv_getauth.setTextColor(getResources().getColor(R.color.gray));
				tv_getauth.setText("已发送");
				tv_auth.setVisibility(View.VISIBLE);
				// Starts the countdown; tv_auth shows the remaining seconds from the first tick
				// on.
				handler.postDelayed(runnable, 1000);
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}

	}

}
