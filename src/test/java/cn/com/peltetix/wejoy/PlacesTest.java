/*
 * Drives the place screens end to end under Robolectric: keyword search, paging, the detail page,
 * favouriting, reviews, often-visited places and the two location pickers. Each test stubs server
 * replies by endpoint name with answer or error. It reaches a screen either directly or by
 * replaying the intent the previous screen started, waits for rendered text, then checks the
 * visible texts and the fields of the last recorded request to that endpoint. Some tests set the
 * wejoy.location system property; the search test later expects the first two comma-separated
 * parts of that value as the request's position, and the property is cleared after every test. The
 * static helpers open, search, clickRow and detailScreen are shared steps reused by several tests.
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
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import cn.com.peltetix.wejoy.activity.BusinessDetailActivity;
import cn.com.peltetix.wejoy.activity.FavoritesPlaceActivity;
import cn.com.peltetix.wejoy.activity.LoginActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.PlaceInviteActivity;
import cn.com.peltetix.wejoy.activity.PlacePackChooseActivity;
import cn.com.peltetix.wejoy.activity.PublishCustInviteActivity;
import cn.com.peltetix.wejoy.activity.PushCircle;
import cn.com.peltetix.wejoy.activity.SearchNearPlaceActivity;
import cn.com.peltetix.wejoy.activity.SearchPlaceActivity;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 场所: 搜索, 详情, 点评, 收藏, 地图 (a tall screen, so that every row of the short lists is laid out) */
@Config(qualifiers = "w360dp-h1600dp")
public class PlacesTest extends AppTestBase {

	/**
	 * Signed-in user handed to signIn by every test here that needs a logged-in session.
	 */
	static final String USER = "{\"id\":1,\"userId\":1,\"nickName\":\"小约\",\"fullname\":\"小约\",\"username\":\"13800000000\"}";

	/**
	 * A first page of two rows with totalCounts 3 and haveNextPage true, so a second page can be
	 * requested. Row id 7 has jumpType 0 and appointmentCount 2, and row id 21 has jumpType 1;
	 * searchPagingAndJumps relies on exactly these values to pick the invite list and the business
	 * detail.
	 */
	static final String PLACES = "{\"pageNo\":1,\"totalCounts\":3,\"haveNextPage\":true,\"data\":["
			+ "{\"id\":7,\"name\":\"天河城\",\"address\":\"天河路208号\",\"jumpType\":0,\"appointmentCount\":2},"
			+ "{\"id\":21,\"name\":\"飞扬影城\",\"address\":\"天河路208号7楼\",\"jumpType\":1}]}";

	/**
	 * Tests derive variants with String.replace on exact substrings such as "favFlag":0,
	 * "totalCounts":12, the category object and the location. replace returns the text unchanged
	 * when nothing matches, so changing the spacing or order here silently turns those tests into
	 * checks of the unmodified detail. The counts 12 and 8 reappear in assertions as 已12人收藏 and
	 * 网友点评(8).
	 */
	static final String DETAIL = "{\"id\":7,\"name\":\"天河城\",\"address\":\"天河路208号\",\"tel\":\"020-1234\","
			+ "\"location\":\"113.3302,23.1376\",\"businessHours\":\"10:00-22:00\",\"favFlag\":0,"
			+ "\"categoryList\":[{\"id\":1,\"name\":\"吃饭\"}],\"posterList\":[],\"packList\":[],"
			+ "\"favUser\":{\"pageNo\":1,\"totalCounts\":12,\"data\":[{\"userId\":2,\"fullname\":\"阿明\"}]},"
			+ "\"dpData\":{\"pageNo\":1,\"totalCounts\":8,\"data\":[{\"userId\":3,\"fullname\":\"小红\",\"score\":4,\"content\":\"环境不错\"}]}}";

	@After
	public void noLocation() {
		// Runs after each test, so a location set by one test cannot leak into later tests in the
		// same JVM.
		System.clearProperty("wejoy.location");
	}

	/**
	 * Loads the class named by the intent's component and runs it through setup, so the activity
	 * is created, started, resumed and visible. If the previous screen started nothing, the passed
	 * intent is null and this fails with a NullPointerException rather than an assertion.
	 */
	static Activity open(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
	}

