/*
 * Robolectric tests for the cinema screens: the flow from cinema home to a room order, filtering,
 * searching and paging the movie library, reviews and likes, the points list, and the member-card
 * count on the cinema's personal page. Each test first registers a reply or an error for each
 * endpoint it will hit, then opens the screen and waits until the reply shows up in the view
 * texts. Then it checks both the text on screen and the fields of the last request recorded for
 * that endpoint. Screens reached by navigation are built from the intent the previous screen
 * started, so extras pass along as they would in the app.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.com.peltetix.wejoy.activity.AllMovieActivity;
import cn.com.peltetix.wejoy.activity.CinemaAcivity;
import cn.com.peltetix.wejoy.activity.MemberCardPayActivity;
import cn.com.peltetix.wejoy.activity.ReviewActivity;
import cn.com.peltetix.wejoy.activity.ReviewDetailActivity;
import cn.com.peltetix.wejoy.activity.ScoreActivity;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.vo.EventPayOk;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 电影: 影院首页, 影片库, 详情, 选包厢, 影评, 积分 (a tall screen, so that every row of the short lists is laid out) */
@Config(qualifiers = "w360dp-h1600dp")
public class MoviesTest extends AppTestBase {

	/**
	 * Signed-in user with id 1, passed to signIn by the tests that need a session.
	 */
	static final String USER = "{\"id\":1,\"userId\":1,\"nickName\":\"小约\",\"fullname\":\"小约\",\"username\":\"13800000000\"}";

	/**
	 * Filter options for the library's drawer: each group has id 0 for its "all" entry, so
	 * category 喜剧 (id 3) is the only non-default choice used.
	 */
	static final String CONDITIONS = "{\"area\":[{\"id\":0,\"name\":\"全部\"},{\"id\":1,\"name\":\"大陆\"}],"
			+ "\"category\":[{\"id\":0,\"name\":\"全部\"},{\"id\":3,\"name\":\"喜剧\"}],"
			+ "\"order\":[{\"id\":0,\"name\":\"默认\"},{\"id\":2,\"name\":\"最新\"}]}";

	/**
	 * One-row first page with haveNextPage true, so the library allows load-more; movie id 31 is
	 * the one later sent in the order.
	 */
	static final String MOVIES = "{\"pageNo\":1,\"totalCounts\":2,\"haveNextPage\":true,\"data\":[{\"id\":31,\"name\":\"大闹天宫\","
			+ "\"movieShortDesc\":\"经典动画\",\"category\":\"动画\",\"actors\":\"孙悟空\",\"directors\":\"万籁鸣\",\"runTime\":100}]}";

	/**
	 * Builds whatever activity the intent names, using the intent's own extras; only explicit
	 * intents work, since the class comes from getComponent, and a name that is not an Activity
	 * fails at asSubclass.
	 */
	static Activity open(Intent intent) throws Exception {
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup().get();
	}

	static List<String> texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/**
	 * The position is used both as child index and as adapter position, which match only while the
	 * list's first visible row is 0; getChildAt returns null for a row that was not laid out.
	 */
	static void clickRow(Activity a, int listId, int position) {
		ListView list = (ListView) a.findViewById(listId);
		list.performItemClick(list.getChildAt(position), position, 0);
	}

