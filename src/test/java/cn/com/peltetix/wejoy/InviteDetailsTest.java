/*
 * Drives the invite details screen and the screens it opens against a scripted server. answer sets
 * the reply a server method gives and error makes it fail; the tests then tap views and wait for
 * text, toasts and the fields of the last request sent. The latest answer for a method is what its
 * next request gets, so a test calls detail again just before an action to set what the screen's
 * reload returns. Shares are checked through the WXAPIFactory.REQUESTS and WeiboShareSDK.REQUESTS
 * lists, which are cleared first because they are class-level and outlive a test.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.InviteApplyActivity;
import cn.com.peltetix.wejoy.activity.InviteDetailsActivity;
import cn.com.peltetix.wejoy.activity.InviteVisitActivity;
import cn.com.peltetix.wejoy.activity.MyInviteActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 11: invite details: apply, comment, share, visitors and applicants.
 */
public class InviteDetailsTest extends InviteTestBase {

	/** Invite 5 by user 2, with one applicant and one comment; enrolled: the user's enrol flag. */
	private void detail(int userId, int enrolled, int status) throws Exception {
		// partNumber is 1 + enrolled, so the count follows the flag: enrolled 0 gives "1人已报名" and
		// enrolled 1 gives "2人已报名". userId 1 matches the sample user and makes the invite the
		// viewer's own. The single comment, id 8, is the one the reply test targets.
		answer("getAppointmentDetail", "{\"id\":5,\"userId\":" + userId + ",\"title\":\"周五晚饭\",\"fullname\":\"阿明\",\"age\":26,"
				+ "\"gender\":1,\"status\":" + status + ",\"sexType\":0,\"draweeFlag\":2,\"showBudAmount\":88,"
				+ "\"startTime\":\"2016-05-01 18:00:00\",\"appointmentPlaceName\":\"小馆\",\"intentNames\":\"吃饭\","
				+ "\"userEnrollFlag\":" + enrolled + ",\"partNumber\":" + (1 + enrolled) + ",\"viewCount\":3,"
				+ "\"partList\":[{\"userId\":3,\"fullname\":\"小红\"}],"
				+ "\"comments\":{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"id\":8,\"fullname\":\"小红\",\"content\":\"我也去\"}]}}");
	}

	/**
	 * Only inviteId 5 is passed, so the caller must script detail first; otherwise the title never
	 * appears and waitFor does not succeed.
	 */
	private InviteDetailsActivity openDetails() throws Exception {
		signInSample();
		// as the home list and GoActivityHelper open it
		InviteDetailsActivity details = open(InviteDetailsActivity.class, new Intent().putExtra("inviteId", 5));
		waitFor(() -> texts(details.getWindow().getDecorView()).contains("周五晚饭"));
		return details;
	}

	/**
	 * The lookup goes through send_comment_layout to pick that layout's tv_join. Its label
	 * switches between applying, cancelling and managing, depending on the details reply.
	 */
	private static View joinButton(InviteDetailsActivity details) {
		return details.findViewById(R.id.send_comment_layout).findViewById(R.id.tv_join);
	}

	/**
	 * Sends whatever text is set, including an empty string. Child 1 of layout_bottom is the send
	 * control, so the emptiness check is left to the screen.
	 */
	private static void sendComment(InviteDetailsActivity details, String text) {
		((EditText) details.findViewById(R.id.et_chat_input)).setText(text);
		((ViewGroup) details.findViewById(R.id.layout_bottom)).getChildAt(1).performClick();
	}

