/*
 * Launches the app as a returning user and captures the screen the welcome activity leads to. It
 * signs in from the sample login.json, waits for the welcome screen's next intent, builds that
 * activity and waits three seconds for its loads. It then lays the window out at a fixed phone
 * size, prints the visible texts in layout order and saves a PNG of the drawn window.
 */
package cn.com.peltetix.wejoy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the stand-in server with the sample data in stubs/server/data, the
 * Application under Robolectric, the launcher activity and the screen it leads to a returning
 * user; prints that screen's visible texts and writes target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	/**
	 * A 720x1280 layout size, used both to measure the window and to clip the texts printed.
	 */
	private static final int WIDTH = 720, HEIGHT = 1280;

	@Test
	public void start() throws Exception {
		signIn(new String(Files.readAllBytes(new File(data, "login.json").toPath()), StandardCharsets.UTF_8));

		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		final Intent[] next = new Intent[1];
		// A lambda cannot assign a local variable, so the intent is caught in a one-element array
		// while waiting.
		waitFor(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
		// The target activity is built from the class named in the intent, so whatever screen the
		// welcome activity picks is the one shown.
		Activity screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
				.asSubclass(Activity.class), next[0]).setup().get();
		// Waits three seconds of wall-clock time so the screen's background loads can land before
		// it is drawn.
		long end = System.currentTimeMillis() + 3000;
		waitFor(() -> System.currentTimeMillis() > end);

		View root = screen.getWindow().getDecorView();
		// EXACTLY specs force the window to the full size, whatever its views ask for.
		root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, WIDTH, HEIGHT);
		System.out.println("== " + screen.getClass().getSimpleName());
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screen written to " + png.getPath());
	}

	/** Prints the texts of the TextViews that show on the screen, in layout order. */
	private static void print(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Hidden or empty views are skipped, and so are views that start right of or below the
		// screen or end left of it. A skipped group's children are never visited.
		if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || at[0] >= WIDTH || at[0] + v.getWidth() <= 0
				|| at[1] >= HEIGHT) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
