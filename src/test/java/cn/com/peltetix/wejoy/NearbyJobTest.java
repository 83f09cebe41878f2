/*
 * Drives the main screen's discovery tab through Robolectric and checks what the nearby pages send
 * and show. Each test first sets the server's answers, then opens a page with openNearby, waits on
 * list texts with waitFor, and reads the fields of the last request of an action from server.
 * openFilter opens the filter drawer and needs main to be set first. The drawer's left and right
 * title texts act as cancel and confirm. Category radio buttons come from the
 * appointmentCategoryList answer, so tests reach them by their text with find rather than by id.
 */
package cn.com.peltetix.wejoy;

import static cn.com.peltetix.wejoy.CityJobTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.CircleAndInvite;
import cn.com.peltetix.wejoy.activity.InviteDetailsActivity;
import cn.com.peltetix.wejoy.activity.LoginActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.NearOrIntrestGroupActivity;
import cn.com.peltetix.wejoy.activity.PlaceDetailActivity;
import cn.com.peltetix.wejoy.utils.DBUtil;
import cn.com.peltetix.wejoy.utils.Utils;

import com.easemob.chatui.activity.ChatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 8: nearby invites, people, places and groups, opened from the discovery tab, with the filter
 * drawers of MainActivity.
 */
public class NearbyJobTest extends AppTestBase {

	/**
	 * Two people on one page with no next page; only the second has a shortDesc. The first test's
	 * later answer keeps just userId 11, so a confirmed filter shows up as 大明 leaving the list.
	 */
	static final String PEOPLE = "{\"pageNo\":1,\"totalCounts\":2,\"haveNextPage\":false,\"data\":["
			+ "{\"userId\":11,\"fullname\":\"阿花\",\"gender\":2,\"age\":22,\"distance\":\"300米\"},"
			+ "{\"userId\":12,\"fullname\":\"大明\",\"gender\":1,\"age\":30,\"distance\":\"1.2公里\",\"shortDesc\":\"爱跑步\"}]}";

	/**
	 * The category answer for the filter drawers; the tests check that tapping 唱歌 sends categoryId
	 * 10001 and 吃饭 sends 10002.
	 */
	static final String CATEGORIES = "[{\"id\":10002,\"name\":\"吃饭\"},{\"id\":10001,\"name\":\"唱歌\"}]";

	/**
	 * Set by openNearby or directly by a test; openFilter and the checks on started activities
	 * read it, so it must be set before either runs.
	 */
	MainActivity main;

