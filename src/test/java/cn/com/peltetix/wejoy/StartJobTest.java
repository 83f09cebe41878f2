/*
 * Checks the start path: the manifest's launcher, the three guide pages of a first run, the main
 * screen's tabs, and the automatic login of a stored user. The welcome screen decides between the
 * guide pages and going straight to MainActivity, and the tests catch that choice from the intents
 * it starts. screen() lays the window out at 720x1280 before reading its texts, so checks only
 * count what fits on a phone screen. Assertions run against the sample data and recorded server
 * requests, and waitFor covers work that finishes later on other threads.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.com.peltetix.wejoy.activity.LoginActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.MainApplication;
import cn.com.peltetix.wejoy.activity.WelcomeActivity;
import cn.com.peltetix.wejoy.utils.UserStateUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 1: the welcome screen, the guide pages of a first run, and the main screen with its tabs.
 */
public class StartJobTest extends AppTestBase {

	/** The screen the welcome screen leads to, once its version check is answered. */
	private Intent next(Activity welcome) throws Exception {
		// A lambda cannot assign a local variable, so the captured intent goes into a one-element
		// array.
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * Asserts the intent targets MainActivity before building it, so a wrong screen fails here
	 * with a clear message.
	 */
	private MainActivity main(Intent intent) throws Exception {
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** The visible texts, after laying the window out as a 720x1280 screen would. */
	static String screen(Activity a) {
		// Without measuring and laying out the window, views have zero size and texts() would find
		// nothing visible.
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		return texts(root).toString();
	}

	@Test
	public void firstRunShowsGuidePagesThenMainScreen() throws Exception {
		// the manifest's Application runs, and its launcher is the welcome screen
		assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpager);
		// The pager has no adapter until the welcome screen has decided this is a first run.
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(View.GONE, welcome.findViewById(R.id.layout_bg_full).getVisibility());
		// A first run gets three guide pages, and nothing is started until the user gets past
		// them.
		assertEquals(3, pager.getAdapter().getCount());
		assertNull(shadowOf(welcome).getNextStartedActivity());

		pager.setCurrentItem(2);
		// Runs the pending main-thread work, so the change to the last page is laid out before its
		// texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen(welcome).contains("立即体验"));
		welcome.findViewById(R.id.layout_start).performClick();
		MainActivity main = main(shadowOf(welcome).getNextStartedActivity());
		// The welcome screen finishes once it hands over to MainActivity.
		assertTrue(welcome.isFinishing());

		// 首页: 引导层, 城市, 邀约列表(样例数据), 未登录时不自动登录
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_guide_main_bg).getVisibility());
		waitFor(() -> screen(main).contains("找人一起吃海底捞"));
		assertTrue(screen(main).contains("北京"));
		// With no stored user, the main screen sends no login request.
		assertNull(server.last("login"));
		main.findViewById(R.id.layout_guide_main_bg).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.layout_guide_main_bg).getVisibility());
		// Dismissing the main screen's guide layer clears the first-run flag.
		assertFalse(UserStateUtil.getInstace().isFirstRun());

		// 未登录点消息: 打开登录页
		main.findViewById(R.id.layout_message).performClick();
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		// The login screen is opened for a result with MainActivity's message request code, so the
		// message tab can resume after login.
		assertEquals(MainActivity.REQUEST_CODE_MSG, login.requestCode);
	}

	/**
	 * A stored user skips the guide pages. The main screen logs in again with the stored phone
	 * number (platform 0), and each tab shows its own content.
	 */
	@Test
	public void returningUserGoesStraightToMainScreen() throws Exception {
		signIn(new String(Files.readAllBytes(new File(data, "login.json").toPath()), StandardCharsets.UTF_8));
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		MainActivity main = main(next(welcome));
		// No guide adapter is ever set for a returning user.
		assertNull(((ViewPager) welcome.findViewById(R.id.viewpager)).getAdapter());
		assertEquals(View.GONE, main.findViewById(R.id.layout_guide_main_bg).getVisibility());

		waitFor(() -> screen(main).contains("周六晚上一起看《流浪地球》") && screen(main).contains("夏日露天电影节"));
		// The automatic login runs in the background, so the test waits for its request before
		// reading its fields.
		waitFor(() -> server.last("login") != null);
		assertEquals("13811112222", server.last("login").fields.get("username"));
		assertEquals("0", server.last("login").fields.get("userPlatform"));

		main.findViewById(R.id.layout_user).performClick();
		waitFor(() -> screen(main).contains("林小约"));
		main.findViewById(R.id.layout_discovery).performClick();
		waitFor(() -> screen(main).contains("附近的人") && screen(main).contains("生活圈"));
		main.findViewById(R.id.layout_message).performClick();
		waitFor(() -> screen(main).contains("聊天") && screen(main).contains("通知"));
		main.findViewById(R.id.layout_home).performClick();
		waitFor(() -> screen(main).contains("周六晚上一起看《流浪地球》"));

		// 返回键: 第一次提示, 不退出
		main.onBackPressed();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	/**
	 * Only a login error that means bad credentials (-2) signs the stored user out. A server-busy
	 * error (1000) leaves the user logged in.
	 */
	@Test
	public void autoLoginDropsTheUserOnlyForABadAccount() throws Exception {
		signIn(new String(Files.readAllBytes(new File(data, "login.json").toPath()), StandardCharsets.UTF_8));
		error("login", 1000, "系统繁忙");
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> server.last("login") != null);
		// its answer is handled before the stored user is checked
		settle();
		assertTrue(UserStateUtil.getInstace().isLogin());

		error("login", -2, "账号或密码错误");
		Robolectric.buildActivity(MainActivity.class).setup();
		// The second MainActivity repeats the automatic login and this time gets -2, which clears
		// the login state.
		waitFor(() -> !UserStateUtil.getInstace().isLogin());
	}
}