	static List<String> texts(Activity a) {
		// Collects texts from the whole window, including any action bar outside the content view.
		return texts(a.getWindow().getDecorView());
	}

	static void search(Activity a, String keyword) {
		// The screen must have an EditText with id query. Firing IME_ACTION_SEARCH acts like the
		// keyboard's search key, so no separate button is needed.
		EditText query = (EditText) a.findViewById(R.id.query);
		query.setText(keyword);
		query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	static void clickRow(Activity a, int listId, int position) {
		// position is used both as the child index and as the adapter position. These agree only
		// while the list is not scrolled and every row is laid out, which is why the class runs on
		// a tall screen. In these tests index 0 is not a data row, so the first result is position
		// 1.
		ListView list = (ListView) a.findViewById(listId);
		list.performItemClick(list.getChildAt(position), position, 0);
	}

	static Activity searchScreen() {
		// Opens the search screen on its own, with no navigation from the main screen and no
		// location wait.
		return Robolectric.buildActivity(SearchPlaceActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SearchPlaceActivity.class)).setup().get();
	}

	/** 发现 -> 附近的场所 -> 搜索: 关键字和设备位置发给服务器, 点结果进场所详情 */
	@Test
	public void searchPlaceAndOpenIt() throws Exception {
		// The first two parts, 113.3302,23.1376, are what the search request's position field must
		// equal below.
		System.setProperty("wejoy.location", "113.3302,23.1376,广州市,天河区,天河区天河路208号");
		signIn(USER);
		answer("appointmentCategoryList", "[{\"id\":1,\"name\":\"吃饭\"}]");
		answer("queryAppointmentPlaceList", PLACES);
		answer("getPlaceDetail", DETAIL);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits until a location has been stored, because the position assertion depends on it
		// being present when the search is sent.
		waitFor(() -> UserStateUtil.getInstace().getLocationTemp().length() > 0);
		main.findViewById(R.id.layout_discovery).performClick();
		// Lets the work posted by the tab switch run before the next view is looked up and
		// clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.near_place).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.app_icon_left).performClick();
		// The left icon on the nearby-places page starts the search screen; the recorded intent is
		// replayed to open it.
		Activity search = open(shadowOf(main).getNextStartedActivity());

		search(search, "天河");
		waitFor(() -> texts(search).contains("飞扬影城"));
		assertEquals("天河", server.last("queryAppointmentPlaceList").fields.get("keyword"));
		assertEquals("113.3302,23.1376", server.last("queryAppointmentPlaceList").fields.get("position"));

		// Position 1 is the first result, 天河城 with id 7, which is why placeId is expected to be 7.
		clickRow(search, R.id.list_home, 1);
		Activity detail = open(shadowOf(search).getNextStartedActivity());
		// The review header with the count from DETAIL appears only after the detail reply has
		// been rendered.
		waitFor(() -> texts(detail).contains("网友点评(8)"));
		assertEquals("7", server.last("getPlaceDetail").fields.get("placeId"));
		assertTrue(texts(detail).containsAll(Arrays.asList("天河城", "天河路208号", "10:00-22:00", "已12人收藏", "环境不错")));
	}

