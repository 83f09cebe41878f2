package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.CityIndexActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.MySelfEditActivity;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.UserStateUtil;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 7: choose a city (CityIndexActivity from the home toolbar; AreaDialog over DistrictCache).
 */
public class CityJobTest extends AppTestBase {

	static final String USER = "{\"id\":1,\"userId\":1,\"fullname\":\"小约\",\"username\":\"13800000000\"}";

	static final String CITIES = "{\"charCity\":[\"b\",\"s\"],\"hotCity\":[310000],\"allCityList\":["
			+ "[{\"id\":110000,\"name\":\"北京\",\"py\":\"beijing\",\"spy\":\"bj\"}],"
			+ "[{\"id\":310000,\"name\":\"上海\",\"py\":\"shanghai\",\"spy\":\"sh\"},"
			+ "{\"id\":440300,\"name\":\"深圳\",\"py\":\"shenzhen\",\"spy\":\"sz\"}]]}";

	@Test
	public void chooseCityFromHomeReloadsInvitesForIt() throws Exception {
		signIn(USER);
		answer("getCityList", CITIES);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView cityTitle = (TextView) main.findViewById(R.id.app_title_left);
		assertEquals("北京", cityTitle.getText().toString());

		main.findViewById(R.id.layout_city).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CityIndexActivity.class.getName(), next.getComponent().getClassName());
		CityIndexActivity city = Robolectric.buildActivity(CityIndexActivity.class, next).setup().get();
		ListView list = (ListView) city.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() > 1);
		// hot block, then each letter with its cities
		assertEquals("[当前定位城市, 北京, 热门城市, 上海, B, 北京, S, 上海, 深圳]", shown(list).toString());

		clickRow(list, "深圳");
		assertTrue(city.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
		assertEquals("深圳", UserStateUtil.getInstace().getCity().getName());

		shadowOf(main).receiveResult(next, Activity.RESULT_OK, null);
		assertEquals("深圳", cityTitle.getText().toString());
		waitFor(() -> "440300".equals(server.last("queryAppointmentList").fields.get("cityId")));
	}

	@Test
	public void cityListFallsBackToBundledListAndIsCachedForADay() throws Exception {
		signIn(USER);
		// server error: the bundled list is shown and nothing is cached
		error("getCityList", -1, "服务器繁忙");
		ListView list = openCityList();
		assertTrue(shown(list).contains("武汉"));
		assertEquals(1, count("getCityList"));

		// a good answer is cached: the next screen asks no more
		answer("getCityList", CITIES);
		list = openCityList();
		assertEquals(2, count("getCityList"));
		assertFalse(shown(list).contains("武汉"));
		list = openCityList();
		assertEquals(2, count("getCityList"));
		assertTrue(shown(list).contains("深圳"));

		// an expired cache is fetched again
		ACache.get(list.getContext()).put("CityIndexActivity_KEY", CITIES, -1);
		openCityList();
		assertEquals(3, count("getCityList"));
	}

	@Test
	public void searchMatchesNamePinyinAndInitialsAndTitlesAreNotChosen() throws Exception {
		signIn(USER);
		answer("getCityList", CITIES);
		ListView list = openCityList();
		CityIndexActivity city = (CityIndexActivity) list.getContext();
		// a title row is no city
		clickRow(list, "热门城市");
		clickRow(list, "S");
		assertFalse(city.isFinishing());
		assertEquals("北京", UserStateUtil.getInstace().getCity().getName());

		ListView search = (ListView) city.findViewById(R.id.search_list);
		EditText query = (EditText) city.findViewById(R.id.query);
		query.setText("s");
		waitFor(() -> search.getVisibility() == View.VISIBLE);
		assertEquals("[上海, 深圳]", shown(search).toString());
		query.setText("sz");
		waitFor(() -> shown(search).size() == 1);
		assertEquals("[深圳]", shown(search).toString());
		query.setText("上");
		waitFor(() -> "[上海]".equals(shown(search).toString()));
		query.setText("");
		waitFor(() -> list.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, search.getVisibility());

		query.setText("shang");
		waitFor(() -> "[上海]".equals(shown(search).toString()));
		search.performItemClick(search.getChildAt(0), 0, 0);
		assertTrue(city.isFinishing());
		assertEquals(310000, UserStateUtil.getInstace().getCity().getId());
	}

	@Test
	public void hometownDialogShowsTheProvinceAndCityOfTheArea() throws Exception {
		signIn(USER);
		// the profile's hometown is 深圳 (广东 is a province listed with its cities)
		Intent intent = new Intent().putExtra("jsonData",
				"{\"userInfo\":{\"userId\":1,\"fullname\":\"小约\"},\"userInfoExtra\":{\"hometownId\":4403,\"hometownName\":\"广东 深圳\"}}");
		MySelfEditActivity edit = Robolectric.buildActivity(MySelfEditActivity.class,
				intent.setClass(applicationContext(), MySelfEditActivity.class)).setup().get();
		TextView home = (TextView) edit.findViewById(R.id.tv_home);
		edit.findViewById(R.id.layout_home).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// the wheels start on the saved hometown
		assertEquals(18, ((cn.com.peltetix.wejoy.view.wheel.WheelView) dialog.findViewById(R.id.wv_country)).getCurrentItem());
		assertEquals(2, ((cn.com.peltetix.wejoy.view.wheel.WheelView) dialog.findViewById(R.id.wv_city)).getCurrentItem());
		assertEquals("广东 深圳", row(dialog, R.id.wv_country) + " " + row(dialog, R.id.wv_city));
		dialog.findViewById(R.id.tv_sure).performClick();
		// the wheels are read half a second after the click
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("广东 深圳", home.getText().toString());

		// a province of another type shows by its own name only
		chooseProvince(edit, 8);
		assertEquals("上海", home.getText().toString());

		// a province the bundled area list once lacked: 云南 昆明 is chosen and sent by its code
		assertEquals("云南 昆明", chooseProvince(edit, 24));
		assertEquals("云南 昆明", home.getText().toString());
		shadowOf(edit).clickMenuItem(R.id.menu_option1);
		waitFor(() -> server.last("updateUserInfoExtra") != null);
		String content = server.last("updateUserInfoExtra").fields.get("content");
		assertTrue(content, content.contains("\"hometownId\":5301"));
	}

	@Test
	public void hometownDialogComesBackWhenTheScreenTurns() throws Exception {
		signIn(USER);
		Intent intent = new Intent().putExtra("jsonData",
				"{\"userInfo\":{\"userId\":1,\"fullname\":\"小约\"},\"userInfoExtra\":{\"hometownId\":4403,\"hometownName\":\"广东 深圳\"}}");
		ActivityController<MySelfEditActivity> edit = Robolectric.buildActivity(MySelfEditActivity.class,
				intent.setClass(applicationContext(), MySelfEditActivity.class)).setup();
		edit.get().findViewById(R.id.layout_home).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		// the screen turns while the dialog is open: it comes back on the same hometown
		edit.recreate();
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("广东 深圳", row(dialog, R.id.wv_country) + " " + row(dialog, R.id.wv_city));
	}

	/**
	 * Opens the hometown dialog again, turns the province wheel to that row and confirms; gives the
	 * wheels' rows as they stood before the confirmation.
	 */
	private static String chooseProvince(MySelfEditActivity edit, int province) throws Exception {
		edit.findViewById(R.id.layout_home).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((cn.com.peltetix.wejoy.view.wheel.WheelView) dialog.findViewById(R.id.wv_country)).setCurrentItem(province);
		String rows = row(dialog, R.id.wv_country) + " " + row(dialog, R.id.wv_city);
		dialog.findViewById(R.id.tv_sure).performClick();
		// the wheels are read half a second after the click
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return rows;
	}

	/** The text of the wheel's current row, as its adapter sets it on the row's view. */
	private static String row(View dialog, int wheel) throws Exception {
		View view = dialog.findViewById(wheel);
		java.lang.reflect.Field adapter = view.getClass().getDeclaredField("viewAdapter");
		adapter.setAccessible(true);
		return ((cn.com.peltetix.wejoy.view.wheel.adapters.AbstractWheelTextAdapter) adapter.get(view))
				.getItemView(((cn.com.peltetix.wejoy.view.wheel.WheelView) view).getCurrentItem(), null)
				.getText().toString();
	}

	private android.content.Context applicationContext() {
		return org.robolectric.RuntimeEnvironment.getApplication();
	}

	private ListView openCityList() throws Exception {
		CityIndexActivity city = Robolectric.buildActivity(CityIndexActivity.class).setup().get();
		ListView list = (ListView) city.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() > 1);
		return list;
	}

	private int count(String name) {
		int n = 0;
		for (server.ApiServer.Request r : server.requests()) {
			if (r.path.endsWith("/" + name + ".do")) {
				n++;
			}
		}
		return n;
	}

	/** Lays the list out tall enough for every row and gives the texts it shows. */
	static List<String> shown(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 720, 20000);
		return texts(v);
	}

	/** Clicks the first row of the list that shows this text. */
	static void clickRow(ListView list, String text) {
		shown(list);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (texts(row).contains(text)) {
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + texts(list));
	}
}
