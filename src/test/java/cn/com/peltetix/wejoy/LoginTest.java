package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import cn.com.peltetix.wejoy.activity.LoginActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.SettingsActivity;
import cn.com.peltetix.wejoy.utils.UserStateUtil;

import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: log in (empty-field checks) and log out. */
public class LoginTest extends AccountTestBase {

	@Test
	public void logInFromTheUserTab() throws Exception {
		answer("login", USER);
		MainActivity main = main().get();
		click(main, R.id.layout_user);
		Intent open = shadowOf(main).peekNextStartedActivityForResult().intent;
		LoginActivity login = next(main, LoginActivity.class);
		type(login, R.id.et_username, "13800000000");
		type(login, R.id.et_password, "secret1");
		click(login, R.id.btn_login);
		waitFor(() -> login.isFinishing());

		// the password goes as its MD5 hex
		assertEquals("13800000000", server.last("login").fields.get("username"));
		assertEquals("e52d98c459819a11775936d8dfbb7929", server.last("login").fields.get("password"));
		assertEquals("0", server.last("login").fields.get("userPlatform"));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(7, UserStateUtil.getInstace().getUserId());
		// and into chat
		waitFor(() -> "a7".equals(EMChatManager.getInstance().getCurrentUser()));
		// back on the main screen, the user tab opens
		shadowOf(main).receiveResult(open, shadowOf(login).getResultCode(), null);
		assertEquals(main.getString(R.string.main_ab_title_user), text(main, R.id.app_title));
		// the next login screen offers the account name used
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000000", text(again, R.id.et_username));
	}

	@Test
	public void emptyFieldsAndRefusedPassword() throws Exception {
		LoginActivity login = login();
		type(login, R.id.et_username, "  ");
		type(login, R.id.et_password, "secret1");
		click(login, R.id.btn_login);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_username, "13800000000");
		type(login, R.id.et_password, "");
		click(login, R.id.btn_login);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("login"));

		error("login", 1, "密码错误");
		type(login, R.id.et_password, "wrong");
		click(login, R.id.btn_login);
		// a second tap while the request runs is refused
		click(login, R.id.btn_login);
		assertEquals("正在处理请求，请稍后...", ShadowToast.getTextOfLatestToast());
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(UserStateUtil.getInstace().isLogin());
		assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("/login.do")).count());
	}

	@Test
	public void logOutFromSettings() throws Exception {
		signIn(USER);
		answer("login", USER);
		ActivityController<MainActivity> controller = main();
		MainActivity main = controller.get();
		click(main, R.id.layout_user);
		click(main, R.id.app_icon_right);
		SettingsActivity settings = next(main, SettingsActivity.class);

		click(settings, R.id.btn_logout);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(texts(dialog.getWindow().getDecorView()).contains("退出将收不到聊天消息"));
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertNull(shadowOf(settings).getNextStartedActivity());
		assertTrue(UserStateUtil.getInstace().isLogin());

		click(settings, R.id.btn_logout);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		Intent restart = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		// as the system does with CLEAR_TOP: a standard MainActivity is finished and created anew, one
		// of another launch mode gets the intent and comes back to the front
		if (main.getPackageManager().getActivityInfo(restart.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_MULTIPLE) {
			main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
		} else {
			controller.newIntent(restart).restart().resume();
		}
		assertFalse(UserStateUtil.getInstace().isLogin());
		assertNull(EMChatManager.getInstance().getCurrentUser());
		// the user tab asks to log in again
		click(main, R.id.layout_user);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void storedLoginIsRenewedOrDropped() throws Exception {
		// the main screen logs in again with the stored MD5 password as it is
		signIn(USER);
		error("login", 500, "服务器忙");
		main();
		waitFor(() -> server.last("login") != null);
		// its answer is handled before the stored user is checked
		settle();
		assertEquals("e52d98c459819a11775936d8dfbb7929", server.last("login").fields.get("password"));
		assertEquals("13800000000", server.last("login").fields.get("username"));
		assertTrue(UserStateUtil.getInstace().isLogin());

		// a password changed elsewhere drops the stored login
		error("login", -2, "密码已修改");
		main();
		waitFor(() -> !UserStateUtil.getInstace().isLogin());
	}
}