	/** The view of that id and class: the drawer's grids share their ids with views in the rows. */
	static <T extends View> T find(View v, int id, Class<T> c) {
		// Depth-first, parent before children: the first view in tree order with both the id and
		// the class wins, so a same-id view of another class is skipped; null when none matches.
		if (v.getId() == id && c.isInstance(v)) {
			return c.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), id, c);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	static Activity movieLibrary() throws Exception {
		// placeId 21 and its name match the cinema used in the booking flow and in queryStgDetail.
		return Robolectric.buildActivity(AllMovieActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				AllMovieActivity.class).putExtra("placeId", 21).putExtra("placeName", "飞扬影城")).setup().get();
	}

	/** 影院首页 -> 商家 -> 影片库 -> 影片详情 -> 选包厢 -> 提交订单去会员卡支付 */
	@Test
	public void bookARoomForAMovie() throws Exception {
		signIn(USER);
		answer("queryStgList", "{\"haveNextPage\":false,\"data\":[{\"id\":21,\"name\":\"飞扬影城\",\"address\":\"天河路208号\",\"lowerAmount\":39}]}");
		answer("queryStgAd", "[{\"title\":\"新片\",\"imageUrl\":\"http://img.example/ad.jpg\",\"objectType\":1}]");
		answer("queryStgDetail", "{\"id\":21,\"name\":\"飞扬影城\",\"address\":\"天河路208号\",\"allowSaleCoupon\":0}");
		answer("queryMovieCondition", CONDITIONS);
		answer("queryMovieList", MOVIES);
		answer("queryMovieDetail", "{\"id\":31,\"name\":\"大闹天宫\",\"actors\":\"孙悟空\",\"directors\":\"万籁鸣\",\"runTime\":100,"
				+ "\"prodNation\":\"中国\",\"lang\":\"国语\",\"movieDesc\":\"美猴王大闹天宫\"}");
		answer("queryRoomCategoryMovie", "[{\"id\":1,\"name\":\"小包\",\"roomList\":[{\"id\":11,\"name\":\"A1\",\"showMaxPeople\":\"2-4人\"}]}]");
		answer("queryRoomMoviePrice", "{\"price\":88}");
		answer("submitMoviePayOrder", "{\"orderId\":99}");

		Activity cinema = Robolectric.buildActivity(CinemaAcivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CinemaAcivity.class)).setup().get();
		waitFor(() -> texts(cinema).contains("飞扬影城"));
		// Row 2 of the cinema home list is the one that opens 飞扬影城's page.
		clickRow(cinema, R.id.list_home_cinema, 2);
		Activity business = open(shadowOf(cinema).getNextStartedActivity());
		waitFor(() -> texts(business).contains("天河路208号"));
		// allowSaleCoupon is 0 in the detail reply, so the coupon entry must not appear.
		assertFalse(texts(business).contains("购买优惠券"));
		business.findViewById(R.id.layout_movie).performClick();
		Activity library = open(shadowOf(business).getNextStartedActivity());
		waitFor(() -> texts(library).contains("大闹天宫"));
		// Request fields arrive as strings, so the place id 21 is compared as "21".
		assertEquals("21", server.last("queryMovieList").fields.get("placeId"));
		clickRow(library, R.id.movie_list, 1);
		Activity details = open(shadowOf(library).getNextStartedActivity());
		waitFor(() -> texts(details).contains("美猴王大闹天宫"));
		// runTime 100 is shown as 时长:100分钟; directors and prodNation get their own labels.
		assertTrue(texts(details).containsAll(Arrays.asList("时长:100分钟", "导演:万籁鸣", "国家/地区:中国")));
		details.findViewById(R.id.tvSelectSeat).performClick();
		Activity rooms = open(shadowOf(details).getNextStartedActivity());
		waitFor(() -> texts(rooms).contains("¥88"));
		// categoryId "1" is the id of the first (and only) room category, 小包, priced at 88.
		assertEquals("1", server.last("queryRoomMoviePrice").fields.get("categoryId"));

		// Submitting before a room is picked only shows a toast; no order is expected yet.
		rooms.findViewById(R.id.tv_submit).performClick();
		assertEquals("请选择包厢", ShadowToast.getTextOfLatestToast());
		GridView grid = (GridView) rooms.findViewById(R.id.grid_room);
		// Picks room A1 (id 11), the first cell of the grid.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		rooms.findViewById(R.id.tv_submit).performClick();
		// The order is submitted asynchronously, so the test waits until the pay screen has been
		// started.
		waitFor(() -> shadowOf(rooms).peekNextStartedActivity() != null);
		Intent pay = shadowOf(rooms).getNextStartedActivity();
		assertEquals(MemberCardPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(99, pay.getIntExtra("orderId", 0));
		Map<String, String> order = server.last("submitMoviePayOrder").fields;
		// Place 21, movie 31 and room 11 all come from the replies above.
		assertEquals(Arrays.asList("21", "31", "11"), Arrays.asList(order.get("placeId"), order.get("movieId"), order.get("roomId")));
	}

	/** 筛选只发选中的类型; 关键字不带筛选, 加载更多时保留; 加载更多要下一页; 没有结果的提示; 类型缓存一天 */
	@Test
	public void movieFilterSearchAndPaging() throws Exception {
		answer("queryMovieCondition", CONDITIONS);
		answer("queryMovieList", MOVIES);
		AllMovieActivity library = (AllMovieActivity) movieLibrary();
		waitFor(() -> texts(library).contains("大闹天宫"));

		// Opens the filter drawer; its grids are searched with find because row views reuse the
		// same ids.
		library.findViewById(R.id.right_icon).performClick();
		GridView types = find(library.getWindow().getDecorView(), R.id.movie_type, GridView.class);
		// Child 0 is 全部 (id 0) and child 1 is 喜剧 (id 3); the click goes to the inner view with the
		// movie_type id.
		types.getChildAt(1).findViewById(R.id.movie_type).performClick();
		// Confirms the filter, which reloads the list with the chosen type.
		library.findViewById(R.id.app_title_right).performClick();
		waitFor(() -> server.last("queryMovieList").fields.containsKey("categoryId"));
		// the filtered list is shown (which ends a search's keywords) before searching
		settle();
		Map<String, String> sent = server.last("queryMovieList").fields;
		assertEquals("3", sent.get("categoryId"));
		// Area and order were left at id 0, so they are not sent at all.
		assertFalse(sent.containsKey("area") || sent.containsKey("order") || sent.containsKey("keywords"));

		// An empty first page, so the search ends on the no-results text.
		answer("queryMovieList", "{\"pageNo\":1,\"totalCounts\":0,\"haveNextPage\":false,\"data\":[]}");
		EditText search = (EditText) library.findViewById(R.id.search_et);
		shadowOf(library).setCurrentFocus(search);
		search.setText("哪吒");
		// A search sends only the keyword and drops the category chosen before.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> texts(library).contains("没有找到相关影片"));
		sent = server.last("queryMovieList").fields;
		assertEquals("哪吒", sent.get("keywords"));
		assertFalse(sent.containsKey("categoryId"));

		// Page 2 renames the movie so its arrival can be told apart from page 1.
		answer("queryMovieList", MOVIES.replace("\"pageNo\":1", "\"pageNo\":2").replace("大闹天宫", "哪吒闹海"));
		library.onLoadMore();
		waitFor(() -> texts(library).contains("哪吒闹海"));
		sent = server.last("queryMovieList").fields;
		// Load-more asks for pageNo 2 and keeps the keyword without the category.
		assertEquals("2", sent.get("pageNo"));
		assertEquals("哪吒", sent.get("keywords"));
		assertFalse(sent.containsKey("categoryId"));

		// A refresh that fails with code 1006 must show the server's message as a toast.
		error("queryMovieList", 1006, "影院暂停营业");
		library.onRefresh();
		waitFor(() -> "影院暂停营业".equals(ShadowToast.getTextOfLatestToast()));

		long conditions = conditionQueries();
		int requests = server.requests().size();
		Activity again = movieLibrary();
		// Waiting for a new request makes sure the reopened library has started loading; comparing
		// sooner could pass before it asked for anything.
		waitFor(() -> server.requests().size() > requests);
		// The count of condition requests is unchanged, so the second library took the types from
		// its cache and still lists 喜剧.
		assertEquals(conditions, conditionQueries());
		assertTrue(texts(find(again.getWindow().getDecorView(), R.id.movie_type, GridView.class)).contains("喜剧"));
	}

	long conditionQueries() {
		// Counts every recorded request whose path ends in /queryMovieCondition.do.
		return server.requests().stream().filter(r -> r.path.endsWith("/queryMovieCondition.do")).count();
	}

	/** 影评列表 -> 影评详情: 回复要有内容; 点赞; 出错提示 */
	@Test
	public void movieReviews() throws Exception {
		signIn(USER);
		answer("myMovieComment", "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,\"data\":[{\"id\":41,\"type\":1,\"userId\":2,"
				+ "\"fullname\":\"阿明\",\"age\":\"25\",\"content\":\"好看\",\"likeCount\":3,\"replyCount\":1}]}");
		answer("getCommentDetail", "{\"mainComment\":{\"id\":41,\"userId\":2,\"fullname\":\"阿明\",\"age\":\"25\",\"content\":\"好看\","
				+ "\"likeCount\":3,\"userLikeFlag\":0},\"replyList\":{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,"
				+ "\"data\":[{\"id\":42,\"userId\":3,\"fullname\":\"小红\",\"content\":\"同感\"}]}}");
		// A bare activity acts as the launcher, so the intent built by GoActivityHelper can be
		// caught and opened.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// Opens user 2's reviews; the third argument 1 gives the 他 title, while 2 gives 她, as the
		// last part checks.
		GoActivityHelper.goToReviewActivity(from, 2, 1);
		Activity reviews = open(shadowOf(from).getNextStartedActivity());
		waitFor(() -> texts(reviews).contains("好看"));
		assertTrue(texts(reviews).containsAll(Arrays.asList("他的影评", "阿明", "25岁")));
		assertEquals("2", server.last("myMovieComment").fields.get("userId"));

		clickRow(reviews, R.id.listview, 1);
		Activity detail = open(shadowOf(reviews).getNextStartedActivity());
		waitFor(() -> texts(detail).contains("同感"));
		assertTrue(texts(detail).contains("评论（1）"));
		// Sending with an empty box only shows a toast and sends nothing.
		detail.findViewById(R.id.btn_send).performClick();
		assertEquals("请写点儿什么吧", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("addComments"));

		// The reply fails, so the typed text must stay in the box.
		error("addComments", 1007, "内容含有敏感词");
		((EditText) detail.findViewById(R.id.et)).setText("我也觉得");
		detail.findViewById(R.id.btn_send).performClick();
		waitFor(() -> "内容含有敏感词".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("我也觉得", ((EditText) detail.findViewById(R.id.et)).getText().toString());
		// The content field carries JSON that names the main review 41 as parentId.
		assertTrue(server.last("addComments").fields.get("content").contains("\"parentId\":41"));

		detail.findViewById(R.id.layout_laud).performClick();
		// Checked before waiting for the request, so the count goes from 3 to 4 on the click
		// itself.
		assertTrue(texts(detail).contains("4"));
		waitFor(() -> server.last("addUserLike") != null);
		assertEquals(Arrays.asList("41", "0"), Arrays.asList(server.last("addUserLike").fields.get("objectId"),
				server.last("addUserLike").fields.get("type")));

		answer("myMovieComment", "{\"pageNo\":1,\"totalCounts\":0,\"haveNextPage\":false,\"data\":[]}");
		GoActivityHelper.goToReviewActivity(from, 3, 2);
		Activity none = open(shadowOf(from).getNextStartedActivity());
		waitFor(() -> texts(none).contains("鼓励TA去写评论，为TA点赞~"));
		assertTrue(texts(none).contains("她的影评"));
	}

	/** 影评详情没加载出来 (服务器出错) 时点赞: 不崩溃, 不发请求 */
	@Test
	public void likeWhileReviewDetailMissing() throws Exception {
		signIn(USER);
		error("getCommentDetail", 1009, "影评已删除");
		// The detail request fails, so the screen has no review loaded when the like is tapped.
		Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), ReviewDetailActivity.class)
				.putExtra("userId", 2).putExtra("rid", 41).putExtra("type", 1));
		waitFor(() -> "影评已删除".equals(ShadowToast.getTextOfLatestToast()));
		detail.findViewById(R.id.layout_laud).performClick();
		// Lets pending work finish, so a like request sent late would still be caught.
		settle();
		assertNull(server.last("addUserLike"));
	}

	/** 积分: 总数和冻结数, 冻结为0时不显示; 加载更多要下一页; 出错提示 */
	@Test
	public void scores() throws Exception {
		signIn(USER);
		answer("queryUserPayScore", "{\"pageNo\":1,\"totalCounts\":2,\"haveNextPage\":true,\"extData\":{\"allScore\":120,"
				+ "\"commonScore\":100,\"customScore\":20,\"allFreezeScore\":5},\"data\":[{\"type\":1,\"score\":10,\"remark\":\"签到\"}]}");
		ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class)).setup().get();
		waitFor(() -> texts(score).contains("签到"));
		// Scores are shown with two decimals; 20 custom points read 20.00 and 5 frozen points read
		// 冻结(5.00).
		assertTrue(texts(score).containsAll(Arrays.asList("120.00", "冻结(5.00)", "100.00", "20.00")));
		assertEquals(1, texts(score).stream().filter(t -> t.startsWith("冻结")).count());

		// Page 2's extData has no allFreezeScore, so the frozen label is hidden after it loads.
		answer("queryUserPayScore", "{\"pageNo\":2,\"totalCounts\":2,\"haveNextPage\":false,\"extData\":{\"allScore\":120},"
				+ "\"data\":[{\"type\":1,\"score\":5,\"remark\":\"发起邀约\"}]}");
		score.onLoadMore();
		waitFor(() -> texts(score).contains("发起邀约"));
		assertEquals("2", server.last("queryUserPayScore").fields.get("pageNo"));
		// Page 1's row 签到 is kept next to the new one.
		assertTrue(texts(score).contains("签到"));
		assertFalse(texts(score).contains("冻结(5.00)"));

		error("queryUserPayScore", 1008, "积分服务维护中");
		score.onRefresh();
		waitFor(() -> "积分服务维护中".equals(ShadowToast.getTextOfLatestToast()));
		// A failed refresh leaves the rows already shown.
		assertTrue(texts(score).contains("发起邀约"));
	}

	/** 影院首页没有广告时不显示轮播图; 影院首页的"我的": 绑定的会员卡数, 付款成功后加一 */
	@Test
	public void moviePersonalPage() throws Exception {
		signIn(USER);
		answer("stgUserCenter", "{\"fullname\":\"小约\",\"cardCount\":2}");
		answer("queryStgList", "{\"haveNextPage\":false,\"data\":[{\"id\":21,\"name\":\"飞扬影城\",\"address\":\"天河路208号\"}]}");
		// An empty ad list must hide the image carousel.
		answer("queryStgAd", "[]");
		Activity cinema = Robolectric.buildActivity(CinemaAcivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CinemaAcivity.class)).setup().get();
		waitFor(() -> server.last("queryStgAd") != null && texts(cinema).contains("飞扬影城"));
		// Lets the ad reply be applied before the carousel's visibility is read.
		settle();
		assertEquals(View.GONE, cinema.findViewById(R.id.imageCycleViewCinema).getVisibility());
		cinema.findViewById(R.id.ivMine).performClick();
		Activity mine = open(shadowOf(cinema).getNextStartedActivity());
		waitFor(() -> texts(mine).contains("2张会员卡已绑定"));
		EventBus.getDefault().post(new EventPayOk());
		// Checked right after posting, with no wait, so the count must go from 2 to 3 while the
		// event is posted.
		assertTrue(texts(mine).contains("3张会员卡已绑定"));
		mine.finish();
	}
}