	@Test
	public void applyCommentShareFromAUsersInvites() throws Exception {
		// Cleared so that the contains check below only sees this test's share request.
		WXAPIFactory.REQUESTS.clear();
		answer("myLaunchAppointment", "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,\"data\":[{\"id\":5,\"userId\":2,"
				+ "\"title\":\"周五晚饭\",\"fullname\":\"阿明\",\"age\":26,\"sexType\":0,\"draweeFlag\":2,\"startTime\":\"2016-05-01 18:00:00\"}]}");
		answer("myJoinAppointment", "{\"pageNo\":1,\"totalCounts\":0,\"data\":[]}");
		detail(2, 0, 0);
		// The reply carries a message line, which the toast shows, followed by the new partNumber.
		answer("enrollAppointment", "#0 报名成功\n{\"partNumber\":2}");
		answer("addComments", "#0 评论成功\n");
		answer("getShareContent", "{\"title\":\"周五晚饭\",\"shareUrl\":\"http://share.example/i/5\"}");

		signInSample();
		// 阿明's invites, as his space page opens them
		MyInviteActivity invites = open(MyInviteActivity.class, new Intent().putExtra("userId", 2).putExtra("sex", 1)
				.putExtra("joinCount", 0).putExtra("createCount", 1));
		// Position 1, because position 0 is the list's header.
		listWith(invites.getWindow().getDecorView(), "周五晚饭").performItemClick(null, 1, 0); // under the list's header
		InviteDetailsActivity details = next(invites);
		waitFor(() -> texts(details.getWindow().getDecorView()).contains("小馆"));
		assertTrue(texts(details.getWindow().getDecorView()).contains("1人已报名"));
		assertEquals("我要报名", ((TextView) joinButton(details)).getText().toString());

		// Swapped before the tap so that the reload after enrolling returns flag 1; only then does
		// the button switch to "取消报名".
		detail(2, 1, 0); // what the server answers once enrolled
		joinButton(details).performClick();
		waitFor(() -> "取消报名".equals(((TextView) joinButton(details)).getText().toString()));
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		assertEquals("5", server.last("enrollAppointment").fields.get("appointmentId"));
		// Type 0 marks an application; the cancel test expects 1 on the same method.
		assertEquals("0", server.last("enrollAppointment").fields.get("type"));
		assertTrue(texts(details.getWindow().getDecorView()).contains("2人已报名"));

		// Two entries with totalCounts 2, so the comment header reads "邀约评论 (2)" once the list
		// reloads after posting.
		answer("queryCommentPage", "{\"pageNo\":1,\"totalCounts\":2,\"data\":[{\"id\":9,\"fullname\":\"林小约\",\"content\":\"几点到\"},"
				+ "{\"id\":8,\"fullname\":\"小红\",\"content\":\"我也去\"}]}");
		details.findViewById(R.id.comment_layout).performClick();
		sendComment(details, "几点到");
		waitFor(() -> texts(details.getWindow().getDecorView()).contains("邀约评论 (2)"));
		// The content field is itself a JSON string. objectId is the invite id 5, and type 1 is
		// the value this comment carries.
		JSONObject review = JSON.parseObject(server.last("addComments").fields.get("content"));
		assertEquals("几点到", review.getString("content"));
		assertEquals(5, review.getIntValue("objectId"));
		assertEquals(1, review.getIntValue("type"));

		shadowOf(details).clickMenuItem(R.id.menu_weixin_friend);
		// The share content is fetched first and only then handed to WeChat; "share 0" is the
		// friend target, while the timeline test expects "share 1".
		waitFor(() -> WXAPIFactory.REQUESTS.contains("share 0 http://share.example/i/5 周五晚饭"));
		assertEquals("0", server.last("getShareContent").fields.get("type"));
		assertEquals("5", server.last("getShareContent").fields.get("objectId"));
	}

	@Test
	public void emptyCommentsAreRefusedAndRepliesNameTheirComment() throws Exception {
		detail(2, 0, 0);
		answer("queryCommentPage", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"id\":8,\"fullname\":\"小红\",\"content\":\"我也去\"}]}");
		InviteDetailsActivity details = openDetails();
		details.findViewById(R.id.comment_layout).performClick();
		sendComment(details, "");
		assertEquals("请写点儿什么吧", ShadowToast.getTextOfLatestToast());
		// The empty comment is refused locally, so no addComments request exists.
		assertNull(server.last("addComments"));

		ListView list = (ListView) details.findViewById(R.id.listview_review);
		// Position 2, because the list has two headers above 小红's comment.
		list.performItemClick(null, 2, 0); // 小红's comment, under the list's two headers
		assertEquals("回复:小红", ((EditText) details.findViewById(R.id.et_chat_input)).getHint().toString());
		sendComment(details, "七点");
		waitFor(() -> server.last("addComments") != null);
		// replyId is the tapped comment's id, 8, taken from the comments in the details reply.
		assertEquals(8, JSON.parseObject(server.last("addComments").fields.get("content")).getIntValue("replyId"));
	}

