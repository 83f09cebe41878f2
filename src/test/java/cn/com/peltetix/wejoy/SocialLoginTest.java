/*
 * Checks third-party sign-in, binding and phone binding against the local server, with each login
 * type sent as a userPlatform number: 0 phone, 1 QQ, 2 Weibo, 3 WeChat. Each test sets the sign-in
 * outcome through system properties, queues the server's replies with answer or error, drives the
 * screens, then asserts on the requests recorded by server.last. A WeChat sign-in first trades its
 * code for account data at wxUserInfo, and a userId of 0 there means no app user owns it yet. A
 * login error of -1 sends QQ and Weibo users on to register, and binding in settings sends
 * bindUserAccount with type 0 to bind and 1 to unbind.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.peltetix.wejoy.activity.BindPhoneActivity;
import cn.com.peltetix.wejoy.activity.LoginActivity;
import cn.com.peltetix.wejoy.activity.RegisterActivity;
import cn.com.peltetix.wejoy.activity.RegisterTwoActivity;
import cn.com.peltetix.wejoy.activity.SettingsActivity;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.wxapi.WXEntryActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 6: sign in / bind with WeChat, QQ, Weibo; bind a phone. */
public class SocialLoginTest extends AccountTestBase {

	/**
	 * A user who signed in with QQ: qqAuthId is QQ1 and userPlatform is 1. It serves as the
	 * register reply and as the stored user in settings, where QQ is then the login method and so
	 * cannot be unbound.
	 */
	static final String QQ_USER = "{\"id\":8,\"fullname\":\"Q\",\"qqAuthId\":\"QQ1\",\"qqNickName\":\"QQ小约\",\"userPlatform\":1}";

	/**
	 * System properties are global to the JVM, so sign-in outcomes set by one test would leak into
	 * the next test without this cleanup.
	 */
	@After
	public void clearSignIns() {
		System.clearProperty("wejoy.wx.code");
		System.clearProperty("wejoy.qq.openid");
		System.clearProperty("wejoy.weibo.uid");
		System.clearProperty("wejoy.nickname");
	}

	/**
	 * With userId 7 from wxUserInfo, the app logs in with the wxId as username and platform 3,
	 * then returns RESULT_OK and stores user 7.
	 */
	@Test
	public void signInWithWeChat() throws Exception {
		System.setProperty("wejoy.wx.code", "wxcode1");
		answer("wxUserInfo", "{\"userId\":7,\"wxId\":\"wx-7\",\"nickName\":\"微信小约\",\"gender\":1}");
		answer("login", USER);
		LoginActivity login = login();
		click(login, R.id.layout_weixin_login);
		// WeChat answers through the app's WXEntryActivity
		WXEntryActivity entry = next(login, WXEntryActivity.class);
		// The entry activity closes itself at once, and the login result comes back through the
		// login screen.
		assertTrue(entry.isFinishing());
		waitFor(() -> login.isFinishing());
		// The code set in wejoy.wx.code is the one forwarded to wxUserInfo, so the test can tell
		// the sign-in result reached the server.
		assertEquals("wxcode1", server.last("wxUserInfo").fields.get("code"));
		assertEquals("wx-7", server.last("login").fields.get("username"));
		assertEquals("3", server.last("login").fields.get("userPlatform"));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(7, UserStateUtil.getInstace().getUserId());
	}

	/**
	 * A login error of -1 for an unknown QQ openid makes the login screen close and open
	 * registration, which carries the QQ nickname and binds the openid.
	 */
	@Test
	public void newQqUserRegistersWithTheQqAccount() throws Exception {
		System.setProperty("wejoy.qq.openid", "QQ1");
		System.setProperty("wejoy.nickname", "QQ小约");
		error("login", -1, "账号未绑定");
		LoginActivity login = login();
		click(login, R.id.layout_qq_login);
		waitFor(() -> login.isFinishing());
		assertEquals("QQ1", server.last("login").fields.get("username"));
		assertEquals("1", server.last("login").fields.get("userPlatform"));
		RegisterActivity reg = next(login, RegisterActivity.class);

		answer("sendValidateCode", "{\"rand\":\"1234\"}");
		type(reg, R.id.et_phone, "13900000002");
		click(reg, R.id.tv_getauth);
		// The get-code button shows "已发送" only after sendValidateCode is answered, so typing the
		// code earlier would race the request.
		waitFor(() -> "已发送".equals(text(reg, R.id.tv_getauth)));
		type(reg, R.id.et_auth, "1234");
		type(reg, R.id.et_password, "secret1");
		click(reg, R.id.btn_next);
		RegisterTwoActivity two = next(reg, RegisterTwoActivity.class);
		// The nickname field is filled in from the QQ sign-in, before the user types anything.
		assertEquals("QQ小约", text(two, R.id.et_nickname));
		fillProfile(two);
		answer("register", QQ_USER);
		click(two, R.id.btn_regist);
		waitFor(() -> two.isFinishing());
		// the account is registered with the QQ account bound
		JSONObject content = JSON.parseObject(server.last("register").fields.get("content"));
		assertEquals("QQ1", content.getString("uid"));
		assertEquals(1, content.getIntValue("userPlatform"));
		assertEquals("QQ小约", content.getString("nickName"));
		assertEquals("13900000002", content.getString("mobile"));
	}

