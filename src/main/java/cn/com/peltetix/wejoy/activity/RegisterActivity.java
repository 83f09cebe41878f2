/*
 * First registration step: it collects a phone number, an SMS code and a password. Tapping the
 * get-code text checks that the number has 11 characters and runs CheckMobileTask. On success,
 * that task stores the server's "rand" value in mRand, enables the next button and starts a
 * 60-second countdown that reposts runnable on handler each second. next() compares the typed code
 * with mRand and checks the phone number and a password of 6 to 16 characters. It then starts
 * RegisterTwoActivity with these values, plus third-party login extras when a uid was passed in,
 * and finishes. The countdown callback is removed both on leaving through next() and in onDestroy.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;

import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout layout_phone, layout_auth, layout_password;
	private Button btn_next;
	private TextView tv_getauth, tv_switch, tv_auth;
	private EditText et_password, et_phone, et_auth;
	private LinearLayout layout_user_protocol; // 用户协议

	/**
	 * Seconds left in the resend countdown; runnable puts it back to 60 when it reaches 0.
	 */
	private int second = 60;
	Handler handler = new Handler();
	private boolean isRunning = false;
	/**
	 * mRand holds the code value returned by the server and stays empty until a send succeeds, so
	 * next() rejects every attempt before that.
	 */
	private String password = "", phone = "", mRand = "";
	/**
	 * Filled from intent extras in init; a non-empty uid is what makes next() forward these to the
	 * second step.
	 */
	private String nickName, photoPath, uid;// 第三方登录
	private int userPlatform, gender;// 第三方登录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_register_next);
		super.initActionBar("注册");
		findView();
		init();
		setListener();
	}

	@Override
	protected void onDestroy() {
		// Removes any pending countdown tick so it cannot update views after the activity is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * With no extras these fields stay null or 0; with extras, a missing gender defaults to 1 and
	 * a missing userPlatform to 0.
	 */
	private void init() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			nickName = bundle.getString("nickName");
			userPlatform = bundle.getInt("userPlatform", 0);
			gender = bundle.getInt("gender", 1);
			photoPath = bundle.getString("photoPath");
			uid = bundle.getString("uid");
		}
	}

	private void setListener() {
		tv_getauth.setOnClickListener(this);
		tv_switch.setOnClickListener(this);
		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					layout_phone.setBackgroundResource(R.drawable.input_pressed);
				} else {
					layout_phone.setBackgroundResource(R.drawable.input_normal);
				}
			}
		});
		et_auth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					layout_auth.setBackgroundResource(R.drawable.input_pressed);
				} else {
					layout_auth.setBackgroundResource(R.drawable.input_normal);
				}
			}
		});
		et_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					layout_password.setBackgroundResource(R.drawable.input_pressed);
				} else {
					layout_password.setBackgroundResource(R.drawable.input_normal);
				}
			}
		});
		layout_user_protocol.setOnClickListener(this);
	}

	/**
	 * Each run counts down by one and shows the result. Starting from 60, the first run, one
	 * second after a send, shows 59, and the run at 60 seconds shows 0 and re-enables the get-code
	 * text.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			second--;
			tv_auth.setText("（" + second + "秒）后重新发送");
			// Reposts itself only while time remains, so the chain ends by itself at 0.
			if (second > 0) {
				handler.postDelayed(this, 1000);
			} else {
				second = 60;
				tv_getauth.setOnClickListener(RegisterActivity.this);
				tv_getauth.setTextColor(getResources().getColor(R.color.blue_title));
				tv_getauth.setOnClickListener(RegisterActivity.this);
				tv_getauth.setText("获取");
				tv_auth.setText("请重新获取验证码");
				handler.removeCallbacks(runnable);
			}
		}
	};

	private void findView() {
		layout_phone = (RelativeLayout) findViewById(R.id.layout_phone);
		layout_auth = (RelativeLayout) findViewById(R.id.layout_auth);
		layout_password = (RelativeLayout) findViewById(R.id.layout_password);
		tv_getauth = (TextView) findViewById(R.id.tv_getauth);
		tv_switch = (TextView) findViewById(R.id.tv_switch);
		tv_auth = (TextView) findViewById(R.id.tv_auth);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_auth = (EditText) findViewById(R.id.et_auth);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_next = (Button) findViewById(R.id.btn_next);
		layout_user_protocol = (LinearLayout) findViewById(R.id.layout_user_protocol);
	}

	/**
	 * The home arrow returns RESULT_OK and closes this step; other items go to the base class.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rtn = false;
		int id = item.getItemId();
		if (id == android.R.id.home) {
			setResult(RESULT_OK);
			finish();
			rtn = true;
		} else {
			rtn = super.onOptionsItemSelected(item);
		}
		return rtn;
	}

	/**
	 * The single menu item shows the step counter "1/2" as text, with its icon cleared.
	 */
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item1 = menu.findItem(R.id.menu_option1);
		item1.setIcon(0);
		item1.setTitle("1/2");
		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// btn_next gets this listener only after a code is sent, so its case below is reached only
		// from then on.
		case R.id.tv_getauth:
			checkMobile();
			break;
		case R.id.tv_switch:
			// Only an exact plain-text input type counts as visible; any other type is treated as
			// hidden and switched to plain text.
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
		case R.id.layout_user_protocol:
			// Opens the user agreement page in the in-app web view, with its own title.
			GoActivityHelper.goToWebViewActivity(this, "等你用户协议", "http://app.example/user_protocol.html");
			break;
		default:
			break;
		}
	}

	private void checkMobile() {
		String mobile = et_phone.getText().toString();
		// Only the length is checked, so any 11 characters pass and go to the server.
		if (StringHelper.isEmpty(mobile) || mobile.length() != 11) {
			Utils.showShortToast("请输入正确的手机号");
			return;
		}
		new CheckMobileTask().execute(mobile);
	}

	private void next() {
		String authCode = et_auth.getText().toString();
		// The checks run in a fixed order: code, phone, empty password, too short, then too long.
		// The first failure shows a toast and stops the rest.
		if (StringHelper.isEmpty(mRand) || !mRand.equals(authCode)) {
			Utils.showShortToast("验证码不正确,请重试");
			return;
		}
		phone = et_phone.getText().toString();
		// The number is read again here, so if it was edited after the code was sent, the edited
		// number is what goes forward.
		if (phone == null || phone.length() != 11) {
			Utils.showShortToast("请输入正确的手机号");
			return;
		}

		password = et_password.getText().toString();
		if (password == null || password.length() == 0) {
			Utils.showShortToast("密码不能为空");
			return;
		}

		if (password.length() < 6) {
			Utils.showShortToast("密码长度过短,请重新设置");
			return;
		}

		if (password.length() > 16) {
			Utils.showShortToast("密码长度过长,请重新设置");
			return;
		}

		// Stops the countdown before leaving, since this activity finishes right after.
		handler.removeCallbacks(runnable);
		Intent intent = new Intent(this, RegisterTwoActivity.class);
		intent.putExtra("username", phone);
		intent.putExtra("password", password);
		intent.putExtra("valiCode", mRand);
		// Third-party extras are added only when a uid was passed in, and photoPath only when it
		// is not empty.
		if(!StringHelper.isEmpty(uid)){
			intent.putExtra("userPlatform", userPlatform);
			intent.putExtra("gender", gender);
			intent.putExtra("nickName", nickName);
			intent.putExtra("uid", uid);
			if (!StringHelper.isEmpty(photoPath)) {
				intent.putExtra("photoPath", photoPath);
			}
		}
		startActivity(intent);
		// Finishing keeps Back on the second step from returning to this form.
		this.finish();
	}

	/*
	 * 获取短信验证码
	 */
	class CheckMobileTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			// Sends the number given to execute() and returns the raw response for onPostExecute.
			ResponseResult rs = DataAccessManager.getInstance().sendValidateCode(params[0], 0);
			return rs;
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				// The response text is read as a key/value map, and its "rand" entry becomes the
				// code next() compares against.
				Map<String, String> map = JsonUtil.parseMapKey(result.getText());
				mRand = map.get("rand");
				et_auth.requestFocus();
				// The next button is styled and made clickable only once a code has been sent.
				btn_next.setBackgroundResource(R.drawable.action_btn_red);
				btn_next.setOnClickListener(RegisterActivity.this);

				// Removing the listener stops repeat sends until runnable gives it back at the end
				// of the countdown.
				tv_getauth.setOnClickListener(null);
				tv_getauth.setTextColor(getResources().getColor(R.color.gray));
				tv_getauth.setText("已发送");
				tv_auth.setVisibility(View.VISIBLE);

				// The first tick comes one second later, so the countdown begins at 59.
				handler.postDelayed(runnable, 1000);
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

}
