/*
 * Drives the forgot-password flow against the test server from AccountTestBase. reset() reaches
 * the reset screen and getCode() requests an SMS code. Each test then fills in the code and the
 * new password and checks the toasts and the fields the screen posts.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import cn.com.peltetix.wejoy.activity.LoginActivity;
import cn.com.peltetix.wejoy.activity.ResetPasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 5: reset the password. */
public class ResetPasswordTest extends AccountTestBase {

	/**
	 * Reaches the reset screen through the forget link on the login screen, so each test also
	 * covers that navigation.
	 */
	ResetPasswordActivity reset() throws Exception {
		LoginActivity login = login();
		click(login, R.id.tv_forget);
		return next(login, ResetPasswordActivity.class);
	}

	void getCode(ResetPasswordActivity reset) throws Exception {
		type(reset, R.id.et_phone, "13800000000");
		click(reset, R.id.tv_getauth);
		// The code request runs asynchronously, so the test waits for the button label to change
		// before reading the request.
		waitFor(() -> "已发送".equals(text(reset, R.id.tv_getauth)));
		// The code request for a password reset must carry type 1.
		assertEquals("1", server.last("sendValidateCode").fields.get("type"));
	}

	@Test
	public void resetWithSmsCode() throws Exception {
		ResetPasswordActivity reset = reset();
		getCode(reset);
		type(reset, R.id.et_auth, "5678");
		type(reset, R.id.et_password, "secret2");
		// Status 0 is the success reply here: the screen shows its message and finishes.
		error("findPassword", 0, "密码修改成功");
		click(reset, R.id.btn_next);
		waitFor(() -> reset.isFinishing());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13800000000", server.last("findPassword").fields.get("mobile"));
		assertEquals("5678", server.last("findPassword").fields.get("rand"));
		// the new password goes as its MD5 hex
		assertEquals("e55bdaf8f88d2e7ecf3e5e87a5d1de16", server.last("findPassword").fields.get("password"));
	}

	@Test
	public void codeAndPasswordRulesAndWrongCode() throws Exception {
		ResetPasswordActivity reset = reset();
		type(reset, R.id.et_phone, "138");
		click(reset, R.id.tv_getauth);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		// nothing to submit before a code is sent
		click(reset, R.id.btn_next);
		// The three-digit phone was rejected on the device, so no code request reached the server.
		assertNull(server.last("sendValidateCode"));

		getCode(reset);
		click(reset, R.id.btn_next);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.et_auth, "5678");
		// A single space counts as an empty password and is caught before the length rule.
		type(reset, R.id.et_password, " ");
		click(reset, R.id.btn_next);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.et_password, "12345");
		click(reset, R.id.btn_next);
		assertEquals("密码长度过短,请重新设置", ShadowToast.getTextOfLatestToast());
		// None of the rejected submits reached the server.
		assertNull(server.last("findPassword"));

		// A nonzero status shows the server's message and leaves the screen open for another try.
		error("findPassword", 3, "验证码错误");
		type(reset, R.id.et_password, "secret2");
		click(reset, R.id.btn_next);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(reset.isFinishing());
	}
}
