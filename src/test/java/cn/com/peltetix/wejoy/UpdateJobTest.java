/*
 * Checks the version check done by the welcome and settings screens, the update dialog it leads
 * to, and the installer download. newVersion queues an appVersionCheck reply whose upgradeType
 * picks the case: 0 no update, 1 optional and 2 forced. Its download address points at the test
 * server's own port, so the file really travels over HTTP. The download test stops once the file
 * is complete and the install message is queued, never letting the main thread reach the install.
 * Replies of no update, a failed check or Later all lead on to MainActivity without a dialog.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.SettingsActivity;
import cn.com.peltetix.wejoy.activity.WelcomeActivity;
import cn.com.peltetix.wejoy.utils.Constants;
import cn.com.peltetix.wejoy.view.AppDownloadDialog;
import cn.com.peltetix.wejoy.view.AppUpdateDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 2: the version check of the welcome screen (and of the settings screen), the update dialog
 * and the download of the new installer from the server.
 */
public class UpdateJobTest extends AppTestBase {

	/**
	 * The path the server serves the installer from, used for the download address and to find the
	 * request afterwards.
	 */
	private static final String APK = "/download/wejoy-1.1.apk";

	/** The size of the stand-in server's file for APK. */
	private static final int SIZE = ("stand-in download of " + APK + "\n").length();

	/**
	 * Every test starts with a stored user from the sample login.json.
	 */
	@Before
	public void signInUser() throws Exception {
		signIn(new String(Files.readAllBytes(new File(data, "login.json").toPath()), StandardCharsets.UTF_8));
	}

	/**
	 * fileSize is SIZE, so the dialog's progress can be checked as SIZE/SIZE.
	 */
	private void newVersion(int upgradeType) throws Exception {
		answer("appVersionCheck", "{\"versionName\":\"1.1\",\"upgradeType\":" + upgradeType
				+ ",\"remark\":\"新增电影选座和会员卡充值\",\"downloadUrl\":\"http://127.0.0.1:" + server.port() + APK
				+ "\",\"fileSize\":" + SIZE + "}");
	}

	/**
	 * Waits until the newest dialog is of the given type and is showing, so an earlier dialog is
	 * not mistaken for it.
	 */
	private static Dialog dialog(Class<? extends Dialog> type) throws Exception {
		waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static String texts(Dialog d) {
		return texts(d.getWindow().getDecorView()).toString();
	}

	@Test
	public void updateIsDownloadedFromTheServer() throws Exception {
		// upgradeType 1 is optional, so the dialog offers update or later, and the welcome screen
		// holds back MainActivity meanwhile.
		newVersion(1);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Dialog update = dialog(AppUpdateDialog.class);
		assertTrue(texts(update).contains("发现新版本,是否更新?"));
		assertTrue(texts(update).contains("新增电影选座和会员卡充值"));
		assertNull(shadowOf(welcome).getNextStartedActivity());

		update.findViewById(R.id.btn_ok).performClick();
		Dialog download = dialog(AppDownloadDialog.class);
		// 下载完毕一秒后安装并结束进程(System.exit), 所以只跑到下载完毕, 不让主线程处理安装
		File apk = new File(Constants.APP_PATH, "wejoy.apk");
		// The loop stops once the file has all SIZE bytes and the main thread has work queued, or
		// after 20 seconds.
		long end = System.currentTimeMillis() + 20000;
		while (!(apk.isFile() && apk.length() == SIZE && !shadowOf(Looper.getMainLooper()).isIdle())
				&& System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		// Runs the main-thread work due now, such as progress updates, so the dialog shows the
		// final count.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("stand-in download of " + APK + "\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
		// Expects the byte count as "SIZE/SIZE" next to the "100%" below.
		assertTrue(texts(download).contains(SIZE + "/" + SIZE));
		assertTrue(texts(download).contains("100%"));
		assertTrue(server.requests().stream().anyMatch(r -> r.path.equals(APK)));
		// 安装的消息排进主线程后结束测试(不执行, 测试结束时丢弃)
		end = System.currentTimeMillis() + 20000;
		// Waits for the main looper to get work again, the sign that the install was queued after
		// the download.
		while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void laterGoesOnToMainScreenAndForcedUpdateSaysSo() throws Exception {
		newVersion(1);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Choosing Later in an optional update moves straight on to MainActivity.
		dialog(AppUpdateDialog.class).findViewById(R.id.btn_cancel).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

		// upgradeType 2 is forced, and the dialog says the app must be updated before use.
		newVersion(2);
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		Dialog forced = dialog(AppUpdateDialog.class);
		assertTrue(texts(forced).contains("发现新版本,请更新后再使用"));
	}

	@Test
	public void failedDownloadOffersToDownloadAgain() throws Exception {
		// Port 1 on localhost has nothing listening, so the download fails and the dialog offers
		// to download again.
		answer("appVersionCheck", "{\"versionName\":\"1.1\",\"upgradeType\":1,\"downloadUrl\":\"http://127.0.0.1:1/wejoy-1.1.apk\",\"fileSize\":" + SIZE + "}");
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		dialog(AppUpdateDialog.class).findViewById(R.id.btn_ok).performClick();
		waitFor(() -> texts(ShadowDialog.getLatestDialog()).contains("安装包下载失败,请重新下载。"));
	}

	@Test
	public void noUpdateOrFailedCheckGoesOnToMainScreen() throws Exception {
		// Two cases run in turn: a reply with upgradeType 0 and a check that fails with error
		// 1000. A null entry stands for the failure.
		for (String answer : new String[] { "{\"versionName\":\"1.0\",\"upgradeType\":0}", null }) {
			if (answer == null) {
				error("appVersionCheck", 1000, "系统繁忙");
			} else {
				answer("appVersionCheck", answer);
			}
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
			final Intent[] next = new Intent[1];
			waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
			assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
			// Neither case shows any dialog.
			assertNull(ShadowDialog.getLatestDialog());
		}
	}

	@Test
	public void settingsShowsTheVersionAndOffersTheUpdate() throws Exception {
		// Without a newer version queued, settings says the app is up to date, and tapping update
		// opens nothing.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		waitFor(() -> texts(settings.getWindow().getDecorView()).contains("已是最新版本v1.0"));
		settings.findViewById(R.id.layout_update).performClick();
		assertNull(ShadowDialog.getLatestDialog());

		newVersion(1);
		SettingsActivity newer = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// With 1.1 offered, the version row shows that version name, and tapping update opens the
		// update dialog.
		waitFor(() -> texts(newer.getWindow().getDecorView()).contains("当前版本 v1.1"));
		newer.findViewById(R.id.layout_update).performClick();
		assertTrue(texts(dialog(AppUpdateDialog.class)).contains("新增电影选座和会员卡充值"));
	}
}
