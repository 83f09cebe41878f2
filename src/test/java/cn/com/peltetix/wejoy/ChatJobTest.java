/*
 * Drives the chat screens end to end under Robolectric. Another account first sends messages
 * through the chat SDK's singleton manager, then this user signs in and MainActivity is built.
 * Each later screen is built from the intent the screen before it started, because Robolectric
 * records started activities instead of launching them. MainActivity's controller is paused and
 * stopped while a chat screen is open, then restarted and resumed, so its conversation list and
 * unread badge are read again on return. Server replies are staged with answer before the screen
 * that requests them, and waitFor covers results that arrive after background work.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.AddressListActivity;
import cn.com.peltetix.wejoy.activity.GroupChatActivity;
import cn.com.peltetix.wejoy.activity.GroupSettingActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.utils.DBUtil;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatui.activity.ChatActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 21: a signed-in user sees the unread messages of a friend, opens the chat from the contacts
 * screen, answers, and sees the conversation list and the badge follow; a group chat opened from
 * the group list; a group notice; clearing a group's messages.
 */
public class ChatJobTest extends AppTestBase {

	/**
	 * The signed-in user for every test here; its id 1 matches the userInfo id in the userCenter
	 * reply of the first test.
	 */
	static final String ME = "{\"id\":1,\"fullname\":\"小约\",\"mobile\":\"13800000000\",\"password\":\"x\",\"openfirePass\":\"p\"}";

	@Test
	public void chatWithFriend() throws Exception {
		// the friend (a2) writes while this user (a1) is offline
		friendSays("a2", "a1", "在吗");
		// Two sends give the unread count of 2 that both the tab badge and the conversation row
		// must show.
		friendSays("a2", "a1", "晚上看电影吗");
		// Signing in only after both sends means the messages are already waiting when this user's
		// session starts.
		signIn(ME);
		// One friend with userId 2; that friend's name is what the chat screen's title must show.
		answer("queryNewUserFriendList", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"userId\":2,\"fullname\":\"小明\"}]}");
		answer("userCenter", "{\"userFriendCount\":1,\"userInfo\":{\"id\":1}}");

		// The controller is kept so MainActivity can be stopped and later restarted around the
		// chat screen.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		TextView badge = (TextView) main.findViewById(R.id.tip_message);
		// The badge is set once the unread messages are counted, so the test waits for it before
		// reading the number.
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertEquals("2", badge.getText().toString());

		// Switches to the messages tab, where the conversation row shows the latest text and its
		// own unread count.
		main.findViewById(R.id.layout_message).performClick();
		waitFor(() -> texts(main.getWindow().getDecorView()).contains("晚上看电影吗"));
		TextView unread = (TextView) main.findViewById(R.id.chat_history_unread);
		assertEquals("2", unread.getText().toString());
		assertEquals(View.VISIBLE, unread.getVisibility());

		main.findViewById(R.id.app_icon_message).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		AddressListActivity contacts = Robolectric.buildActivity(AddressListActivity.class, next).setup().get();
		ListView friends = (ListView) contacts.findViewById(R.id.list_friends);
		// Waits for more than three items, then clicks position 2, which the title check below
		// shows is the friend's row.
		waitFor(() -> friends.getAdapter().getCount() > 3);
		friends.performItemClick(null, 2, 0);
		next = shadowOf(contacts).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());

		// Stopped as it would be when the chat screen covers it.
		controller.pause().stop();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
		assertEquals("小明", chat.getSupportActionBar().getTitle());
		((EditText) chat.findViewById(R.id.chat_edit)).setText("你好");
		chat.findViewById(R.id.chat_send).performClick();
		waitFor(() -> texts(chat.getWindow().getDecorView()).contains("你好"));
		assertTrue(texts(chat.getWindow().getDecorView()).containsAll(Arrays.asList("在吗", "晚上看电影吗")));