	/** Opens the main screen of a signed-in user, then the discovery tab and one of its entries. */
	private View openNearby(int entry) throws Exception {
		// signIn comes first because without it the group entry starts LoginActivity instead (see
		// nearbyGroupsAskForLoginFirst); the category answer is registered before MainActivity is
		// built.
		signIn(CityJobTest.USER);
		answer("appointmentCategoryList", CATEGORIES);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.layout_discovery).performClick();
		// Idling the main looper runs the work the click posted, so the next view lookup sees what
		// the click did.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		main.findViewById(entry).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// the page of the entry (the hidden tabs hold lists of the same ids)
		android.support.v4.app.Fragment page = entry == R.id.near_people ? main.getFragmentNearByPeople()
				: entry == R.id.near_place ? main.getFragmentNearByPlace() : main.getFragmentNearByDate2();
		// Any entry other than people or places falls to the invites fragment; for near_group and
		// life_circle, which start another activity, callers ignore the returned view.
		return page.getView();
	}

	/** Opens the filter drawer from the toolbar's right text. */
	private View openFilter() throws Exception {
		// Searching from the toolbar keeps the lookup off the drawer, whose own app_title_right is
		// the confirm button the tests click later.
		main.findViewById(R.id.toolbar).findViewById(R.id.app_title_right).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return main.findViewById(R.id.main_right_drawer_layout);
	}

	@Test
	public void nearbyPeopleFilteredBySexAgeAndTime() throws Exception {
		// The answer is registered before the page opens because opening it sends the first
		// request, checked below to carry pageNo 1.
		answer("queryUserList", PEOPLE);
		View page = openNearby(R.id.near_people);
		TextView title = (TextView) main.findViewById(R.id.app_title);
		assertEquals("附近的人", title.getText().toString());
		ListView list = (ListView) page.findViewById(R.id.listview);
		// The list fills only once the reply is handled, so the test waits on the row text instead
		// of asserting at once.
		waitFor(() -> shown(list).contains("大明"));
		assertEquals("1", server.last("queryUserList").fields.get("pageNo"));
		// a person opens a chat with them
		CityJobTest.clickRow(list, "大明");
		assertEquals(ChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Opening the chat also stores the person's nickname under the chat user name built from
		// userId 12; this line reads that nickname back from the local database.
		assertEquals("大明", DBUtil.getInstace().searchEmUserByUserName(Utils.getEmUserName(12, "a")).getNickName());

		answer("queryUserList", "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,\"data\":["
				+ "{\"userId\":11,\"fullname\":\"阿花\",\"gender\":2,\"age\":22,\"distance\":\"300米\"}]}");
		// cancel leaves the filter as it was
		View drawer = openFilter();
		((RadioButton) drawer.findViewById(R.id.rb_sex1)).setChecked(true);
		drawer.findViewById(R.id.app_title_left).performClick();
		// The request count taken after cancelling shows that reopening the drawer sends nothing;
		// rb_sex0 checked again shows the unconfirmed rb_sex1 choice was dropped.
		int asked = server.requests().size();
		drawer = openFilter();
		assertTrue(((RadioButton) drawer.findViewById(R.id.rb_sex0)).isChecked());
		assertEquals(asked, server.requests().size());

		((RadioButton) drawer.findViewById(R.id.rb_sex2)).setChecked(true);
		((RadioButton) drawer.findViewById(R.id.rb_age2)).setChecked(true);
		((RadioButton) drawer.findViewById(R.id.rb_time1)).setChecked(true);
		drawer.findViewById(R.id.app_title_right).performClick();
		// Confirming sends a new request; the list counts as replaced once 大明, who is absent from
		// the new answer, is gone, and only then are the sent fields read.
		waitFor(() -> !shown(list).contains("大明"));
		Map<String, String> sent = server.last("queryUserList").fields;
		// Each checked radio maps to its number: rb_sex2 to gender 2, rb_age2 to ageArea 2,
		// rb_time1 to timeArea 1.
		assertEquals("2", sent.get("gender"));
		assertEquals("2", sent.get("ageArea"));
		assertEquals("1", sent.get("timeArea"));
		assertTrue(shown(list).contains("阿花"));

		// the drawer opens again on the filter in force
		drawer = openFilter();
		assertTrue(((RadioButton) drawer.findViewById(R.id.rb_sex2)).isChecked());
		assertTrue(((RadioButton) drawer.findViewById(R.id.rb_age2)).isChecked());
		drawer.findViewById(R.id.app_title_left).performClick();

		// back to the discovery entries, and into the people page again
		main.findViewById(R.id.app_icon_back).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The back icon sets the title back to 发现 and puts the discovery entries back in the
		// fragment layout.
		assertEquals("发现", title.getText().toString());
		assertTrue(shown(main.findViewById(R.id.layout_fragment)).contains("附近的人"));
		main.findViewById(R.id.near_people).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// The people fragment is fetched again instead of reusing list, and its list is awaited
		// until it shows 阿花 from the latest answer.
		ListView again = (ListView) main.getFragmentNearByPeople().getView().findViewById(R.id.listview);
		waitFor(() -> shown(again).contains("阿花"));
		assertEquals("附近的人", title.getText().toString());
	}
	@Test
	public void nearbyPlacesFilteredByCategory() throws Exception {
		// One place with appointmentCount 2, which its row shows as 2人在约.
		answer("queryAppointmentPlaceList", "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,\"data\":["
				+ "{\"id\":3,\"name\":\"老王饭店\",\"address\":\"长安街1号\",\"distance\":\"500米\",\"appointmentCount\":2}]}");
		View page = openNearby(R.id.near_place);
		assertEquals("附近的场所", ((TextView) main.findViewById(R.id.app_title)).getText().toString());
		ListView list = (ListView) page.findViewById(R.id.listview);
		waitFor(() -> shown(list).contains("老王饭店"));
		assertTrue(shown(list).contains("2人在约"));
		// Before any filter is chosen, the first request sends categoryId 0.
		assertEquals("0", server.last("queryAppointmentPlaceList").fields.get("categoryId"));
		// a place opens its details
		CityJobTest.clickRow(list, "老王饭店");
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PlaceDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, next.getIntExtra("placeId", 0));

		answer("queryAppointmentPlaceList", "{\"pageNo\":1,\"totalCounts\":0,\"haveNextPage\":false,\"data\":[]}");
		View drawer = openFilter();
		// The drawer's category buttons exist only after the category answer is handled, so the
		// wait lasts until a view with that text can be found.
		waitFor(() -> shown(drawer) != null && find(drawer, "唱歌") != null);
		assertTrue(((RadioButton) find(drawer, "全部")).isChecked());
		find(drawer, "唱歌").performClick();
		drawer.findViewById(R.id.app_title_right).performClick();
		waitFor(() -> !shown(list).contains("老王饭店"));
		// Choosing 唱歌 sends its id 10001, and the search starts over at page 1.
		assertEquals("10001", server.last("queryAppointmentPlaceList").fields.get("categoryId"));
		assertEquals("1", server.last("queryAppointmentPlaceList").fields.get("pageNo"));
		// no place of that kind: the empty tip
		assertTrue(shown(page).contains("暂无数据"));
		// the drawer opens again on the category in force
		View again = openFilter();
		waitFor(() -> shown(again) != null && find(again, "唱歌") != null);
		assertTrue(((RadioButton) find(again, "唱歌")).isChecked());
		assertFalse(((RadioButton) find(again, "全部")).isChecked());
	}

	@Test
	public void nearbyInvitesFilteredByOrderSexAndCategory() throws Exception {
		answer("queryAppointmentList", HomeJobTest.INVITES);
		View page = openNearby(R.id.near_data);
		assertEquals("附近的邀约", ((TextView) main.findViewById(R.id.app_title)).getText().toString());
		ListView list = (ListView) page.findViewById(R.id.list_home);
		waitFor(() -> shown(list).contains("一起吃火锅"));
		Map<String, String> sent = server.last("queryAppointmentList").fields;
		// The nearby invites ask with pageFrom 1 and, before any filter, send no categoryId at
		// all, unlike the places page, which sends 0.
		assertEquals("1", sent.get("pageFrom"));
		assertNull(sent.get("categoryId"));
		CityJobTest.clickRow(list, "一起吃火锅");
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(InviteDetailsActivity.class.getName(), next.getComponent().getClassName());
		// The started intent carries id 5 of the clicked invite from HomeJobTest.INVITES.
		assertEquals(5, next.getIntExtra("inviteId", 0));

		answer("queryAppointmentList", "{\"pageNo\":1,\"totalCounts\":0,\"haveNextPage\":false,\"data\":[]}");
		View drawer = openFilter();
		waitFor(() -> shown(drawer) != null && find(drawer, "吃饭") != null);
		((RadioButton) drawer.findViewById(R.id.rb_order1)).setChecked(true);
		((RadioButton) drawer.findViewById(R.id.rb_sex1)).setChecked(true);
		find(drawer, "吃饭").performClick();
		drawer.findViewById(R.id.app_title_right).performClick();
		// The request before the filter had no categoryId, so waiting for a request that has one
		// tells the new request apart from the first.
		waitFor(() -> server.last("queryAppointmentList").fields.containsKey("categoryId"));
		waitFor(() -> !shown(list).contains("一起吃火锅"));
		sent = server.last("queryAppointmentList").fields;
		// rb_order1 and rb_sex1 map to orderBy 1 and sexType 1, and 吃饭 maps to categoryId 10002.
		assertEquals("1", sent.get("orderBy"));
		assertEquals("1", sent.get("sexType"));
		assertEquals("10002", sent.get("categoryId"));
		// a filtered search that finds nothing says so, an unfiltered one invites to publish
		assertTrue(shown(page).contains("暂无数据"));

		View again = openFilter();
		waitFor(() -> shown(again) != null && find(again, "吃饭") != null);
		assertTrue(((RadioButton) find(again, "吃饭")).isChecked());
		((RadioButton) again.findViewById(R.id.rb_sex0)).setChecked(true);
		find(again, "其它").performClick();
		again.findViewById(R.id.app_title_right).performClick();
		// Choosing rb_sex0 and 其它 sends categoryId 0; the same empty answer then shows the tip
		// inviting the user to publish, not 暂无数据.
		waitFor(() -> "0".equals(server.last("queryAppointmentList").fields.get("categoryId")));
		waitFor(() -> shown(page).contains("附近的人很宅吗?快发起约会吧."));
	}

	@Test
	public void peoplePagesAppendWithoutRepeatsAndErrorsAreShown() throws Exception {
		// haveNextPage true makes the list end in a 查看更多 row; totalCounts is 3 although this page
		// holds two rows.
		answer("queryUserList", "{\"pageNo\":1,\"totalCounts\":3,\"haveNextPage\":true,\"data\":["
				+ "{\"userId\":11,\"fullname\":\"阿花\",\"gender\":2,\"age\":22},"
				+ "{\"userId\":12,\"fullname\":\"大明\",\"gender\":1,\"age\":30}]}");
		View page = openNearby(R.id.near_people);
		ListView list = (ListView) page.findViewById(R.id.listview);
		waitFor(() -> shown(list).contains("大明"));
		assertTrue(shown(list).contains("查看更多"));

		// page 2 repeats one person, who is listed once
		answer("queryUserList", "{\"pageNo\":2,\"totalCounts\":3,\"haveNextPage\":false,\"data\":["
				+ "{\"userId\":12,\"fullname\":\"大明\",\"gender\":1,\"age\":30},"
				+ "{\"userId\":13,\"fullname\":\"小丽\",\"gender\":2,\"age\":26}]}");
		((View) find(list, "查看更多").getParent()).performClick();
		// Clicking the footer's parent row asks for page 2. That page repeats userId 12, yet the
		// list keeps one row for it, and the footer goes away because page 2 has no next page.
		waitFor(() -> shown(list).contains("小丽"));
		assertEquals("2", server.last("queryUserList").fields.get("pageNo"));
		List<String> rows = shown(list);
		assertEquals(1, rows.stream().filter("大明"::equals).count());
		// Three rows match the three names, so each person is listed exactly once across both
		// pages.
		assertEquals(3, rows.stream().filter(t -> t.matches("阿花|大明|小丽")).count());
		assertFalse(rows.contains("查看更多"));

		// a server error is shown and the list stays
		error("queryUserList", -1, "服务器繁忙");
		// onRefresh is called on the fragment directly; the error reply only raises a toast with
		// the server's message and leaves the rows of earlier pages in place.
		main.getFragmentNearByPeople().onRefresh();
		waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shown(list).contains("小丽"));

		// nobody near: the empty tip
		answer("queryUserList", "{\"pageNo\":1,\"totalCounts\":0,\"haveNextPage\":false,\"data\":[]}");
		// A refresh that succeeds with no rows clears the old rows and shows the empty tip.
		main.getFragmentNearByPeople().onRefresh();
		waitFor(() -> shown(page).contains("暂无数据"));
		assertFalse(shown(list).contains("小丽"));
	}

	@Test
	public void nearbyGroupsListSearchAndLogin() throws Exception {
		// One group whose memberCount 25 shows in its row as 人气：25人.
		answer("queryNearyGroupList", "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,\"data\":["
				+ "{\"emId\":\"g1\",\"name\":\"夜跑团\",\"description\":\"每晚八点\",\"showPostion\":\"800米\",\"memberCount\":25}]}");
		openNearby(R.id.near_group);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NearOrIntrestGroupActivity.class.getName(), next.getComponent().getClassName());
		// The group list is a separate activity, so it is built from the intent that MainActivity
		// started before its views can be read.
		NearOrIntrestGroupActivity groups = Robolectric.buildActivity(NearOrIntrestGroupActivity.class, next).setup().get();
		View root = groups.getWindow().getDecorView();
		ListView list = (ListView) root.findViewById(R.id.listview);
		waitFor(() -> shown(list).contains("夜跑团"));
		assertTrue(shown(list).contains("人气：25人"));

		EditText search = (EditText) root.findViewById(R.id.search_et);
		// With the field empty, the editor action shows its toast at once; the toast is read
		// without waiting.
		search.onEditorAction(0);
		assertEquals("用户ID不能为空", ShadowToast.getTextOfLatestToast());
		answer("queryNearyGroupList", "{\"pageNo\":1,\"totalCounts\":0,\"haveNextPage\":false,\"data\":[]}");
		search.setText("登山");
		search.onEditorAction(0);
		waitFor(() -> "没有搜索到该群，请重试".equals(ShadowToast.getTextOfLatestToast()));
		// The search text goes out as groupName; the empty answer brings the not-found toast and
		// leaves the text in the field.
		assertEquals("登山", server.last("queryNearyGroupList").fields.get("groupName"));
		assertEquals("登山", search.getText().toString());
	}

	@Test
	public void groupSearchLoadsMoreOfTheSameSearch() throws Exception {
		answer("queryNearyGroupList", "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,\"data\":["
				+ "{\"emId\":\"g1\",\"name\":\"夜跑团\",\"memberCount\":25}]}");
		openNearby(R.id.near_group);
		NearOrIntrestGroupActivity groups = Robolectric.buildActivity(NearOrIntrestGroupActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		View root = groups.getWindow().getDecorView();
		ListView list = (ListView) root.findViewById(R.id.listview);
		waitFor(() -> shown(list).contains("夜跑团"));

		// This search answer has a next page, so a 查看更多 row follows 登山一队.
		answer("queryNearyGroupList", "{\"pageNo\":1,\"totalCounts\":2,\"haveNextPage\":true,\"data\":["
				+ "{\"emId\":\"g2\",\"name\":\"登山一队\",\"memberCount\":8}]}");
		EditText search = (EditText) root.findViewById(R.id.search_et);
		search.setText("登山");
		search.onEditorAction(0);
		waitFor(() -> shown(list).contains("登山一队"));
		// the next page is of the same search, though the search field was cleared
		answer("queryNearyGroupList", "{\"pageNo\":2,\"totalCounts\":2,\"haveNextPage\":false,\"data\":["
				+ "{\"emId\":\"g3\",\"name\":\"登山二队\",\"memberCount\":6}]}");
		((View) find(list, "查看更多").getParent()).performClick();
		waitFor(() -> shown(list).contains("登山二队"));
		// The page 2 request carries pageNo 2 and the same groupName as the search that began the
		// paging.
		assertEquals("2", server.last("queryNearyGroupList").fields.get("pageNo"));
		assertEquals("登山", server.last("queryNearyGroupList").fields.get("groupName"));
	}

	@Test
	public void leavingBeforeAnEmptyPlaceListArrives() throws Exception {
		// Unlike openNearby, this builds the activity through its controller so it can be paused,
		// stopped and destroyed later.
		signIn(CityJobTest.USER);
		answer("appointmentCategoryList", CATEGORIES);
		answer("queryAppointmentPlaceList", "{\"pageNo\":1,\"totalCounts\":0,\"haveNextPage\":false,\"data\":[]}");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		main.findViewById(R.id.layout_discovery).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// the places page asks, and the user leaves the app before the answer comes
		List<Runnable> held = new ArrayList<Runnable>();
		// While this executor is set, each AsyncTask started is added to held instead of run; the
		// finally restores the default executor so later tasks run as usual.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		try {
			main.findViewById(R.id.near_place).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
		} finally {
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
		// The activity is finished and destroyed before the held tasks run, so their results
		// arrive after it is gone.
		main.finish();
		controller.pause().stop().destroy();
		for (Runnable r : held) {
			// The held tasks now run on the serial executor and settle lets their results be
			// handled; the test then checks that the request went out with pageNo 1.
			AsyncTask.SERIAL_EXECUTOR.execute(r);
		}
		settle();
		assertEquals("1", server.last("queryAppointmentPlaceList").fields.get("pageNo"));
	}

	@Test
	public void lifeCircleInvitesFilteredFromTheirDrawer() throws Exception {
		// This invites answer serves the life circle's invite tab, which asks with pageFrom 2.
		answer("queryAppointmentList", HomeJobTest.INVITES);
		answer("queryLifeCircle", "{\"pageNo\":1,\"totalCounts\":0,\"haveNextPage\":false,\"data\":[]}");
		openNearby(R.id.life_circle);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CircleAndInvite.class.getName(), next.getComponent().getClassName());
		CircleAndInvite circle = Robolectric.buildActivity(CircleAndInvite.class, next).setup().get();
		((android.support.design.widget.TabLayout) circle.findViewById(R.id.nav)).getTabAt(1).select();
		// Selecting tab 1 makes the toolbar's right text visible, and it opens this activity's own
		// filter drawer.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View title = circle.findViewById(R.id.toolbar).findViewById(R.id.app_title_right);
		assertEquals(View.VISIBLE, title.getVisibility());
		waitFor(() -> "2".equals(server.last("queryAppointmentList").fields.get("pageFrom")));

		title.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View drawer = circle.findViewById(R.id.main_right_drawer_layout);
		waitFor(() -> shown(drawer) != null && find(drawer, "唱歌") != null);
		((RadioButton) drawer.findViewById(R.id.rb_sex2)).setChecked(true);
		find(drawer, "唱歌").performClick();
		drawer.findViewById(R.id.app_title_right).performClick();
		// This drawer sends the same fields as the one on the main screen, while pageFrom stays 2.
		waitFor(() -> "10001".equals(server.last("queryAppointmentList").fields.get("categoryId")));
		Map<String, String> sent = server.last("queryAppointmentList").fields;
		assertEquals("2", sent.get("sexType"));
		assertEquals("2", sent.get("pageFrom"));
	}

	@Test
	public void nearbyGroupsAskForLoginFirst() throws Exception {
		// There is no signIn here, so the group entry starts LoginActivity; the start is read
		// right after the click, with no looper idle.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.layout_discovery).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		main.findViewById(R.id.near_group).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** The first view under root, shown or not, whose text is this. */
	static View find(View root, String text) {
		// A pre-order depth-first search: a view is tested before its children, children go in
		// index order, and the first match wins; it returns null when nothing matches. Views count
		// whatever their visibility, so a hidden copy earlier in the tree can win.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
				View v = find(((android.view.ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}
}