	@Test
	public void cancellingNeedsConfirmingAndTheOwnerManages() throws Exception {
		detail(2, 1, 0);
		answer("enrollAppointment", "{\"partNumber\":1}");
		InviteDetailsActivity details = openDetails();
		joinButton(details).performClick();
		Dialog sure = ShadowDialog.getLatestDialog();
		assertTrue(texts(sure.getWindow().getDecorView()).contains("取消报名后，无法再次报名。"));
		// Cancelling only asks for confirmation at first, so no request is sent until btn_sure is
		// tapped.
		assertNull(server.last("enrollAppointment"));
		sure.findViewById(R.id.btn_sure).performClick();
		waitFor(() -> server.last("enrollAppointment") != null);
		assertEquals("1", server.last("enrollAppointment").fields.get("type"));

		// Owner 1 is the signed-in sample user, so the same button becomes "邀约管理" and opens a menu
		// instead of applying.
		detail(1, 0, 0); // the signed-in user's own invite
		answer("closeAppointment", "#0 邀约已关闭\n");
		InviteDetailsActivity own = openDetails();
		assertEquals("邀约管理", ((TextView) joinButton(own)).getText().toString());
		joinButton(own).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_menu_two).performClick(); // 关闭邀约
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		waitFor(() -> "邀约已关闭".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("5", server.last("closeAppointment").fields.get("appointmentId"));
		// The details were not re-scripted, yet editing is refused once the close has succeeded,
		// so the screen itself marks the invite as ended.
		joinButton(own).performClick();
		assertEquals("邀约已结束不能编辑。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void serverErrorsAreShownAndAFailedShareIsFetchedAgain() throws Exception {
		WXAPIFactory.REQUESTS.clear();
		WeiboShareSDK.REQUESTS.clear();
		error("getAppointmentDetail", 3001, "邀约不存在");
		signInSample();
		InviteDetailsActivity details = open(InviteDetailsActivity.class, new Intent().putExtra("inviteId", 5));
		waitFor(() -> "邀约不存在".equals(ShadowToast.getTextOfLatestToast()));
		// A failed details load leaves the join button hidden.
		assertEquals(View.GONE, joinButton(details).getVisibility());

		error("getShareContent", 3002, "分享内容不存在");
		shadowOf(details).clickMenuItem(R.id.menu_weixin_group);
		waitFor(() -> "分享内容不存在".equals(ShadowToast.getTextOfLatestToast()));
		// A failed content fetch sends nothing to WeChat, and the next tap fetches the content
		// again.
		assertTrue(WXAPIFactory.REQUESTS.isEmpty());

		answer("getShareContent", "{\"title\":\"周五晚饭\",\"shareUrl\":\"http://share.example/i/5\"}");
		shadowOf(details).clickMenuItem(R.id.menu_weixin_group);
		waitFor(() -> WXAPIFactory.REQUESTS.contains("share 1 http://share.example/i/5 周五晚饭")); // the timeline
		// The request count is taken after a successful share; the Weibo share that follows sends
		// no new request, so the fetched content is kept.
		int fetched = server.requests().size();
		shadowOf(details).clickMenuItem(R.id.menu_xinlangweibo);
		assertEquals(1, WeiboShareSDK.REQUESTS.size());
		assertTrue(WeiboShareSDK.REQUESTS.get(0).endsWith(" 周五晚饭"));
		assertEquals(fetched, server.requests().size()); // the content fetched once is kept
	}

	@Test
	public void visitorsAndApplicants() throws Exception {
		answer("queryAppointmentPartList", "{\"pageNo\":1,\"totalCounts\":0,\"data\":[]}");
		signInSample();
		InviteApplyActivity none = open(InviteApplyActivity.class, new Intent().putExtra("inviteId", 6));
		// Invite 6 has an empty applicant list, which shows the waiting message instead of rows.
		waitFor(() -> texts(none.getWindow().getDecorView()).contains("还没有人报名此约会，请耐心等待"));

		detail(1, 0, 0);
		answer("queryAppointmentAccessList", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"id\":1,\"userId\":4,\"fullname\":\"路人\",\"age\":20,\"gender\":2}]}");
		answer("queryAppointmentPartList", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"id\":61,\"userId\":3,\"fullname\":\"小红\",\"age\":24,\"gender\":2,\"status\":0}]}");
		answer("confirmAppointment", "#0 已确认\n");
		InviteDetailsActivity details = openDetails();

		details.findViewById(R.id.layout_visit).performClick();
		InviteVisitActivity visit = next(details);
		waitFor(() -> texts(visit.getWindow().getDecorView()).contains("路人"));
		// The visitors screen is opened with the invite id from the details, 5.
		assertEquals("5", server.last("queryAppointmentAccessList").fields.get("appointmentId"));

		details.findViewById(R.id.tv_apply_count).performClick();
		InviteApplyActivity apply = next(details);
		ListView list = (ListView) apply.findViewById(R.id.listview_myApply);
		waitFor(() -> texts(list).contains("小红"));
		list.findViewById(R.id.btn_join).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		waitFor(() -> "已确认".equals(ShadowToast.getTextOfLatestToast()));
		// The confirmation sends the applicant row's id, 61, not the applicant's userId, 3.
		assertEquals("61", server.last("confirmAppointment").fields.get("appointmentPartId"));
	}
}