		// Restart and resume make the conversation list reload; after the reply the conversation
		// counts as read.
		controller.restart().resume();
		waitFor(() -> texts(main.getWindow().getDecorView()).contains("你好"));
		assertTrue(texts(main.getWindow().getDecorView()).contains("小明"));
		// INVISIBLE rather than GONE is the state the badge takes when nothing is unread.
		assertEquals(View.INVISIBLE, badge.getVisibility());
		assertEquals(View.INVISIBLE, ((View) main.findViewById(R.id.chat_history_unread)).getVisibility());
	}

	@Test
	public void groupChatIsNamedFromTheLocalGroupCacheAndCanBeCleared() throws Exception {
		signIn(ME);
		// The group's basic data that signing in stores in the local database, keyed by the
		// group's chat id.
		answer("queryGroupsBaseInfoList", "{\"pageNo\":1,\"haveNextPage\":false,\"data\":[{\"id\":21,\"emId\":\"1461230001\",\"name\":\"朝阳周末电影群\",\"memberCount\":36}]}");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// 登录后群的基本信息存进本地库
		waitFor(() -> DBUtil.getInstace().queryGroupsBasicInfoBeanByEmId("1461230001") != null);

		main.findViewById(R.id.layout_message).performClick();
		main.findViewById(R.id.app_icon_message).performClick();
		AddressListActivity contacts = Robolectric.buildActivity(AddressListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Staged only now, just before the group entry is clicked and the group list asks for it.
		answer("queryGroupList", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"id\":21,\"emId\":\"1461230001\",\"name\":\"朝阳周末电影群\",\"memberCount\":36}]}");
		contacts.findViewById(R.id.layout_address_group).performClick();
		GroupChatActivity groups = Robolectric.buildActivity(GroupChatActivity.class, shadowOf(contacts).getNextStartedActivity()).setup().get();
		// The group list shows the name followed by the member count in parentheses.
		waitFor(() -> texts(groups.getWindow().getDecorView()).contains("朝阳周末电影群(36)"));
		((ListView) groups.findViewById(R.id.list_home_group_chat)).performItemClick(null, 1, 0);

		controller.pause().stop();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
		// The chat title is the group name from the local cache filled earlier, not the chat id.
		assertEquals("朝阳周末电影群", chat.getSupportActionBar().getTitle());
		((EditText) chat.findViewById(R.id.chat_edit)).setText("今晚几点");
		chat.findViewById(R.id.chat_send).performClick();
		waitFor(() -> texts(chat.getWindow().getDecorView()).contains("今晚几点"));

		controller.restart().resume();
		waitFor(() -> texts(main.getWindow().getDecorView()).contains("今晚几点"));
		assertTrue(texts(main.getWindow().getDecorView()).contains("朝阳周末电影群"));

		// 群设置里清空聊天记录, 会话列表里就没有这个群了
		controller.pause().stop();
		Intent intent = new Intent(main, GroupSettingActivity.class);
		// The settings screen needs both the server's group id and the chat id.
		intent.putExtra("groupId", 21);
		intent.putExtra("groupEmId", "1461230001");
		GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class, intent).setup().get();
		settings.findViewById(R.id.layout_group_delete_all_msg).performClick();
		// Runs the work the clear button posts to the main thread before the conversation list is
		// reloaded.
		shadowOf(Looper.getMainLooper()).idle();
		controller.restart().resume();
		waitFor(() -> !texts(main.getWindow().getDecorView()).contains("今晚几点"));
		// After the history is cleared, the conversation is dropped from the list, not just
		// emptied.
		assertTrue(!texts(main.getWindow().getDecorView()).contains("朝阳周末电影群"));
	}

	/** 没有群时显示提示; 刷新后有了群, 提示收起 */
	@Test
	public void theNoGroupTipGoesWhenGroupsArrive() throws Exception {
		signIn(ME);
		answer("queryGroupList", "{\"pageNo\":1,\"totalCounts\":0,\"data\":[]}");
		GroupChatActivity groups = Robolectric.buildActivity(GroupChatActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)).setup().get();
		View tip = groups.findViewById(R.id.layout_tips_view);
		waitFor(() -> tip.getVisibility() == View.VISIBLE);
		answer("queryGroupList", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"id\":21,\"emId\":\"1461230001\",\"name\":\"朝阳周末电影群\",\"memberCount\":36}]}");
		// Calls the refresh handler directly, as a pull-to-refresh would.
		groups.onRefresh();
		waitFor(() -> texts(groups.getWindow().getDecorView()).contains("朝阳周末电影群(36)"));
		// Once groups arrive the tip is removed from layout entirely.
		assertEquals(View.GONE, tip.getVisibility());
	}

	@Test
	public void aGroupNoticeArrivesAsAnUnreadGroupMessage() throws Exception {
		// 群组通知由服务器以透传消息发给群成员
		NoticesJobTest.serverPushes("a1", "g_100003", "0",
				"{\"groupId\":21,\"emId\":\"1461230001\",\"msg\":\"小明加入了本群\"}");
		signIn(ME);
		// A bare array; the group name shown below comes only from this reply, since the notice
		// carries just the ids and text.
		answer("queryGroupByIdsList", "[{\"id\":21,\"emId\":\"1461230001\",\"name\":\"朝阳周末电影群\",\"memberCount\":36}]");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView badge = (TextView) main.findViewById(R.id.tip_message);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		// One notice counts as one unread message, the same as a chat text.
		assertEquals("1", badge.getText().toString());
		main.findViewById(R.id.layout_message).performClick();
		waitFor(() -> texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("朝阳周末电影群", "小明加入了本群")));
		assertEquals("1", ((TextView) main.findViewById(R.id.chat_history_unread)).getText().toString());
	}

	/** Another user's device: he logs in to chat, sends one text and logs out again. */
	static void friendSays(String from, String to, String text) {
		// Logs in with an empty password; the empty callbacks ignore failures, so a failed login
		// or send shows only as a missing message later.
		EMChatManager.getInstance().login(from, "", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		// A plain text message addressed to the given account.
		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
		msg.addBody(new TextMessageBody(text));
		msg.setTo(to);
		EMChatManager.getInstance().sendMessage(msg, new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		// Logging out ends the other account's session, so the signIn that follows runs as this
		// user.
		EMChatManager.getInstance().logout();
	}
}
