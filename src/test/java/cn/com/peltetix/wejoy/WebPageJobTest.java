/*
 * Checks the two screens a square event's details lead to, and the group help page. The details
 * screen is fed a getActivityDetail reply with a chosen detailUrl. Tapping its detail link opens
 * GroupHelpActivity with the event title and that address, and tapping its title opens
 * TextDetailActivity with the full title. An empty address opens nothing. From group settings,
 * GroupHelpActivity gets its own fixed title and help page address.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import cn.com.peltetix.wejoy.activity.GroupHelpActivity;
import cn.com.peltetix.wejoy.activity.GroupSettingActivity;
import cn.com.peltetix.wejoy.activity.SquareDetailsActivity;
import cn.com.peltetix.wejoy.activity.TextDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 27: the app's web page screen (GroupHelpActivity, opened with "title" and "url") and the
 * text detail screen.
 */
public class WebPageJobTest extends AppTestBase {

	/**
	 * The long event title that the web page's action bar and the text detail screen must show in
	 * full.
	 */
	private static final String TITLE = "夏日露天电影节——朝阳公园草坪免费放映《流浪地球》";

	/** The square event's details, as FragmentSquare opens them, with this detail page address. */
	private SquareDetailsActivity squareEvent(String detailUrl) throws Exception {
		// The reply's id (201) matches the "aid" extra, and detailUrl is the only field that
		// varies between calls.
		answer("getActivityDetail", "{\"id\":201,\"title\":\"" + TITLE + "\",\"previewPoster\":\"http://img.app-server.example/activity/201.jpg\","
				+ "\"showStartEndTime\":\"06-20 至 06-30\",\"status\":0,\"shortDesc\":\"每晚八点开映,自带野餐垫\","
				+ "\"detailUrl\":\"" + detailUrl + "\",\"joinFlag\":0,\"partCount\":0,\"partList\":[],"
				+ "\"likeCount\":3,\"likeFlag\":false,\"comments\":{\"haveNextPage\":false,\"pageNo\":1,\"totalCounts\":0,\"data\":[]}}");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), SquareDetailsActivity.class).putExtra("aid", 201)
				.putExtra("picUrl", "http://img.app-server.example/activity/201.jpg");
		SquareDetailsActivity square = Robolectric.buildActivity(SquareDetailsActivity.class, open).setup().get();
		// Waits for the detail reply to fill in the screen, since the title appears only after the
		// request returns.
		waitFor(() -> texts(square.getWindow().getDecorView()).contains(TITLE));
		return square;
	}

	@Test
	public void squareEventOpensItsWebPageAndFullTitle() throws Exception {
		SquareDetailsActivity square = squareEvent("http://app-server.example/web/activity/201.html");

		// The detail link starts GroupHelpActivity with the event title and the detailUrl from the
		// reply.
		square.findViewById(R.id.tv_detail).performClick();
		Intent web = shadowOf(square).getNextStartedActivity();
		GroupHelpActivity page = Robolectric.buildActivity(GroupHelpActivity.class, web).setup().get();
		assertEquals(TITLE, page.getSupportActionBar().getTitle());
		// The WebView loads exactly the detailUrl given in the reply.
		assertEquals("http://app-server.example/web/activity/201.html",
				shadowOf((WebView) page.findViewById(R.id.wb_group_help)).getLastLoadedUrl());

		square.findViewById(R.id.layout_title).performClick();
		Intent text = shadowOf(square).getNextStartedActivity();
		TextDetailActivity detail = Robolectric.buildActivity(TextDetailActivity.class, text).setup().get();
		assertEquals("详情", detail.getSupportActionBar().getTitle());
		// The text detail screen uses the fixed title "详情" and shows the full event title as its
		// content.
		assertEquals(TITLE, texts(detail.findViewById(R.id.tv_content)).get(0));

		// 没有详情地址: 不打开网页
		SquareDetailsActivity noPage = squareEvent("");
		noPage.findViewById(R.id.tv_detail).performClick();
		// With an empty detailUrl, tapping the link starts no activity.
		assertNull(shadowOf(noPage).getNextStartedActivity());
	}

	@Test
	public void groupHelpHasItsOwnTitle() throws Exception {
		// The extras describe a group the user does not own (isOwner 0). The help row is expected
		// to open the page all the same.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupSettingActivity.class).putExtra("isOwner", 0)
				.putExtra("groupId", 21).putExtra("groupEmId", "1461230001").putExtra("groupName", "朝阳周末电影群");
		GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class, open).setup().get();
		settings.findViewById(R.id.layout_group_help).performClick();
		GroupHelpActivity page = Robolectric
				.buildActivity(GroupHelpActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		// Opened from group settings, the page shows the group help title and a fixed help
		// address, not event data.
		assertEquals("群帮助", page.getSupportActionBar().getTitle());
		assertEquals("http://app.example/web/GroupHelp.html",
				shadowOf((WebView) page.findViewById(R.id.wb_group_help)).getLastLoadedUrl());
	}
}
