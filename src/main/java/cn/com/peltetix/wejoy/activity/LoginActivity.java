/*
 * Runs the login screen: a username and password login plus QQ, Weibo and WeChat sign-in, all
 * ending in a server login made by LoginTask with a platform code. Clicks are routed through
 * onClick. The QQ and Weibo SDK callbacks, and WeixinReceiver by way of GetWeiXinUserInfo, start
 * LoginTask with the external account id and an empty password. If the server answers -1 for an
 * unbound QQ or Weibo account, the profile is fetched from that platform, the avatar is downloaded
 * when a URL exists, and startRegisterTwoActivity hands everything to RegisterActivity. A
 * successful login stores the user, starts XXService, broadcasts a reconnect action and finishes
 * the activity.
 */
package cn.com.peltetix.wejoy.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.service.XXService;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.LogUtil;
import cn.com.peltetix.wejoy.utils.MD5;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.DBUserInfo;
import cn.com.peltetix.wejoy.vo.WxUserInfo;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = LoginActivity.class.getName();
	/**
	 * Created in init only when isArmeabi() is true. While it is null, onQQClickLogin returns at
	 * once.
	 */
	private Tencent mTencent;
	/**
	 * Built when QQ authorization completes, and read by LoginTask only when the server reports
	 * the QQ account as unbound.
	 */
	private UserInfo qqUserInfo;
	/**
	 * Created only when the SDK setup in init succeeds. While it is null, Weibo login does nothing
	 * and onActivityResult forwards nothing.
	 */
	private SsoHandler mSsoHandler;
	/**
	 * Set by AuthListener when the token is valid; LoginTask uses it together with
	 * mSinaAccessToken to look up the Weibo profile.
	 */
	private UsersAPI mSinaUsersAPI;
	private AuthInfo mAuthInfo;
	private Oauth2AccessToken mSinaAccessToken;

	/**
	 * Kept in fields so LoginTask can save the username as login_name after a successful password
	 * login.
	 */
	private String username;
	private String password;
	/**
	 * Guards against duplicate password logins. Only login() sets it and only a platform-0
	 * LoginTask clears it, so third-party logins ignore it.
	 */
	private boolean isRunning;
	// 微信
	private IWXAPI api;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private WeixinReceiver weixinReceiver;
	public static final String LOGIN_ACTION = "com.wejoy.action.LOGIN";

	@Bind(R.id.btn_login)
	Button btn_login;
	@Bind(R.id.et_password)
	EditText et_password;
	@Bind(R.id.et_username)
	EditText et_username;
	@Bind(R.id.tv_register)
	TextView tv_register;
	@Bind(R.id.tv_forget)
	TextView tv_forget;
	@Bind(R.id.layout_weibo_login)
	LinearLayout layout_weibo_login;
	@Bind(R.id.layout_qq_login)
	LinearLayout layout_qq_login;
	@Bind(R.id.layout_weixin_login)
	LinearLayout layout_weixin_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Binding must come before init and initListener, because both of them use the bound
		// views.
		ButterKnife.bind(this);
		init();
		initListener();

		weixinReceiver = new WeixinReceiver();
		registerReceiver(weixinReceiver, new IntentFilter("wejoy.weixin.login"));
	}

	private void init() {
		super.initActionBar("登录");
		// Pre-fills the name that LoginTask saved after the last successful password login.
		String username = UserStateUtil.getInstace().getSharedPreferences().read("login_name");
		if (!StringHelper.isEmpty(username)) {
			et_username.setText(username);
		}
		// An exception here skips the rest of the SDK setup. Any field not yet assigned stays
		// null, and the click handlers check for that before use.
		try {
			if (isArmeabi()) {
				// 实例化腾讯Qzone对象
				mTencent = Tencent.createInstance("QQ_APP_ID", getApplicationContext());

				// 微博
				mAuthInfo = new com.sina.weibo.sdk.auth.AuthInfo(this, "WEIBO_APP_KEY", "http://www.sample-login.example",
						"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
				// 认证授权
				mSsoHandler = new SsoHandler(this, mAuthInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 微信登陆
		api = WXAPIFactory.createWXAPI(this, "WX_APP_ID", false);
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(weixinReceiver);
		caches.clear();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mSsoHandler != null) {
			// Weibo SSO reports back through the activity result. Forwarding it lets the SDK
			// finish authorization and call the AuthListener given to authorize.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	private void initListener() {
		layout_weibo_login.setOnClickListener(this);
		layout_qq_login.setOnClickListener(this);
		layout_weixin_login.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_forget.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			login();
			break;
		case R.id.tv_register:
			startActivity(new Intent(this, RegisterActivity.class));
			// Register replaces this screen, while reset password leaves it on the back stack.
			finish();
			break;
		case R.id.tv_forget:
			// 去重设密码
			startActivity(new Intent(this, ResetPasswordActivity.class));
			break;
		case R.id.layout_weixin_login:
			onWeiXinLogin();
			break;
		case R.id.layout_weibo_login:
			onWeiboLogin();
			break;
		case R.id.layout_qq_login:
			onQQClickLogin();
			break;
		}
	}

	private void login() {
		if (isRunning) {
			Utils.showShortToast("正在处理请求，请稍后...");
		} else {
			// The flag is set before validation and cleared again by each failed check. It
			// therefore stays true only while a launched LoginTask runs, until onPostExecute
			// clears it.
			isRunning = true;
			// Both values are trimmed, so input of only spaces fails the empty check below.
			username = et_username.getText().toString().trim();
			password = et_password.getText().toString().trim();
			if (!Utils.isConnecting()) {
				isRunning = false;
				Utils.showShortToast(R.string.network_error_tips);
			} else if ("".equals(username)) {
				isRunning = false;
				Utils.showShortToast("用户名不能为空");
			} else if ("".equals(password)) {
				isRunning = false;
				Utils.showShortToast("密码不能为空");
			} else {
				new LoginTask(0).execute(username, password);
			}
		}
	}

	private void loginSuccess(ResponseResult result) {
		// The raw response text is stored in the user state, and the same text parsed to
		// DBUserInfo is inserted or updated in the local database.
		UserStateUtil.getInstace().saveUserInfo(result.getText());
		DBUserInfo userInfo = JsonUtil.parseObject(result.getText(), DBUserInfo.class);
		DBUtil.getInstace(this).insertOrUpdateEmUser(userInfo);
		// The result is set before finish() so the calling activity receives RESULT_OK.
		setResult(RESULT_OK);
		// 重连接
		startService(new Intent(this, XXService.class));
		Intent service = new Intent("com.wejoy.service.login.xmmp");
		sendBroadcast(service);
		finish();
	}

	private void onQQClickLogin() {
		if (mTencent == null) {
			return;
		}
		// An existing valid session is logged out first, so each tap starts a new authorization.
		if (mTencent.isSessionValid()) {
			mTencent.logout(this);
		}
		mTencent.login(this, "all", new QQLoginUiListener());
	}

	private void onWeiboLogin() {
		if (mSsoHandler == null) {
			return;
		}
		mSsoHandler.authorize(new AuthListener());
	}

	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// The token is parsed from the bundle the SDK returns, and its uid is what LoginTask
			// sends.
			mSinaAccessToken = Oauth2AccessToken.parseAccessToken(values);
			Utils.loger("LoginActivity", "uid=" + mSinaAccessToken.getUid());
			if (mSinaAccessToken.isSessionValid()) {
				// The API object is kept for a possible profile lookup if the server later answers
				// -1.
				mSinaUsersAPI = new UsersAPI(LoginActivity.this, "WEIBO_APP_KEY", mSinaAccessToken);
				setLoadingTips();
				new LoginTask(2).execute(mSinaAccessToken.getUid(), "");
			} else {
				// On an invalid token, the bundle's "code" value is shown next to the failure
				// text.
				String code = values.getString("code");
				String message = "授权失败";
				Utils.showShortToast(message + ":" + code);
			}
		}

		@Override
		public void onCancel() {
			Utils.showShortToast("取消授权操作");
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Utils.showShortToast("授权失败:" + e.getMessage());
		}

	}

	private class QQLoginUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			// The response is not read; the token and openId come from mTencent, which the SDK has
			// just updated.
			QQToken qqToken = mTencent.getQQToken();
			qqUserInfo = new UserInfo(getApplicationContext(), qqToken);
			setLoadingTips();
			// Platform 1 with the openId as account id; the password slot stays empty.
			new LoginTask(1).execute(mTencent.getOpenId(), "");
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onError(UiError error) {
			Utils.showShortToast("授权失败:" + error.errorMessage);
		}
	}

	/**
	 * Used only by LoginTask after the server reports an unbound QQ account; it turns the QQ
	 * profile into registration data.
	 */
	private class QQUserInfoUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			JSONObject jsonObject = (JSONObject) response;
			Utils.loger("QQUserInfoUiListener", response.toString());
			int ret = jsonObject.optInt("ret");
			// A nonzero ret means QQ refused the profile request, so nothing is registered.
			if (ret != 0) {
				Utils.showShortToast("授权失败:[" + ret + "]");
			} else {
				String nickName = jsonObject.optString("nickname");
				String figureurl_qq_2 = jsonObject.optString("figureurl_qq_2");
				String sex = jsonObject.optString("gender");
				// Defaults to 1, and becomes 2 only for the exact value "女". An empty or unknown
				// gender stays 1.
				int gender = 1;
				if ("女".equals(sex)) {
					gender = 2;
				}
				// With an avatar URL the image is downloaded before registration; without one,
				// registration starts with no photo.
				if (!StringHelper.isEmpty(figureurl_qq_2)) {
					new DownLoadImageTask(1, mTencent.getOpenId(), nickName, gender, figureurl_qq_2).execute();
				} else {
					startRegisterTwoActivity(1, mTencent.getOpenId(), nickName, gender, null);
				}
				Utils.loger("LoginActivity", jsonObject.toString());
			}
		}

		@Override
		public void onCancel() {
			Utils.showShortToast("取消授权操作");
		}

		@Override
		public void onError(UiError error) {
			Utils.showShortToast("授权失败:" + error.errorMessage);
		}

	}

	private RequestListener mSinaUserInfoListener = new RequestListener() {

		@Override
		public void onComplete(String response) {
			// An empty response is ignored with no message.
			if (!TextUtils.isEmpty(response)) {
				LogUtil.i(TAG, response);
				User user = User.parse(response);
				if (user != null) {
					String avatar_large = user.avatar_large;
					String nickName = user.name;
					String uid = user.idstr;
					// Same coding as the QQ path: "f" gives 2, any other value gives 1.
					int gender = 1;
					if ("f".equals(user.gender)) {
						gender = 2;
					}
					if (!StringHelper.isEmpty(avatar_large)) {
						new DownLoadImageTask(2, uid, nickName, gender, avatar_large).execute();
					} else {
						startRegisterTwoActivity(2, uid, nickName, gender, null);
					}
				} else {
					Utils.showShortToast("获取授权用户信息失败");
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			LogUtil.e(TAG, e.getMessage());
			// The exception message is parsed as a Weibo error so the toast can show its details.
			ErrorInfo info = ErrorInfo.parse(e.getMessage());
			Utils.showShortToast("授权失败:" + info.toString());
		}
	};

	/**
	 * userPlatform selects the login type and decides in onPostExecute how loading state and
	 * failures are handled.
	 */
	class LoginTask extends AsyncTask<String, Void, ResponseResult> {
		private int userPlatform;

		public LoginTask(int userPlatform) {
			this.userPlatform = userPlatform;
		}

		@Override
		protected ResponseResult doInBackground(String... params) {
			// Only the second parameter is MD5-encoded before the call; the first is sent
			// unchanged as the account id.
			return DataAccessManager.getInstance().login(params[0], MD5.encode(params[1]), userPlatform);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// Password logins always hide loading and clear isRunning, whatever the result.
			if (userPlatform == 0) {
				hideLoadingTips();
				isRunning = false;
			}
			if (result.issuccess()) {
				// Third-party logins hide loading only here or on a plain failure. On -1 it stays
				// visible while the profile lookup runs, and DownLoadImageTask hides it later.
				if (userPlatform != 0) {
					hideLoadingTips();
				} else {
					// Only password logins save login_name.
					if (!StringHelper.isEmpty(username)) {
						UserStateUtil.getInstace().getSharedPreferences().save("login_name", username);
					}
				}
				loginSuccess(result);
			} else if (result.getCode() == -1 && userPlatform != 0) {
				// 0：账号密码，1：QQ，2：微博，3：微信；-1 表示第三方账号未绑定，转去注册
				switch (userPlatform) {
				case 1:
					qqUserInfo.getUserInfo(new QQUserInfoUiListener());
					break;
				case 2:
					// The token keeps the uid as a string, so it is parsed to long for
					// UsersAPI.show, for example "12345" becomes 12345L.
					long uid = Long.parseLong(mSinaAccessToken.getUid());
					mSinaUsersAPI.show(uid, mSinaUserInfoListener);
					break;
				// A -1 for platform 3 gets no profile step here, because GetWeiXinUserInfo handles
				// unbound WeChat accounts before LoginTask runs.
				default:
					break;
				}
			} else {
				hideLoadingTips();
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	/**
	 * 跳注册
	 * 
	 * @param userPlatform
	 * @param uid
	 * @param nickName
	 * @param gender
	 * @param photoPath
	 */
	public void startRegisterTwoActivity(int userPlatform, String uid, String nickName, int gender, String photoPath) {
		Intent intent = new Intent(this, RegisterActivity.class);
		intent.putExtra("userPlatform", userPlatform);
		intent.putExtra("gender", gender);
		intent.putExtra("nickName", nickName);
		intent.putExtra("uid", uid);
		// photoPath is added only when it is non-empty, so RegisterActivity finds no such extra
		// for a null path.
		if (!StringHelper.isEmpty(photoPath)) {
			intent.putExtra("photoPath", photoPath);
		}
		startActivity(intent);
		// The transition is applied right after startActivity so it affects this switch. finish()
		// then removes the login screen.
		overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
		finish();
	}

	/**
	 * All of its inputs come through the constructor, and the execute parameters are ignored.
	 */
	class DownLoadImageTask extends AsyncTask<String, Void, String> {
		private String uid;
		private String nickName;
		private int gender;
		private String photoUrl;
		private int userPlatform;

		public DownLoadImageTask(int userPlatform, String uid, String nickName, int gender, String photoUrl) {
			super();
			this.uid = uid;
			this.nickName = nickName;
			this.gender = gender;
			this.photoUrl = photoUrl;
			this.userPlatform = userPlatform;
		}

		@Override
		protected String doInBackground(String... params) {
			// The value PicUtill.getNetPhoto returns is passed unchanged as photoPath to
			// registration.
			return PicUtill.getNetPhoto(photoUrl);
		}

		@Override
		protected void onPostExecute(String result) {
			hideLoadingTips();
			startRegisterTwoActivity(userPlatform, uid, nickName, gender, result);
		}
	}

	private void onWeiXinLogin() {
		// Without the WeChat app installed, only a toast is shown and no request is sent.
		if (!api.isWXAppInstalled()) {
			Utils.showShortToast("请安装微信再授权登录");
		} else {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "m.sample-login.example";
			req.openId = "WX_APP_ID";
			req.transaction = "login";
			// sendReq does not return the result. The flow continues only when WeixinReceiver
			// receives a "wejoy.weixin.login" broadcast with a code extra.
			api.sendReq(req);
		}
	}

	class GetWeiXinUserInfo extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			// The server turns the WeChat code into a WxUserInfo.
			return DataAccessManager.getInstance().wxUserInfo(params[0]);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			if (!result.issuccess()) {
				Utils.showShortToast(result.getMsg());
				hideLoadingTips();
			} else {
				WxUserInfo u = (WxUserInfo) result.getObj();
				// A userId above 0 means the WeChat account is already linked, so it logs in
				// through LoginTask(3). Otherwise it goes straight to registration with the WeChat
				// profile. Loading tips stay visible in both cases until a later task hides them.
				if (u.getUserId().intValue() > 0) {
					new LoginTask(3).execute(u.getWxId(), "");
				} else {
					if (!StringHelper.isEmpty(u.getFaceImageUrl())) {
						// 下载头像
						new DownLoadImageTask(3, u.getWxId(),
								u.getNickName(), u.getGender(), u.getFaceImageUrl())
								.execute();
					} else {
						startRegisterTwoActivity(3,
								u.getWxId(), u.getNickName(), u.getGender(),
								null);
					}
				}
			}
		}
	};

	private class WeixinReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The code extra is passed to GetWeiXinUserInfo after loading tips are shown.
			String code = intent.getStringExtra("code");
			setLoadingTips();
			new GetWeiXinUserInfo().execute(code);
		}
	}
}
