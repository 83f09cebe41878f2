package cn.com.peltetix.wejoy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltetix.wejoy.service.XXService;
import cn.com.peltetix.wejoy.utils.UserStateUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import server.ApiServer;

/**
 * Base of the app's tests: each test gets the stand-in API server on a free port with its own data
 * folder (a copy of the sample data in stubs/server/data), and starts from a fresh app state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected ApiServer server;

	protected File data;

	@Before
	public void startServer() throws Exception {
		data = tmp.newFolder("data");
		// the sample data of the start command; a test overrides what it asserts on
		for (File f : new File("stubs/server/data").listFiles()) {
			Files.copy(f.toPath(), new File(data, f.getName()).toPath());
		}
		server = new ApiServer(data, false).useAsProxy();
		// as the system does: bindService hands the service's binder to the connection
		XXService service = Robolectric.setupService(XXService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), XXService.class), service.onBind(null));
		// as the system does: a screen that another one covers is paused, then stopped
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Screens());
	}

	/** Pauses and stops the resumed screen when another one is created over it. */
	static class Screens implements Application.ActivityLifecycleCallbacks {
		private Activity resumed;

		@Override
		public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
			Activity covered = resumed;
			if (covered != null) {
				ShadowInstrumentation.getInstrumentation().callActivityOnPause(covered);
				ShadowInstrumentation.getInstrumentation().callActivityOnStop(covered);
			}
		}

		@Override
		public void onActivityResumed(Activity activity) {
			resumed = activity;
		}

		@Override
		public void onActivityPaused(Activity activity) {
			if (resumed == activity) {
				resumed = null;
			}
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}

	@After
	public void stopServer() throws Exception {
		// requests still running would reach the next test's server and post into its main looper
		for (long end = System.currentTimeMillis() + 30000; !quiet() && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
		}
		if (!quiet()) {
			System.err.println("AppTestBase: background work still running after " + getClass().getSimpleName());
		}
		server.stop();
		ImageLoader.getInstance().destroy();
		// the app's singletons keep the previous test's context
		for (String[] f : new String[][] { { "utils.UserStateUtil", "userStateUtil" }, { "utils.UserStateUtil", "sp" },
				{ "utils.DBUtil", "db" }, { "utils.DBUtil", "dBUtil" }, { "cache.DistrictCache", "instance" } }) {
			Field field = Class.forName("cn.com.peltetix.wejoy." + f[0]).getDeclaredField(f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		// ButterKnife turns clicks back on from the main looper, whose queue ends with the test
		Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
		debounce.setAccessible(true);
		debounce.set(null, true);
		// activities of earlier tests stay subscribed to the default EventBus
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		// the stand-ins' records and settings (wejoy.* system properties) are the test's own
		WXAPIFactory.REQUESTS.clear();
		Tencent.REQUESTS.clear();
		WeiboShareSDK.REQUESTS.clear();
		System.getProperties().keySet().removeIf(k -> k.toString().startsWith("wejoy."));
	}

	/**
	 * True when the app has nothing running in the background: no AsyncTask running or queued, and
	 * none of its own threads (started unnamed, "Thread-N") alive.
	 */
	protected static boolean quiet() throws Exception {
		Field active = AsyncTask.SERIAL_EXECUTOR.getClass().getDeclaredField("mActive");
		active.setAccessible(true);
		synchronized (AsyncTask.SERIAL_EXECUTOR) {
			if (active.get(AsyncTask.SERIAL_EXECUTOR) != null) {
				return false;
			}
		}
		if (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) {
			return false;
		}
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().matches("Thread-\\d+")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Waits until the app is quiet and the main looper has run what its requests posted (which may
	 * start more): for steps that follow a request the test saw sent, not its answer handled.
	 */
	protected static void settle() throws Exception {
		waitFor(() -> {
			if (!quiet()) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idle();
			return quiet();
		});
	}

	/** The server answers /interfaces/NAME.do with this JSON body. */
	protected void answer(String name, String json) throws IOException {
		// written aside and moved in, so a request in flight never reads a half-written file
		File part = new File(data, name + ".json.part");
		Files.write(part.toPath(), json.getBytes(StandardCharsets.UTF_8));
		Files.move(part.toPath(), new File(data, name + ".json").toPath(), StandardCopyOption.REPLACE_EXISTING,
				StandardCopyOption.ATOMIC_MOVE);
	}

	/** The server answers /interfaces/NAME.do with this error code and message. */
	protected void error(String name, int code, String msg) throws IOException {
		answer(name, "#" + code + " " + msg + "\n");
	}

	/** A returning user: signed in earlier, guide pages already seen. */
	protected void signIn(String userInfoJson) {
		UserStateUtil.getInstace().saveUserInfo(userInfoJson);
		UserStateUtil.getInstace().setIsNotFirst();
	}

	/** Runs the main looper until the condition holds (background requests take real time). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** The texts of the visible TextViews (buttons included) under root, in layout order. */
	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