	/** 空关键字不发请求; 服务器的错误信息; 没有结果的提示 */
	@Test
	public void searchRules() throws Exception {
		Activity search = searchScreen();
		// An empty keyword is rejected with a toast. The count at the end shows it sent no
		// request.
		search(search, "");
		assertEquals("请输入搜索关键字.", ShadowToast.getTextOfLatestToast());
		// Only the next search gets this error, and its message is shown as a toast.
		error("queryAppointmentPlaceList", 1001, "服务繁忙");
		search(search, "天河");
		waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));
		answer("queryAppointmentPlaceList", "{\"pageNo\":1,\"totalCounts\":0,\"haveNextPage\":false,\"data\":[]}");
		search(search, "火星");
		waitFor(() -> texts(search).contains("很抱歉，没有你搜索需要的场所."));
		// 2 = the failed 天河 search plus the empty 火星 search; the empty-keyword attempt adds
		// nothing.
		assertEquals(2, server.requests().stream().filter(r -> r.path.endsWith("/queryAppointmentPlaceList.do")).count());
	}

	/** 加载更多: 同一关键字的下一页接在后面; 商家(jumpType 1)进商家详情, 有人在约的场所进在约列表 */
	@Test
	public void searchPagingAndJumps() throws Exception {
		answer("queryAppointmentPlaceList", PLACES);
		SearchPlaceActivity search = (SearchPlaceActivity) searchScreen();
		search(search, "天河");
		waitFor(() -> texts(search).contains("飞扬影城"));
		// The second page must be stubbed before onLoadMore. The checks below confirm it asks for
		// pageNo 2 with the same keyword and appends rows, because page one's 天河城 is still shown.
		answer("queryAppointmentPlaceList", "{\"pageNo\":2,\"totalCounts\":3,\"haveNextPage\":false,\"data\":[{\"id\":9,\"name\":\"正佳广场\"}]}");
		search.onLoadMore();
		waitFor(() -> texts(search).contains("正佳广场"));
		assertEquals("2", server.last("queryAppointmentPlaceList").fields.get("pageNo"));
		assertEquals("天河", server.last("queryAppointmentPlaceList").fields.get("keyword"));
		assertTrue(texts(search).contains("天河城"));

		// Row 2 is 飞扬影城 with jumpType 1, so it goes to the business detail with its id 21 instead
		// of the place detail.
		clickRow(search, R.id.list_home, 2);
		Intent business = shadowOf(search).getNextStartedActivity();
		assertEquals(BusinessDetailActivity.class.getName(), business.getComponent().getClassName());
		assertEquals(21, business.getIntExtra("placeId", 0));

		answer("queryPlaceInviteList", "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,\"data\":[{\"id\":5,\"title\":\"一起吃饭\",\"fullname\":\"阿明\",\"age\":25,\"sexType\":0,\"draweeFlag\":0,\"startTime\":\"2016-05-01 18:00:00\"}]}");
		ListView list = (ListView) search.findViewById(R.id.list_home);
		// Row 1 has appointmentCount 2, so tapping its count opens the invite list for place 7.
		list.getChildAt(1).findViewById(R.id.tv_invite_count).performClick();
		Activity invites = open(shadowOf(search).getNextStartedActivity());
		assertTrue(invites instanceof PlaceInviteActivity);
		waitFor(() -> texts(invites).contains("阿明"));
		assertEquals("7", server.last("queryPlaceInviteList").fields.get("placeId"));
		// Row 2 has no appointmentCount, and tapping its count starts nothing.
		list.getChildAt(2).findViewById(R.id.tv_invite_count).performClick();
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	static Activity detailScreen() throws Exception {
		// A plain host activity stands in as the caller so that GoActivityHelper's intent can be
		// captured and replayed. Callers must stub getPlaceDetail first, or the wait below never
		// succeeds.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		GoActivityHelper.goToPlaceDetailActivity(from, 7, "天河城");
		Activity detail = open(shadowOf(from).getNextStartedActivity());
		waitFor(() -> texts(detail).contains("网友点评(8)"));
		return detail;
	}

	/** 收藏按当前状态切换: 未收藏发0, 收藏后(重新加载的详情)发1; 未登录先去登录; 出错关闭页面 */
	@Test
	public void favouriteTogglesOnPlaceDetail() throws Exception {
		answer("getPlaceDetail", DETAIL);
		Activity guest = detailScreen();
		// With no session, the favourite menu item sends the user to login and does not call the
		// server.
		shadowOf(guest).clickMenuItem(R.id.menu_option1);
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		signIn(USER);
		Activity detail = detailScreen();
		answer("userPlaceManager", "#0 收藏成功\n");
		// The reload after favouriting returns favFlag 1 and 13 followers. That is how the next
		// tap is known to send the opposite type.
		answer("getPlaceDetail", DETAIL.replace("\"favFlag\":0", "\"favFlag\":1").replace("\"totalCounts\":12", "\"totalCounts\":13"));
		shadowOf(detail).clickMenuItem(R.id.menu_option1);
		waitFor(() -> texts(detail).contains("已13人收藏"));
		// type 0 adds a favourite because the shown detail had favFlag 0; after the reload with
		// favFlag 1, the next tap sends 1.
		assertEquals("0", server.last("userPlaceManager").fields.get("type"));
		assertEquals("7", server.last("userPlaceManager").fields.get("placeId"));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		answer("userPlaceManager", "#0 已取消收藏\n");
		shadowOf(detail).clickMenuItem(R.id.menu_option1);
		waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", server.last("userPlaceManager").fields.get("type"));

		// A failed toggle shows the server message and closes the detail page.
		error("userPlaceManager", 1003, "操作失败");
		shadowOf(detail).clickMenuItem(R.id.menu_option1);
		waitFor(() -> detail.isFinishing());
		assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
	}

	/** 没有海报列表, 只有一张海报的场所: 详情头部显示这张海报 */
	@Test
	public void singlePosterIsShown() throws Exception {
		// posterList stays empty while a single poster field is added, which tests the fallback to
		// that one image.
		answer("getPlaceDetail", DETAIL.replace("\"posterList\":[]", "\"posterList\":[],\"poster\":\"http://img.example/p.jpg\""));
		Activity detail = detailScreen();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.imageCycleViewPlaceDetails).getVisibility());
	}

	/** 没有分类的场所也能发起邀约: 不带分类进套餐页 */
	@Test
	public void inviteFromAPlaceWithoutCategories() throws Exception {
		signIn(USER);
		// Removing the only category object leaves an empty categoryList.
		answer("getPlaceDetail", DETAIL.replace("{\"id\":1,\"name\":\"吃饭\"}", ""));
		Activity detail = detailScreen();
		detail.findViewById(R.id.layout_invite).performClick();
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(PlacePackChooseActivity.class.getName(), next.getComponent().getClassName());
		// The default of -1 tells a missing extra apart from an explicit categoryId of 0.
		assertEquals(0, next.getIntExtra("categoryId", -1));
	}

	/** 详情出错: 提示服务器的信息并关闭; 没有坐标("0,0")的场所不开地图 */
	@Test
	public void placeDetailErrorAndMap() throws Exception {
		// A failing detail load shows the server's message and finishes the page.
		error("getPlaceDetail", 1002, "场所已下线");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		GoActivityHelper.goToPlaceDetailActivity(from, 7, "天河城");
		Activity gone = open(shadowOf(from).getNextStartedActivity());
		waitFor(() -> gone.isFinishing());
		assertEquals("场所已下线", ShadowToast.getTextOfLatestToast());

		answer("getPlaceDetail", DETAIL);
		Activity detail = detailScreen();
		detail.findViewById(R.id.iv_location).performClick();
		Activity map = open(shadowOf(detail).getNextStartedActivity());
		assertTrue(map instanceof SearchNearPlaceActivity);
		assertTrue(texts(map).contains("天河城"));
		// A location of "0,0" counts as no coordinates, so tapping the map icon starts nothing.
		answer("getPlaceDetail", DETAIL.replace("113.3302,23.1376", "0,0"));
		Activity nowhere = detailScreen();
		nowhere.findViewById(R.id.iv_location).performClick();
		assertNull(shadowOf(nowhere).getNextStartedActivity());
	}

	/** 点评列表 -> 写点评: 要评分和内容; 出错留在页面; 成功后列表重新加载 */
	@Test
	public void addReviewNeedsScoreAndText() throws Exception {
		signIn(USER);
		answer("getPlaceDetail", DETAIL);
		answer("queryPlaceDianping", "{\"pageNo\":1,\"totalCounts\":8,\"haveNextPage\":true,\"data\":[{\"userId\":3,\"fullname\":\"小红\",\"score\":4,\"content\":\"环境不错\"}]}");
		Activity detail = detailScreen();
		detail.findViewById(R.id.layout_more_review).performClick();
		// The review list is opened by replaying the intent started from the detail page.
		Activity reviews = open(shadowOf(detail).getNextStartedActivity());
		waitFor(() -> texts(reviews).contains("环境不错"));
		reviews.findViewById(R.id.layout_review).performClick();
		// The intent is kept so that the review list's result can be delivered to it later.
		Intent write = shadowOf(reviews).getNextStartedActivity();
		Activity add = open(write);
		assertTrue(texts(add).containsAll(Arrays.asList("天河城", "020-1234")));

		// btn_login is the submit button on this screen. Score is checked before content, and
		// neither failure sends addPlaceDp.
		add.findViewById(R.id.btn_login).performClick();
		assertEquals("请评个分吧~", ShadowToast.getTextOfLatestToast());
		((RatingBar) add.findViewById(R.id.rb_score)).setRating(4);
		add.findViewById(R.id.btn_login).performClick();
		assertEquals("说点什么吧~", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("addPlaceDp"));

		((EditText) add.findViewById(R.id.tv_content)).setText("菜不错");
		// A server error keeps the write screen open, so the same screen can retry with a success
		// reply.
		error("addPlaceDp", 1004, "今天已点评过");
		add.findViewById(R.id.btn_login).performClick();
		waitFor(() -> "今天已点评过".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(add.isFinishing());
		answer("addPlaceDp", "#0 点评成功\n");
		add.findViewById(R.id.btn_login).performClick();
		waitFor(() -> add.isFinishing());
		assertEquals("7", server.last("addPlaceDp").fields.get("placeId"));
		assertEquals("4", server.last("addPlaceDp").fields.get("score"));
		assertEquals("菜不错", server.last("addPlaceDp").fields.get("content"));

		// The request count is taken before the result arrives, so any later request proves that
		// the list reloaded.
		int loads = server.requests().size();
		shadowOf(reviews).receiveResult(write, Activity.RESULT_OK, null);
		waitFor(() -> server.requests().size() > loads);
		// The reload starts again from page 1.
		assertEquals("1", server.last("queryPlaceDianping").fields.get("pageNo"));
	}

	/** 常去场所: 确认后取消收藏; 添加页的星号来回切换收藏; 出错显示服务器的信息 */
	@Test
	public void oftenAndFavouritePlaces() throws Exception {
		signIn(USER);
		// The error message is shown inside the page, not only as a toast.
		error("userPlaceList", 1005, "请先登录");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		GoActivityHelper.goToOftenPlaceActivity(from, null, 1);
		Intent toOften = shadowOf(from).getNextStartedActivity();
		// The same intent is opened twice: once against the error and once after a list reply is
		// stubbed.
		Activity failed = open(toOften);
		waitFor(() -> texts(failed).contains("请先登录"));

		answer("userPlaceList", "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,\"data\":[{\"id\":7,\"name\":\"天河城\",\"isFavorites\":1}]}");
		Activity often = open(toOften);
		waitFor(() -> texts(often).contains("天河城"));
		assertEquals("1", server.last("userPlaceList").fields.get("userId"));
		((ListView) often.findViewById(R.id.home_list)).getChildAt(1).findViewById(R.id.iv_fav).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		waitFor(() -> server.last("userPlaceManager") != null);
		assertEquals("1", server.last("userPlaceManager").fields.get("type"));

		shadowOf(often).clickMenuItem(R.id.menu_option1);
		Intent toAdd = shadowOf(often).getNextStartedActivity();
		assertEquals(FavoritesPlaceActivity.class.getName(), toAdd.getComponent().getClassName());
		answer("addUserPlaceSelectList", "{\"pageNo\":1,\"totalCounts\":2,\"haveNextPage\":false,\"data\":["
				+ "{\"id\":7,\"name\":\"天河城\",\"isFavorites\":1},{\"id\":9,\"name\":\"正佳广场\",\"isFavorites\":0}]}");
		Activity add = open(toAdd);
		waitFor(() -> texts(add).contains("正佳广场"));
		ListView list = (ListView) add.findViewById(R.id.home_list);
		answer("userPlaceManager", "#0 已收藏\n");
		// Child 2 is 正佳广场 with isFavorites 0, so the first tap sends type 0 and the second sends
		// type 1.
		list.getChildAt(2).findViewById(R.id.iv_fav).performClick();
		waitFor(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("9", server.last("userPlaceManager").fields.get("placeId"));
		assertEquals("0", server.last("userPlaceManager").fields.get("type"));
		answer("userPlaceManager", "#0 已取消\n");
		list.getChildAt(2).findViewById(R.id.iv_fav).performClick();
		waitFor(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", server.last("userPlaceManager").fields.get("type"));
		// Changing favourites on the add page sets RESULT_OK for its caller.
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		long loads = oftenLoads();
		// Delivering that result makes the often-places page load its list again.
		shadowOf(often).receiveResult(toAdd, Activity.RESULT_OK, null);
		waitFor(() -> oftenLoads() > loads);
	}

	long oftenLoads() {
		// Counts userPlaceList requests so that a reload can be detected by the count increasing.
		return server.requests().stream().filter(r -> r.path.endsWith("/userPlaceList.do")).count();
	}

	/** 发动态选位置: 存下的设备位置附近的地点, 选中的带回; 没有位置时只能选"不显示位置" */
	@Test
	public void pickPlaceNearby() throws Exception {
		signIn(USER);
		Activity push = Robolectric.buildActivity(PushCircle.class,
				new Intent(RuntimeEnvironment.getApplication(), PushCircle.class)).setup().get();
		// Tapping the address row opens the place picker; its intent is reused for both openings
		// below.
		push.findViewById(R.id.layout_show_address).performClick();
		Intent toPick = shadowOf(push).getNextStartedActivity();
		// No location has been saved yet, so only the 不显示位置 choice is listed.
		Activity unknown = open(toPick);
		assertTrue(texts(unknown).contains("不显示位置"));
		assertFalse(texts(unknown).contains("天河城"));

		// After a location is saved, the same intent opens a picker that lists places near it.
		UserStateUtil.getInstace().saveLocationTemp("113.3302,23.1376");
		Activity pick = open(toPick);
		waitFor(() -> texts(pick).contains("正佳广场"));
		assertEquals(Arrays.asList("不显示位置", "天河城"), texts(pick).subList(0, 2));
		// Position 2 is the second place after 不显示位置; its name and location are returned as
		// extras.
		clickRow(pick, R.id.list, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertEquals("飞扬影城(天河城店)", shadowOf(pick).getResultIntent().getStringExtra("address"));
		assertEquals("113.3304,23.1379", shadowOf(pick).getResultIntent().getStringExtra("location"));
	}

	/** 定制邀约选地点: 定位后在所在城市搜索, 选中的地点带回; 搜不到时不能确定 */
	@Test
	public void searchPlaceOnMap() throws Exception {
		System.setProperty("wejoy.location", "113.3302,23.1376,广州市,天河区,天河区天河路208号");
		signIn(USER);
		UserStateUtil.getInstace().saveLocationTemp("113.3302,23.1376");
		Activity publish = Robolectric.buildActivity(PublishCustInviteActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PublishCustInviteActivity.class)).setup().get();
		publish.findViewById(R.id.rl_address).performClick();
		Intent toMap = shadowOf(publish).getNextStartedActivity();
		Activity map = open(toMap);
		// 显示 [位置] marks that the map screen has finished locating itself.
		waitFor(() -> texts(map).contains("[位置]"));
		EditText query = (EditText) map.findViewById(R.id.custom_input_search_query);
		query.setText("外滩");
		query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A search with no matches shows a toast. Confirming with nothing selected is then
		// refused.
		waitFor(() -> "附近搜索不到相关信息".equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(map).clickMenuItem(R.id.menu_option1);
		assertEquals("请选择地点", ShadowToast.getTextOfLatestToast());

		query.setText("大学");
		query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> texts(map).contains("暨南大学"));
		assertTrue(texts(map).contains("中山大学(南校区)"));
		assertFalse(texts(map).contains("北京大学"));
		// Row 1 is chosen and the menu item confirms it.
		clickRow(map, R.id.list_view, 1);
		shadowOf(map).clickMenuItem(R.id.menu_option1);
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		// Feeds the map's result to the publish screen, which then shows the chosen address.
		shadowOf(publish).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		assertTrue(texts(publish).contains("天河区黄埔大道西601号"));
	}
}
