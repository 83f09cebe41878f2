package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.LoginActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.RegisterTwoActivity;
import cn.com.peltetix.wejoy.activity.SettingsActivity;

import com.fourmob.datetimepicker.date.DatePickerDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the account tests share: the screens on the way to log in and to settings. */
public abstract class AccountTestBase extends AppTestBase {

	/** A user who logged in with phone and password ("secret1"), nothing else bound. */
	static final String USER = "{\"id\":7,\"fullname\":\"小约\",\"mobile\":\"13800000000\","
			+ "\"password\":\"e52d98c459819a11775936d8dfbb7929\",\"userPlatform\":0}";

	/** The main screen as the welcome screen opens it. */
	ActivityController<MainActivity> main() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	/** The login screen that the user tab opens for a visitor. */
	LoginActivity login() throws Exception {
		MainActivity main = main().get();
		main.findViewById(R.id.layout_user).performClick();
		return next(main, LoginActivity.class);
	}

	/** The settings screen that the user tab's right icon opens for this signed-in user. */
	SettingsActivity settings(String user) throws Exception {
		signIn(user);
		answer("login", user);
		MainActivity main = main().get();
		// the automatic login and the chat login it leads to end before the user goes on
		settle();
		main.findViewById(R.id.layout_user).performClick();
		main.findViewById(R.id.app_icon_right).performClick();
		return next(main, SettingsActivity.class);
	}

	/** Builds the activity that `from` started last, checking its class. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Fills the second register step: a face from the album, cropped; a birthday from the picker. */
	static void fillProfile(RegisterTwoActivity two) {
		click(two, R.id.layout_face);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(two).getNextStartedActivity();
		shadowOf(two).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(two).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap face = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		shadowOf(two).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", face));
		click(two, R.id.tv_age);
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) two.getSupportFragmentManager().findFragmentByTag("datepicker");
		picker.onDayOfMonthSelected(1995, 4, 20);
		picker.getView().findViewById(R.id.done).performClick();
		assertEquals("1995-05-20", text(two, R.id.tv_age));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Taps the visible text (a button of a dialog built in code) under root. */
	static void click(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				click(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}
}