	/**
	 * A wxUserInfo reply with userId 0 means no app user owns this WeChat account, so the app
	 * skips login and goes straight to registration.
	 */
	@Test
	public void newWeChatUserKeepsTheWeChatFace() throws Exception {
		System.setProperty("wejoy.wx.code", "wxcode3");
		answer("wxUserInfo", "{\"userId\":0,\"wxId\":\"wx-3\",\"nickName\":\"微信小约\",\"gender\":2,"
				+ "\"faceImageUrl\":\"http://img.example/face/3.png\"}");
		LoginActivity login = login();
		click(login, R.id.layout_weixin_login);
		next(login, WXEntryActivity.class);
		waitFor(() -> login.isFinishing());
		// No login request is made at all when the WeChat account is new.
		assertNull(server.last("login"));
		Intent open = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), open.getComponent().getClassName());
		// The intent extras carry the platform (3), the wxId as uid and the WeChat gender (2), so
		// registration can bind the account.
		assertEquals(3, open.getIntExtra("userPlatform", 0));
		assertEquals("wx-3", open.getStringExtra("uid"));
		assertEquals(2, open.getIntExtra("gender", 0));
		// photoPath must name an existing local file, so the face image is on disk before
		// registration starts.
		assertTrue(new File(open.getStringExtra("photoPath")).isFile());
	}

	/**
	 * Without any sign-in property set, both WeChat and Weibo act as cancelled, and neither
	 * wxUserInfo nor login is called.
	 */
	@Test
	public void cancelledAndNewWeiboUser() throws Exception {
		LoginActivity login = login();
		// nobody signs in: WeChat and Weibo come back cancelled
		click(login, R.id.layout_weixin_login);
		WXEntryActivity entry = next(login, WXEntryActivity.class);
		assertTrue(entry.isFinishing());
		click(login, R.id.layout_weibo_login);
		// Weibo reports the cancel with a toast, and this wait holds until that toast is the
		// latest one.
		waitFor(() -> "取消授权操作".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.last("wxUserInfo"));
		assertNull(server.last("login"));

		// a Weibo account nobody registered goes on to register with its name
		System.setProperty("wejoy.weibo.uid", "12345");
		System.setProperty("wejoy.nickname", "微博小约");
		error("login", -1, "账号未绑定");
		click(login, R.id.layout_weibo_login);
		waitFor(() -> login.isFinishing());
		// The Weibo uid is sent as the login username with platform 2.
		assertEquals("12345", server.last("login").fields.get("username"));
		assertEquals("2", server.last("login").fields.get("userPlatform"));
		Intent open = shadowOf(login).getNextStartedActivity();
		assertEquals(RegisterActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(2, open.getIntExtra("userPlatform", 0));
		assertEquals("12345", open.getStringExtra("uid"));
		// Unlike the WeChat path, the Weibo registration intent also carries the nickname from
		// wejoy.nickname.
		assertEquals("微博小约", open.getStringExtra("nickName"));
	}

	/**
	 * A phone user binds QQ (type 0) and then unbinds it (type 1) after confirming a dialog. The
	 * row label switches between the QQ nickname and the default text.
	 */
	@Test
	public void bindAndUnbindQqInSettings() throws Exception {
		SettingsActivity settings = settings(USER);
		assertEquals("腾讯QQ绑定", text(settings, R.id.tengxun_ico_text_qq));
		System.setProperty("wejoy.qq.openid", "QQ1");
		System.setProperty("wejoy.nickname", "QQ小约");
		click(settings, R.id.layout_tengxun_qq);
		waitFor(() -> "QQ小约".equals(text(settings, R.id.tengxun_ico_text_qq)));
		assertEquals("1", server.last("bindUserAccount").fields.get("userPlatform"));
		assertEquals("0", server.last("bindUserAccount").fields.get("type"));
		assertEquals("QQ1", server.last("bindUserAccount").fields.get("username"));
		// The stored user is updated with the bound openid, not only the label on the screen.
		assertEquals("QQ1", UserStateUtil.getInstace().getUserInfo().getQqAuthId());

		click(settings, R.id.layout_tengxun_qq);
		// Unbinding waits for the confirm dialog, and nothing is sent until "确定" is clicked.
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		waitFor(() -> "腾讯QQ绑定".equals(text(settings, R.id.tengxun_ico_text_qq)));
		assertEquals("1", server.last("bindUserAccount").fields.get("type"));
		// After unbinding, the stored qqAuthId is the empty string, not null.
		assertEquals("", UserStateUtil.getInstace().getUserInfo().getQqAuthId());
	}

	/**
	 * Binding rules: the login method cannot be unbound, and a WeChat account already owned by
	 * another user (non-zero userId) is refused. Only a free one (userId 0) gets bound.
	 */
	@Test
	public void bindWeChatInSettingsAndRules() throws Exception {
		// the account a user logged in with cannot be unbound
		SettingsActivity qq = settings(QQ_USER);
		click(qq, R.id.layout_tengxun_qq);
		assertEquals("当前登录方式无法解除绑定", ShadowToast.getTextOfLatestToast());
		// The refusal is made on the device, so no bindUserAccount request reaches the server.
		assertNull(server.last("bindUserAccount"));

		// a WeChat account that belongs to someone else is not bound
		System.setProperty("wejoy.wx.code", "wxcode2");
		// userId 9 is not 0, so this WeChat account already belongs to someone and the bind stops
		// at a toast.
		answer("wxUserInfo", "{\"userId\":9,\"wxId\":\"wx-9\",\"nickName\":\"微信\",\"gender\":1}");
		click(qq, R.id.layout_weixin);
		next(qq, WXEntryActivity.class);
		waitFor(() -> "当前微信账号已绑定其它账号。".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.last("bindUserAccount"));

		// The same flow with userId 0 binds, and the row then shows the WeChat nickname.
		answer("wxUserInfo", "{\"userId\":0,\"wxId\":\"wx-8\",\"nickName\":\"微信小约\",\"gender\":1}");
		click(qq, R.id.layout_weixin);
		next(qq, WXEntryActivity.class);
		waitFor(() -> "微信小约".equals(text(qq, R.id.weixin_ico_text)));
		assertEquals("3", server.last("bindUserAccount").fields.get("userPlatform"));
		assertEquals("wx-8", server.last("bindUserAccount").fields.get("username"));
	}

	/**
	 * For a QQ user with no phone, binding opens BindPhoneActivity for a result. It needs a sent
	 * code and a long enough password, and it returns the phone number to settings.
	 */
	@Test
	public void bindPhone() throws Exception {
		SettingsActivity settings = settings(QQ_USER);
		assertEquals("手机绑定", text(settings, R.id.phone_ico_text));
		click(settings, R.id.layout_phone);
		// The request is peeked before next() takes the started activity, so the intent is still
		// at hand to replay the result at the end.
		Intent open = shadowOf(settings).peekNextStartedActivityForResult().intent;
		BindPhoneActivity bind = next(settings, BindPhoneActivity.class);
		assertEquals("绑定手机", bind.getSupportActionBar().getTitle());

		type(bind, R.id.et_phone, "13900000003");
		click(bind, R.id.tv_getauth);
		waitFor(() -> "已发送".equals(text(bind, R.id.tv_getauth)));
		// The code request for binding is sent with type "2".
		assertEquals("2", server.last("sendValidateCode").fields.get("type"));
		type(bind, R.id.et_auth, "2468");
		type(bind, R.id.et_password, "12345");
		click(bind, R.id.btn_next);
		// A five-character password is refused with a toast before any request; the
		// seven-character one below passes.
		assertEquals("密码长度过短,请重新设置", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.et_password, "secret1");
		click(bind, R.id.btn_next);
		waitFor(() -> bind.isFinishing());
		assertEquals("13900000003", server.last("bindUserAccount").fields.get("username"));
		// The password is not sent as typed but as this 32-hex-digit value of "secret1".
		assertEquals("e5e86212b9af265ceaa0d65f329d0f32", server.last("bindUserAccount").fields.get("password"));
		assertEquals("2468", server.last("bindUserAccount").fields.get("rand"));
		// The phone is bound as platform 0, the phone login type.
		assertEquals("0", server.last("bindUserAccount").fields.get("userPlatform"));

		// Robolectric does not deliver activity results by itself, so the bind screen's result is
		// fed back to settings by hand to update the phone row.
		shadowOf(settings).receiveResult(open, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
		assertEquals("13900000003", text(settings, R.id.phone_ico_text));
	}

	/**
	 * A user who already has a phone must confirm a rebind. The bind screen then has a different
	 * title and no password fields, and it will not go on unless a code was sent.
	 */
	@Test
	public void rebindPhoneAsksNoPassword() throws Exception {
		SettingsActivity settings = settings(USER);
		click(settings, R.id.layout_phone);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		BindPhoneActivity bind = next(settings, BindPhoneActivity.class);
		assertEquals("重新绑定手机", bind.getSupportActionBar().getTitle());
		assertEquals(View.GONE, bind.findViewById(R.id.layout_password_all).getVisibility());
		// Error code 4 from sendValidateCode (the number is already bound) leaves the code unsent.
		error("sendValidateCode", 4, "该手机号已绑定");
		type(bind, R.id.et_phone, "13900000004");
		click(bind, R.id.tv_getauth);
		waitFor(() -> "该手机号已绑定".equals(ShadowToast.getTextOfLatestToast()));
		// the next step opens only once a code was sent
		click(bind, R.id.btn_next);
		assertNull(server.last("bindUserAccount"));
	}
}
