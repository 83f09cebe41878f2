/*
 * Runs the home tab and the square event screens under Robolectric against a scripted server.
 * Tests queue answers or errors before opening MainActivity or an event screen. They reach each
 * home list by selecting its tab and reading the fragment at that index of the home pager. They
 * then check what the lists show, the fields of the newest request of each name, and the
 * activities started. The paths covered are joining an event, paging its applicants, join-form
 * checks, the join button's states and invite paging. Filter drawers and keeping the last good
 * page on errors are covered too.
 */
package cn.com.peltetix.wejoy;

import static cn.com.peltetix.wejoy.CityJobTest.clickRow;
import static cn.com.peltetix.wejoy.CityJobTest.shown;
import static cn.com.peltetix.wejoy.NearbyJobTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.InviteDetailsActivity;
import cn.com.peltetix.wejoy.activity.JoinDateActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.SquareApplyActivity;
import cn.com.peltetix.wejoy.activity.SquareDetailsActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 9: the home tab's invites and square events, an event's details, joining it and its
 * applicants.
 */
public class HomeJobTest extends AppTestBase {

	/**
	 * One invite page with no next page; the paging test turns haveNextPage on by string
	 * replacement.
	 */
	static final String INVITES = "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,\"data\":["
			+ "{\"id\":5,\"title\":\"一起吃火锅\",\"fullname\":\"阿明\",\"age\":25,\"gender\":1,\"sexType\":0,"
			+ "\"draweeFlag\":2,\"showBudAmount\":\"80\",\"appointmentPlaceName\":\"老王饭店\",\"startTime\":\"2016-05-01 18:00:00\"}]}";

	static final String EVENTS = "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,\"data\":["
			+ "{\"id\":7,\"title\":\"周末音乐节\",\"showStartEndTime\":\"5月1日-5月3日\",\"status\":0,\"enrollCount\":12,\"commentCount\":3}]}";

	/**
	 * Detail of event 7 before the user joins: joinFlag 0, one participant and no comments. Tests
	 * derive other states by replacing joinFlag, partCount and status in this string.
	 */
	static final String DETAIL = "{\"id\":7,\"title\":\"周末音乐节\",\"showStartEndTime\":\"5月1日-5月3日\",\"status\":0,"
			+ "\"shortDesc\":\"草地上的音乐会\",\"joinFlag\":0,\"partCount\":1,\"likeCount\":4,"
			+ "\"partList\":[{\"userId\":11,\"fullname\":\"阿花\"}],"
			+ "\"comments\":{\"pageNo\":1,\"totalCounts\":0,\"haveNextPage\":false,\"data\":[]}}";

	/**
	 * Set by openHome. homeList and homePage read through it, so one of those must run openHome
	 * first.
	 */
	MainActivity main;

	/**
	 * Signs in as CityJobTest.USER and builds a new MainActivity each call, replacing main.
	 */
	private MainActivity openHome() {
		signIn(CityJobTest.USER);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return main;
	}

	/** Selects a tab of the home pager (0 invites, 1 square events) and gives its list. */
	private ListView homeList(int tab) {
		((TabLayout) main.findViewById(R.id.nav)).getTabAt(tab).select();
		// Idling lets the selection settle before the tab's page view is read.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) homePage(tab).findViewById(R.id.list_home);
	}

	private View homePage(int tab) {
		// The pager's child fragments are taken in tab order, so index 0 is invites and 1 is
		// square events.
		return main.getFragmentHomeViewPager().getChildFragmentManager().getFragments().get(tab).getView();
	}

	@Test
	public void joinASquareEventFromHome() throws Exception {
		// Both answers are queued before the home screen opens.
		answer("queryActivityList", EVENTS);
		answer("getActivityDetail", DETAIL);
		openHome();
		ListView events = homeList(1);
		waitFor(() -> shown(events).contains("周末音乐节"));

		clickRow(events, "周末音乐节");
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SquareDetailsActivity.class.getName(), next.getComponent().getClassName());
		SquareDetailsActivity details = Robolectric.buildActivity(SquareDetailsActivity.class, next).setup().get();
		View root = details.getWindow().getDecorView();
		Button join = (Button) details.findViewById(R.id.btn_join);
		waitFor(() -> shown(root).contains("草地上的音乐会"));
		// The event's id reaches the detail request as activityId 7.
		assertEquals("7", server.last("getActivityDetail").fields.get("activityId"));
		assertEquals("报名参加", join.getText().toString());
		assertTrue(join.isEnabled());

