/*
 * Checks the chat heartbeat of XXService and the device report sent after a location fix. Each
 * test signs in from login.json and fixes the device id, and the location property set in a test
 * is cleared after it. The first test feeds a zero fix and then a real one, and checks that only
 * the real one is saved, reported once and then added to later requests. The second reads the
 * repeating alarm MainActivity schedules and runs its intent on the service by hand. It checks the
 * chat login is restored, is skipped with no signed-in user, and is cancelled when the service is
 * destroyed.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.MainApplication;
import cn.com.peltetix.wejoy.service.XXService;
import cn.com.peltetix.wejoy.utils.Constants;
import cn.com.peltetix.wejoy.utils.UserStateUtil;

import com.easemob.chat.EMChatManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Job 28: the chat heartbeat of XXService, and the device and location report that MainActivity's
 * location listener sends.
 */
public class HeartbeatJobTest extends AppTestBase {

	@Before
	public void signInUser() throws Exception {
		signIn(new String(Files.readAllBytes(new File(data, "login.json").toPath()), StandardCharsets.UTF_8));
		// A fixed device id, so the report's deviceId field can be compared.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860123456789012");
	}

	@After
	public void noFix() {
		System.clearProperty("wejoy.location");
	}

	@Test
	public void locationFixIsStoredAndReported() throws Exception {
		// 坐标为0的定位不保存也不上报
		System.setProperty("wejoy.location", "0,0,北京市,朝阳区");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The invite list request marks that MainActivity has started and handled the first fix,
		// so the empty saved location can be checked.
		waitFor(() -> server.last("queryAppointmentList") != null);
		assertEquals("", UserStateUtil.getInstace().getLocationTemp());

		System.setProperty("wejoy.location", "116.4551,39.9368,北京市,朝阳区,朝阳区三里屯路19号");
		// Asks for a new fix, which now reads the non-zero coordinates.
		MainApplication.getInstance().mLocationClient.requestLocation();
		waitFor(() -> server.last("deviceInfoReport") != null);
		Map<String, String> report = server.last("deviceInfoReport").fields;
		assertEquals("116.4551,39.9368", report.get("position"));
		assertEquals("北京市,朝阳区", report.get("address"));
		assertEquals("0", report.get("type"));
		assertEquals("ANDROID", report.get("platform"));
		assertEquals("860123456789012", report.get("deviceId"));
		// Exactly one report, counted over all recorded requests.
		assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("/deviceInfoReport.do")).count());

		// 之后的请求都带上保存的坐标
		main.findViewById(R.id.layout_user).performClick();
		waitFor(() -> server.last("userCenter") != null);
		assertEquals("116.4551,39.9368", server.last("userCenter").fields.get("position"));
	}

	@Test
	public void heartbeatLogsChatInAgain() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> "a1".equals(EMChatManager.getInstance().getCurrentUser()));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The interval is DELAY_HEARTBEAT minutes converted to milliseconds, times 60 and times
		// 1000.
		assertEquals(Constants.DELAY_HEARTBEAT * 60 * 1000L, alarm.interval);
		// The alarm's PendingIntent must target XXService with the chat service action.
		Intent beat = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(XXService.class.getName(), beat.getComponent().getClassName());
		assertEquals(Constants.CHAT_SERVICE_ACTION, beat.getAction());

		// 聊天连接断开后, 下一次心跳重新登录
		EMChatManager.getInstance().logout();
		// Starting the service with the alarm's intent plays one heartbeat.
		ServiceController<XXService> service = Robolectric.buildService(XXService.class, beat).create()
				.startCommand(0, 1);
		assertEquals("a1", EMChatManager.getInstance().getCurrentUser());

		// 没有登录用户时心跳不登录; 服务停止时取消心跳
		EMChatManager.getInstance().logout();
		UserStateUtil.getInstace().logoutUser();
		service.startCommand(0, 2);
		assertNull(EMChatManager.getInstance().getCurrentUser());
		// Destroying the service leaves no alarm scheduled.
		service.destroy();
		assertNull(alarms.getNextScheduledAlarm());
	}
}
