package cn.com.peltetix.wejoy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.com.peltetix.wejoy.activity.MainActivity;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared steps of the invite tests (jobs 10 to 13): the signed-in user of the sample data, the
 * main screen, the next screen an activity starts, and the date and time pickers.
 */
public abstract class InviteTestBase extends AppTestBase {

	/** Signs in as the sample user (id 1). */
	protected void signInSample() throws Exception {
		signIn(new String(Files.readAllBytes(new File(data, "login.json").toPath()), StandardCharsets.UTF_8));
	}

	/** Signs in as the sample user and opens the main screen. */
	protected MainActivity main() throws Exception {
		signInSample();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens c with an Intent built as its caller builds it. */
	protected static <T extends Activity> T open(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	/** Builds the activity that from started last, with the Intent it used. */
	protected static <T extends Activity> T next(Activity from) throws Exception {
		return InviteTestBase.<T>nextController(from).get();
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> ActivityController<T> nextController(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup();
	}

	/** Clicks the view under root that shows the text (a dialog's button, a list's footer). */
	protected static void click(View root, String text) {
		if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())
				&& root.isShown()) {
			View v = root;
			while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
				v = (View) v.getParent();
			}
			v.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				click(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	/** Waits for the list under root that shows the text, and returns it. */
	protected static ListView listWith(View root, String text) throws Exception {
		final ListView[] found = new ListView[1];
		waitFor(() -> (found[0] = find(root, text)) != null);
		return found[0];
	}

	private static ListView find(View v, String text) {
		if (v instanceof ListView && texts(v).contains(text)) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = find(((ViewGroup) v).getChildAt(i), text);
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** Picks day and time in the screen's date picker, then its time picker, as the user taps them. */
	protected static void pickTime(AppCompatActivity activity, Calendar c) throws Exception {
		activity.findViewById(R.id.layout_set_time).performClick();
		waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("datepicker") != null);
		com.fourmob.datetimepicker.date.DatePickerDialog date = (com.fourmob.datetimepicker.date.DatePickerDialog) activity
				.getSupportFragmentManager().findFragmentByTag("datepicker");
		waitFor(() -> date.getView() != null);
		date.onDayOfMonthSelected(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		date.getView().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
		waitFor(() -> true);
		DialogFragment time = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("timepicker");
		if (time == null || time.getView() == null) {
			return; // the date was refused
		}
		((RadialPickerLayout) time.getView().findViewById(com.fourmob.datetimepicker.R.id.time_picker))
				.setTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		time.getView().findViewById(com.fourmob.datetimepicker.R.id.done_button).performClick();
		waitFor(() -> true);
	}
}