		join.performClick();
		next = shadowOf(details).getNextStartedActivity();
		assertEquals(JoinDateActivity.class.getName(), next.getComponent().getClassName());
		JoinDateActivity form = Robolectric.buildActivity(JoinDateActivity.class, next).setup().get();
		((EditText) form.findViewById(R.id.et_name)).setText("王小约");
		((EditText) form.findViewById(R.id.et_phone)).setText("13812345678");
		((EditText) form.findViewById(R.id.et_email)).setText("xy@example.com");
		// The join answer's message becomes the success toast.
		answer("joinActivity", "#0 报名成功\n{\"partNumber\":2,\"joinFlag\":1}");
		// A second detail with joinFlag 1 and two participants serves the reload after joining.
		answer("getActivityDetail", DETAIL.replace("\"joinFlag\":0,\"partCount\":1", "\"joinFlag\":1,\"partCount\":2"));
		form.findViewById(R.id.btn_complete).performClick();
		waitFor(form::isFinishing);
		Map<String, String> sent = server.last("joinActivity").fields;
		assertEquals("7", sent.get("activityId"));
		assertEquals("王小约", sent.get("name"));
		assertEquals("13812345678", sent.get("mobile"));
		assertEquals("xy@example.com", sent.get("email"));
		assertEquals("0", sent.get("type"));
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());

		// the details are asked again and the button tells the user has joined
		waitFor(() -> "已报名".equals(join.getText().toString()));
		assertFalse(join.isEnabled());
		TextView applied = (TextView) details.findViewById(R.id.tv_apply_num);
		waitFor(() -> "2".equals(applied.getText().toString()));
	}

	@Test
	public void applicantsOfAnEventAndTheirPages() throws Exception {
		answer("getActivityDetail", DETAIL);
		signIn(CityJobTest.USER);
		SquareDetailsActivity details = Robolectric.buildActivity(SquareDetailsActivity.class,
				new Intent().putExtra("aid", 7).setClassName("cn.com.peltetix.wejoy", SquareDetailsActivity.class.getName()))
				.setup().get();
		// The applicants row becomes visible once the detail has loaded.
		waitFor(() -> details.findViewById(R.id.layout_apply).getVisibility() == View.VISIBLE);
		// Page 1 has two of three applicants and haveNextPage true, so a 查看更多 row follows the
		// list.
		answer("queryActivityPartList", "{\"pageNo\":1,\"totalCounts\":3,\"haveNextPage\":true,\"data\":["
				+ "{\"userId\":11,\"fullname\":\"阿花\",\"age\":22,\"gender\":2,\"shortDesc\":\"喜欢民谣\"},"
				+ "{\"userId\":12,\"fullname\":\"大明\",\"age\":30,\"gender\":1}]}");
		details.findViewById(R.id.layout_apply).performClick();
		Intent next = shadowOf(details).getNextStartedActivity();
		assertEquals(SquareApplyActivity.class.getName(), next.getComponent().getClassName());
		SquareApplyActivity apply = Robolectric.buildActivity(SquareApplyActivity.class, next).setup().get();
		ListView list = (ListView) apply.findViewById(R.id.listview_myApply);
		waitFor(() -> shown(list).contains("阿花"));
		assertEquals("7", server.last("queryActivityPartList").fields.get("activityId"));
		assertTrue(shown(list).contains("喜欢民谣"));

		answer("queryActivityPartList", "{\"pageNo\":2,\"totalCounts\":3,\"haveNextPage\":false,\"data\":["
				+ "{\"userId\":13,\"fullname\":\"小丽\",\"age\":26,\"gender\":2}]}");
		((View) find(list, "查看更多").getParent()).performClick();
		waitFor(() -> shown(list).contains("小丽"));
		assertEquals("2", server.last("queryActivityPartList").fields.get("pageNo"));
		assertTrue(shown(list).contains("大明"));
		assertFalse(shown(list).contains("查看更多"));

		// an event nobody joined yet
		answer("queryActivityPartList", "{\"pageNo\":1,\"totalCounts\":0,\"haveNextPage\":false,\"data\":[]}");
		// Refreshing with an empty page clears the old rows and shows the nobody-joined tip.
		apply.onRefresh();
		waitFor(() -> shown(apply.getWindow().getDecorView()).contains("还没有人报名..."));
		assertFalse(shown(list).contains("阿花"));
	}

	@Test
	public void joinFormChecksNameAndPhoneAndShowsServerErrors() throws Exception {
		signIn(CityJobTest.USER);
		JoinDateActivity form = Robolectric.buildActivity(JoinDateActivity.class,
				new Intent().putExtra("activityId", 7).setClassName("cn.com.peltetix.wejoy", JoinDateActivity.class.getName()))
				.setup().get();
		EditText name = (EditText) form.findViewById(R.id.et_name);
		EditText phone = (EditText) form.findViewById(R.id.et_phone);
		View done = form.findViewById(R.id.btn_complete);
		phone.setText("13812345678");
		// With a phone but no name the name check fails first.
		done.performClick();
		assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
		name.setText("王小约");
		// Each bad phone is rejected: empty, ten digits, an eleven-digit number the check refuses,
		// and one with a country prefix. None reaches the server.
		for (String bad : new String[] { "", "1381234567", "15412345678", "+8613812345678" }) {
			phone.setText(bad);
			done.performClick();
			assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		}
		assertNull(server.last("joinActivity"));

		// Error code 3 comes back as a toast, and the form stays open.
		error("joinActivity", 3, "报名人数已满");
		phone.setText("17012345678");
		done.performClick();
		waitFor(() -> server.last("joinActivity") != null);
		waitFor(() -> "报名人数已满".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
	}

	@Test
	public void eventButtonFollowsStatusAndJoinFlag() throws Exception {
		signIn(CityJobTest.USER);
		// Each case pairs a replacement with the expected button text. The detail first loses its
		// status field, then joinFlag 0 is replaced by the case string. So the last case has no
		// status at all and still reads 活动结束. Every case disables the button.
		String[][] cases = { { "\"status\":0,\"joinFlag\":1", "已报名" }, { "\"status\":1,\"joinFlag\":0", "活动过期" },
				{ "\"status\":2,\"joinFlag\":0", "活动结束" }, { "\"joinFlag\":0", "活动结束" } };
		for (String[] c : cases) {
			answer("getActivityDetail", DETAIL.replace("\"status\":0,", "").replace("\"joinFlag\":0", c[0]));
			SquareDetailsActivity details = Robolectric.buildActivity(SquareDetailsActivity.class,
					new Intent().putExtra("aid", 7).setClassName("cn.com.peltetix.wejoy", SquareDetailsActivity.class.getName()))
					.setup().get();
			Button join = (Button) details.findViewById(R.id.btn_join);
			waitFor(() -> c[1].equals(join.getText().toString()));
			assertFalse(join.isEnabled());
		}
	}

	@Test
	public void detailTextAndLikeWaitForTheDetail() throws Exception {
		signIn(CityJobTest.USER);
		// With the detail failing, taps on the detail text and the like row must start nothing and
		// send no like.
		error("getActivityDetail", 1001, "活动不存在");
		SquareDetailsActivity details = Robolectric.buildActivity(SquareDetailsActivity.class,
				new Intent().putExtra("aid", 7).setClassName("cn.com.peltetix.wejoy", SquareDetailsActivity.class.getName()))
				.setup().get();
		waitFor(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast()));
		details.findViewById(R.id.tv_detail).performClick();
		details.findViewById(R.id.layout_pub).performClick();
		// Lets pending work finish before checking that nothing happened.
		settle();
		assertNull(shadowOf(details).getNextStartedActivity());
		assertNull(server.last("addUserLike"));
	}

	@Test
	public void homeInvitesFilterPagesAndEmptyTips() throws Exception {
		// haveNextPage true puts a 查看更多 row under the first invite page.
		answer("queryAppointmentList", INVITES.replace("\"haveNextPage\":false", "\"haveNextPage\":true"));
		answer("appointmentCategoryList", NearbyJobTest.CATEGORIES);
		openHome();
		ListView invites = homeList(0);
		waitFor(() -> shown(invites).contains("一起吃火锅"));
		assertTrue(shown(invites).contains("AA制"));
		Map<String, String> sent = server.last("queryAppointmentList").fields;
		// The first request sends pageFrom 0 and the signed-in user's city id.
		assertEquals("0", sent.get("pageFrom"));
		assertEquals("110000", sent.get("cityId"));

		// load more: page 2 is appended
		answer("queryAppointmentList", INVITES.replace("\"pageNo\":1", "\"pageNo\":2").replace("一起吃火锅", "周末爬山").replace("\"id\":5", "\"id\":6"));
		((View) find(invites, "查看更多").getParent()).performClick();
		waitFor(() -> shown(invites).contains("周末爬山"));
		assertEquals("2", server.last("queryAppointmentList").fields.get("pageNo"));
		assertTrue(shown(invites).contains("一起吃火锅"));
		assertFalse(shown(invites).contains("查看更多"));

		// an invite opens its details
		clickRow(invites, "周末爬山");
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(InviteDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(6, next.getIntExtra("inviteId", 0));

		// the filter drawer: women of 20-40, by distance, meals only
		answer("queryAppointmentList", "{\"pageNo\":1,\"totalCounts\":0,\"haveNextPage\":false,\"data\":[]}");
		main.findViewById(R.id.toolbar).findViewById(R.id.app_title_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View drawer = main.findViewById(R.id.main_right_drawer_layout);
		// Waits until the drawer's category options have loaded.
		waitFor(() -> shown(drawer) != null && find(drawer, "吃饭") != null);
		((RadioButton) drawer.findViewById(R.id.rb_sex2)).setChecked(true);
		((RadioButton) drawer.findViewById(R.id.rb_age2)).setChecked(true);
		((RadioButton) drawer.findViewById(R.id.rb_order1)).setChecked(true);
		find(drawer, "吃饭").performClick();
		drawer.findViewById(R.id.app_title_right).performClick();
		// Waits on the chosen category because earlier requests carry none. The same request also
		// sends the chosen sex, age range and order, and restarts at page 1.
		waitFor(() -> "10002".equals(server.last("queryAppointmentList").fields.get("categoryId")));
		sent = server.last("queryAppointmentList").fields;
		assertEquals("2", sent.get("sexType"));
		assertEquals("2", sent.get("ageArea"));
		assertEquals("1", sent.get("orderBy"));
		assertEquals("1", sent.get("pageNo"));
		View page = homePage(0);
		waitFor(() -> shown(page).contains("暂无数据"));
		assertFalse(shown(invites).contains("一起吃火锅"));

		// a server error on the list is shown
		error("queryActivityList", -1, "服务器繁忙");
		// A list error on the square tab shows its message as a toast.
		main.getFragmentHomeViewPager().getFragmentSquare().onRefresh();
		waitFor(() -> "服务器繁忙".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void listsShowTheLastGoodPageWhenTheServerFails() throws Exception {
		answer("queryAppointmentList", INVITES);
		answer("queryActivityList", EVENTS);
		openHome();
		waitFor(() -> shown(homeList(1)).contains("周末音乐节"));
		waitFor(() -> shown(homeList(0)).contains("一起吃火锅"));
		// an empty page of events is not kept
		answer("queryActivityList", "{\"pageNo\":1,\"totalCounts\":0,\"haveNextPage\":false,\"data\":[]}");
		main.getFragmentHomeViewPager().getFragmentSquare().onRefresh();
		waitFor(() -> !shown(homeList(1)).contains("周末音乐节"));

		error("queryAppointmentList", -1, "网络繁忙");
		error("queryActivityList", -1, "网络繁忙");
		// A fresh home screen whose requests both fail still shows the rows of the last good
		// answers: the invite and, for events, the earlier page.
		openHome();
		waitFor(() -> "网络繁忙".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(shown(homeList(0)).contains("一起吃火锅"));
		assertTrue(shown(homeList(1)).contains("周末音乐节"));
	}

	@Test
	public void squareEventsSortedFromTheActivityFilter() throws Exception {
		answer("queryActivityList", EVENTS);
		openHome();
		ListView events = homeList(1);
		waitFor(() -> shown(events).contains("周末音乐节"));
		// Events are first asked for with orderType 0.
		assertEquals("0", server.last("queryActivityList").fields.get("orderType"));

		answer("queryActivityList", EVENTS.replace("周末音乐节", "露天电影"));
		main.findViewById(R.id.toolbar).findViewById(R.id.app_title_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View drawer = main.findViewById(R.id.main_right_drawer_layout);
		((RadioButton) drawer.findViewById(R.id.rb_activity_order2)).setChecked(true);
		// The drawer's confirm button applies the chosen order. The list reloads from page 1 with
		// orderType 2.
		drawer.findViewById(R.id.app_title_right).performClick();
		waitFor(() -> shown(events).contains("露天电影"));
		assertEquals("2", server.last("queryActivityList").fields.get("orderType"));
		assertEquals("1", server.last("queryActivityList").fields.get("pageNo"));

		// the drawer opens again on the order in force
		main.findViewById(R.id.toolbar).findViewById(R.id.app_title_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View again = main.findViewById(R.id.main_right_drawer_layout);
		// Reopening the drawer shows the order in force as checked.
		assertTrue(((RadioButton) again.findViewById(R.id.rb_activity_order2)).isChecked());
	}
}
