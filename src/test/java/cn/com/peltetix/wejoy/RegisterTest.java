/*
 * Tests registration by SMS code, starting from the login screen. The first screen takes the
 * phone, the code and the password; the second takes the nickname, the profile and the sex, then
 * posts the register request. getCode() queues a sendValidateCode reply carrying 1234 and waits
 * until the button reads "已发送" (sent). The tests check the local checks on each field, the code
 * countdown, the fields sent to register, and the user id stored once registration succeeds.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.com.peltetix.wejoy.activity.LoginActivity;
import cn.com.peltetix.wejoy.activity.RegisterActivity;
import cn.com.peltetix.wejoy.activity.RegisterTwoActivity;
import cn.com.peltetix.wejoy.utils.UserStateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 4: register with an SMS code. */
public class RegisterTest extends AccountTestBase {

	RegisterActivity register() throws Exception {
		// Opening registration finishes the login screen, and next() follows the activity it
		// started.
		LoginActivity login = login();
		click(login, R.id.tv_register);
		assertTrue(login.isFinishing());
		return next(login, RegisterActivity.class);
	}

	/** Asks for a code for this phone; the server sends 1234. */
	void getCode(RegisterActivity reg, String phone) throws Exception {
		// The rand in the reply is the code the screen compares the typed code with, so a typed
		// 4321 is later refused with no request sent.
		answer("sendValidateCode", "{\"rand\":\"1234\"}");
		type(reg, R.id.et_phone, phone);
		click(reg, R.id.tv_getauth);
		waitFor(() -> "已发送".equals(text(reg, R.id.tv_getauth)));
	}

	@Test
	public void registerWithSmsCode() throws Exception {
		RegisterActivity reg = register();
		getCode(reg, "13900000001");
		assertEquals("13900000001", server.last("sendValidateCode").fields.get("mobile"));
		// The code is requested with type "0".
		assertEquals("0", server.last("sendValidateCode").fields.get("type"));
		type(reg, R.id.et_auth, "1234");
		type(reg, R.id.et_password, "secret1");
		click(reg, R.id.btn_next);
		RegisterTwoActivity two = next(reg, RegisterTwoActivity.class);

		type(two, R.id.et_nickname, "小约");
		fillProfile(two);
		click(two, R.id.layout_girl);

		answer("register", USER);
		click(two, R.id.btn_regist);
		waitFor(() -> two.isFinishing());
		// The registration fields travel as one JSON string in the "content" field, next to a
		// separate imageFile part.
		JSONObject content = JSON.parseObject(server.last("register").fields.get("content"));
		assertEquals("13900000001", content.getString("mobile"));
		assertEquals("e5e86212b9af265ceaa0d65f329d0f32", content.getString("password"));
		assertEquals("1234", content.getString("valiCode"));
		assertEquals("小约", content.getString("fullname"));
		assertEquals(2, content.getIntValue("gender"));
		assertEquals("head_photo.jpg", server.last("register").fields.get("imageFile"));
		// A successful register leaves the new user's id in UserStateUtil.
		assertEquals(7, UserStateUtil.getInstace().getUserId());
	}

	@Test
	public void phoneCodeAndPasswordRules() throws Exception {
		RegisterActivity reg = register();
		// Ten digits fail the phone check before any request is made.
		type(reg, R.id.et_phone, "1390000000");
		click(reg, R.id.tv_getauth);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("sendValidateCode"));

		// The server's error message is shown as a toast, and the button goes back to "获取" (get)
		// so a code can be asked for again.
		error("sendValidateCode", 2, "该手机号已注册");
		type(reg, R.id.et_phone, "13900000001");
		click(reg, R.id.tv_getauth);
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("获取", text(reg, R.id.tv_getauth));

		getCode(reg, "13900000001");
		type(reg, R.id.et_auth, "4321");
		type(reg, R.id.et_password, "secret1");
		click(reg, R.id.btn_next);
		assertEquals("验证码不正确,请重试", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_auth, "1234");
		// With the right code, 5 characters is refused as too short and 17 as too long, while
		// "secret1" with 7 passes. None of these refusals opens the next screen.
		type(reg, R.id.et_password, "12345");
		click(reg, R.id.btn_next);
		assertEquals("密码长度过短,请重新设置", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.et_password, "12345678901234567");
		click(reg, R.id.btn_next);
		assertEquals("密码长度过长,请重新设置", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(reg).getNextStartedActivity());
	}

	@Test
	public void codeCountdown() throws Exception {
		RegisterActivity reg = register();
		getCode(reg, "13900000001");
		assertEquals(View.VISIBLE, reg.findViewById(R.id.tv_auth).getVisibility());
		// One second of looper time moves the countdown to 59 seconds. Clicking again during the
		// countdown sends no second request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("（59秒）后重新发送", text(reg, R.id.tv_auth));
		// no second code while it counts down
		click(reg, R.id.tv_getauth);
		assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("/sendValidateCode.do")).count());
		// After the full minute the hint reads "请重新获取验证码" (get a new code), and the button is live
		// again and sends a second request.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("请重新获取验证码", text(reg, R.id.tv_auth));
		assertEquals("获取", text(reg, R.id.tv_getauth));
		click(reg, R.id.tv_getauth);
		waitFor(() -> server.requests().stream().filter(r -> r.path.endsWith("/sendValidateCode.do")).count() == 2);
	}

	@Test
	public void profileRules() throws Exception {
		RegisterActivity reg = register();
		getCode(reg, "13900000001");
		type(reg, R.id.et_auth, "1234");
		type(reg, R.id.et_password, "secret1");
		click(reg, R.id.btn_next);
		RegisterTwoActivity two = next(reg, RegisterTwoActivity.class);

		// An empty nickname is refused on submit. The length checks run as the text is typed: 7
		// Chinese characters or 13 letters each give a toast without a click.
		click(two, R.id.btn_regist);
		assertEquals("请输入昵称最多6个汉字或12个英文字母", ShadowToast.getTextOfLatestToast());
		type(two, R.id.et_nickname, "小约小约小约小");
		assertEquals("昵称最多6个汉字或12个英文字母", ShadowToast.getTextOfLatestToast());
		type(two, R.id.et_nickname, "abcdefghijklm");
		assertEquals("昵称不能超过12个字符", ShadowToast.getTextOfLatestToast());
		type(two, R.id.et_nickname, "小约");
		// With a valid nickname and no photo, submit still stops at "头像不能为空" (photo required), so
		// no register request is ever sent.
		click(two, R.id.btn_regist);
		assertEquals("头像不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("register"));
	}
}
