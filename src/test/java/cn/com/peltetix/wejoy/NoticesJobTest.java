/*
 * Checks the notice and to-do lists of WaitingDoActivity and the marks a pushed notice leaves on
 * MainActivity. In the first two tests a notice is pushed with serverPushes before signIn;
 * MainActivity is then built and the test waits on window texts. open builds WaitingDoActivity for
 * a single categoryId. The list positions used, 1 for the first notice and 2 for the second, show
 * that one row sits above the notices.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.InviteDetailsActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.ReplyMessageActivity;
import cn.com.peltetix.wejoy.activity.WaitingDoActivity;

import com.easemob.EMCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 24: notices and to-do messages — a notice pushed by the server marks the notice page, the
 * system secretary lists the notices and opens what one is about; deleting one; the cached list.
 */
public class NoticesJobTest extends AppTestBase {

	/**
	 * Three notices: the first, objectType 1 with objectId 88, is opened as invite 88; the second,
	 * id 8, is the one deleted.
	 */
	static final String NOTICES = "{\"pageNo\":1,\"totalCounts\":3,\"data\":["
			+ "{\"id\":7,\"title\":\"邀约已通过\",\"content\":\"小明同意了你的邀约\",\"objectId\":88,\"objectType\":1},"
			+ "{\"id\":8,\"title\":\"订单已支付\",\"content\":\"订单123已支付\",\"objectId\":123,\"objectType\":5},"
			+ "{\"id\":9,\"title\":\"新版本\",\"content\":\"欢迎更新\",\"objectId\":0,\"objectType\":0}]}";

	@Test
	public void aPushedNoticeMarksTheNoticePageUntilTheSecretaryIsOpened() throws Exception {
		// The push goes to user a1 with action s_100000 and objectId 5, and the dot is expected to
		// be visible once the message tab shows.
		serverPushes("a1", "s_100000", "5", "");
		signIn(ChatJobTest.ME);
		answer("queryNotifyMsgList", NOTICES);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.layout_message).performClick();
		waitFor(() -> main.findViewById(R.id.img_dian_mytip) != null);
		View dot = main.findViewById(R.id.img_dian_mytip);
		assertEquals(View.VISIBLE, dot.getVisibility());

		main.findViewById(R.id.layout_notice_mytip).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		WaitingDoActivity secretary = Robolectric.buildActivity(WaitingDoActivity.class, next).setup().get();
		waitFor(() -> texts(secretary.getWindow().getDecorView()).contains("邀约已通过"));
		// The secretary page asks for categoryId 10; after the looper runs, the dot on the message
		// tab is gone.
		assertEquals("10", server.last("queryNotifyMsgList").fields.get("categoryId"));
		assertEquals("系统小秘书", secretary.getSupportActionBar().getTitle());
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.GONE, dot.getVisibility());

		((ListView) secretary.findViewById(R.id.listview)).performItemClick(null, 1, 0);
		// Position 1 leads to inviteId 88, which belongs to the first notice, so one row sits
		// above the notices at position 0.
		next = shadowOf(secretary).getNextStartedActivity();
		assertEquals(InviteDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(88, next.getIntExtra("inviteId", 0));
	}

	@Test
	public void aReplyNoticeLeadsToTheNewReplies() throws Exception {
		// A replylife push with objectId 71 sets the count 1 on tip_message1 and on the discovery
		// tip; the reply list then asks with replyId 71.
		serverPushes("a1", "replylife", "71", "");
		signIn(ChatJobTest.ME);
		answer("queryLifeCircleReply", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"id\":71,\"fullname\":\"小明\",\"replyFullname\":\"小约\",\"content\":\"这家火锅真不错\",\"lifeCircleId\":301}]}");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView replies = (TextView) main.findViewById(R.id.tip_message1);
		waitFor(() -> replies.getVisibility() == View.VISIBLE);
		assertEquals("1", replies.getText().toString());

		main.findViewById(R.id.layout_discovery).performClick();
		waitFor(() -> main.findViewById(R.id.share_headview_tips3) != null);
		TextView tip = (TextView) main.findViewById(R.id.share_headview_tips3);
		assertEquals("1", tip.getText().toString());
		tip.performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		ReplyMessageActivity list = Robolectric.buildActivity(ReplyMessageActivity.class, next).setup().get();
		waitFor(() -> texts(list.getWindow().getDecorView()).contains("这家火锅真不错"));
		assertEquals("71", server.last("queryLifeCircleReply").fields.get("replyId"));
		// 看过就不再提示
		main.findViewById(R.id.layout_home).performClick();
		main.findViewById(R.id.layout_discovery).performClick();
		waitFor(() -> tip.getVisibility() == View.GONE);
	}

	@Test
	public void deletingANoticeRemovesThatOne() throws Exception {
		signIn(ChatJobTest.ME);
		answer("queryNotifyMsgList", NOTICES);
		WaitingDoActivity todo = open(11);
		waitFor(() -> texts(todo.getWindow().getDecorView()).contains("新版本"));

		// A long press at position 2 picks the second notice, id 8; the context item and then the
		// dialog's confirm button send the delete.
		todo.onItemLongClick(null, null, 2, 0);
		todo.onContextItemSelected(new RoboMenuItem(R.id.context_menu1));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		waitFor(() -> server.last("deleteNotifyMsg") != null && texts(todo.getWindow().getDecorView()).contains("新版本")
				&& !texts(todo.getWindow().getDecorView()).contains("订单已支付"));
		// msgIds holds the single id 8 and categoryId is the page's own 11; the other two notices
		// stay listed.
		assertEquals("8", server.last("deleteNotifyMsg").fields.get("msgIds"));
		assertEquals("11", server.last("deleteNotifyMsg").fields.get("categoryId"));
		assertTrue(texts(todo.getWindow().getDecorView()).containsAll(Arrays.asList("邀约已通过", "新版本")));
	}

	@Test
	public void theLastListStaysWhenTheServerFails() throws Exception {
		signIn(ChatJobTest.ME);
		answer("queryNotifyMsgList", NOTICES);
		WaitingDoActivity first = open(11);
		waitFor(() -> texts(first.getWindow().getDecorView()).contains("新版本"));

		error("queryNotifyMsgList", 1010, "无法连接网络或连接服务器异常.");
		WaitingDoActivity again = open(11);
		// The texts are read right after setup, before the error toast is awaited, so the three
		// notices come from the first load and not from this failing request.
		List<String> shown = texts(again.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("邀约已通过", "订单已支付", "新版本")));
		waitFor(() -> "无法连接网络或连接服务器异常.".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(texts(again.getWindow().getDecorView()).contains("新版本"));
		// 另一类通知有自己的缓存
		WaitingDoActivity secretary = open(10);
		assertTrue(!texts(secretary.getWindow().getDecorView()).contains("新版本"));
	}

	private static WaitingDoActivity open(int categoryId) {
		// Only categoryId is set; the tests pass 10 or 11.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitingDoActivity.class);
		intent.putExtra("categoryId", categoryId);
		return Robolectric.buildActivity(WaitingDoActivity.class, intent).setup().get();
	}

	/** The app server's notice to a user: a command message from the admin account. */
	static void serverPushes(String to, String action, String objectId, String data) {
		// The callbacks ignore every result, so a failed login or send goes unnoticed here.
		EMCallBack none = new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		};
		// Logs in as the admin account with an empty password, sends one CMD message whose body is
		// the action and whose objectid and data attributes carry the rest, then logs out.
		EMChatManager.getInstance().login("admin", "", none);
		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.CMD);
		msg.addBody(new CmdMessageBody(action));
		msg.setAttribute("objectid", objectId);
		msg.setAttribute("data", data);
		msg.setTo(to);
		EMChatManager.getInstance().sendMessage(msg, none);
		EMChatManager.getInstance().logout();
	}
}
