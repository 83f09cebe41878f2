/*
 * Robolectric tests for contacts and friends: the contacts list, user search, nearby people,
 * following phone contacts, friend requests, the black list, the fans list and unfollowing. Every
 * test starts signed in. Each test registers canned replies, opens screens through open, either
 * fresh or from the intent the previous screen started, and then checks the shown texts and the
 * fields of the last request per endpoint. Paging tests replace a reply between loads so that page
 * 2 returns different rows.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.peltetix.wejoy.activity.AddFriendsActivity;
import cn.com.peltetix.wejoy.activity.AddNearPeopleActivity;
import cn.com.peltetix.wejoy.activity.AddressListActivity;
import cn.com.peltetix.wejoy.activity.BlackListActivity;
import cn.com.peltetix.wejoy.activity.FansActivity;
import cn.com.peltetix.wejoy.activity.FriendsActivity;
import cn.com.peltetix.wejoy.activity.FriendsRecommendActivity;
import cn.com.peltetix.wejoy.activity.MessageNewFriendsActivity;
import cn.com.peltetix.wejoy.activity.SettingsActivity;
import cn.com.peltetix.wejoy.activity.UserFriendsActivity;
import cn.com.peltetix.wejoy.adapter.AdapterBase;
import cn.com.peltetix.wejoy.vo.FriendRequest;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 20: contacts and friends — the contacts list, finding a user, following a phone contact,
 * friend requests, the black list and the fans list.
 */
public class FriendsJobTest extends AppTestBase {

	@Before
	public void signedIn() {
		// Runs before every test, so each screen opens with a signed-in user.
		signIn(ChatJobTest.ME);
	}

	@Test
	public void contactsSearchAndFollow() throws Exception {
		answer("userCenter", "{\"userFriendCount\":1,\"userInfo\":{\"id\":1}}");
		answer("queryNewUserFriendList", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"userId\":2,\"fullname\":\"小明\"}]}");
		AddressListActivity contacts = open(AddressListActivity.class, null);
		waitFor(() -> texts(root(contacts)).contains("小明"));
		// The friend count from the userCenter reply is shown as 好友(1).
		assertTrue(texts(root(contacts)).contains("好友(1)"));

		shadowOf(contacts).clickMenuItem(R.id.menu_option1);
		// The first menu option opens the add-friends screen.
		AddFriendsActivity add = open(AddFriendsActivity.class, shadowOf(contacts).getNextStartedActivity());
		answer("userInfoSearch", "[{\"userId\":3,\"fullname\":\"小红\"}]");
		search(add, "10086");
		waitFor(() -> texts(root(add)).contains("小红"));
		// The search box text is sent unchanged as keyword.
		assertEquals("10086", server.last("userInfoSearch").fields.get("keyword"));

		answer("queryFriendRecommend", "[{\"userId\":5,\"fullname\":\"老王\",\"status\":0}]");
		add.findViewById(R.id.layout_address_recommend).performClick();
		FriendsRecommendActivity phone = open(FriendsRecommendActivity.class, shadowOf(add).getNextStartedActivity());
		waitFor(() -> texts(root(phone)).contains("老王"));
		// Following a recommended contact sends attentUserId 5 with type 0, and the row then shows
		// 已关注.
		phone.findViewById(R.id.layout_attention).performClick();
		waitFor(() -> server.last("addUserAttent") != null);
		assertEquals("5", server.last("addUserAttent").fields.get("attentUserId"));
		assertEquals("0", server.last("addUserAttent").fields.get("type"));
		assertTrue(texts(root(phone)).contains("已关注"));
	}

	@Test
	public void nearbyPeopleLoadTheNextPageFromTheFooter() throws Exception {
		// haveNextPage true on page 1 makes the list show the 查看更多 footer.
		answer("queryUserList", "{\"pageNo\":1,\"haveNextPage\":true,\"totalCounts\":2,\"data\":[{\"userId\":2,\"fullname\":\"小明\"}]}");
		AddFriendsActivity add = open(AddFriendsActivity.class, null);
		add.findViewById(R.id.layout_address_group).performClick();
		AddNearPeopleActivity near = open(AddNearPeopleActivity.class, shadowOf(add).getNextStartedActivity());
		waitFor(() -> texts(root(near)).containsAll(Arrays.asList("小明", "查看更多")));

		answer("queryUserList", "{\"pageNo\":2,\"haveNextPage\":false,\"totalCounts\":2,\"data\":[{\"userId\":3,\"fullname\":\"小红\"}]}");
		((View) NearbyJobTest.find(root(near), "查看更多").getParent()).performClick(); // the list's footer
		waitFor(() -> texts(root(near)).contains("小红"));
		assertEquals("2", server.last("queryUserList").fields.get("pageNo"));
		assertTrue(texts(root(near)).contains("小明"));
	}

	@Test
	public void searchNeedsAnIdAndSaysWhenNothingIsFound() throws Exception {
		AddFriendsActivity add = open(AddFriendsActivity.class, null);
		search(add, "");
		// An empty id only toasts, and no userInfoSearch request is sent.
		assertEquals("用户ID不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("userInfoSearch"));

		answer("userInfoSearch", "[]");
		search(add, "999");
		// An empty result toasts the not-found text, and the typed id stays in the box.
		waitFor(() -> server.last("userInfoSearch") != null && "查找不到相关用户，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("999", ((EditText) add.findViewById(R.id.search_et)).getText().toString());
	}

	@Test
	public void acceptingAFriendRequestSendsTheFriendAndMarksTheRow() throws Exception {
		answer("addUserFriend", "{\"userId\":7,\"fullname\":\"阿杰\"}");
		MessageNewFriendsActivity requests = open(MessageNewFriendsActivity.class, null);
		ListView list = (ListView) requests.findViewById(R.id.list_messages);
		// The request row is built locally and put straight into the list's adapter with
		// refreshToList, so the screen needs no list reply. A type 0 row shows 接受.
		FriendRequest request = new FriendRequest();
		request.setFriendId(7);
		request.setFullname("阿杰");
		request.setType(0);
		request.setGender(1);
		((AdapterBase<FriendRequest>) list.getAdapter()).refreshToList(Arrays.asList(request));
		waitFor(() -> texts(root(requests)).contains("接受"));

		// Accepting sends friendId 7 with type 0, and the row changes to 已添加.
		requests.findViewById(R.id.btn_agree).performClick();
		waitFor(() -> texts(root(requests)).contains("已添加"));
		assertEquals("7", server.last("addUserFriend").fields.get("friendId"));
		assertEquals("0", server.last("addUserFriend").fields.get("type"));
	}

	@Test
	public void blackListRemovesByBlackIdAndReloads() throws Exception {
		answer("queryUserBlackList", "[{\"id\":4,\"blackId\":9,\"fullname\":\"路人甲\"}]");
		SettingsActivity settings = open(SettingsActivity.class, null);
		settings.findViewById(R.id.layout_blacklist).performClick();
		BlackListActivity black = open(BlackListActivity.class, shadowOf(settings).getNextStartedActivity());
		// The row shows blackId 9, not the record id 4, and removal sends that blackId with type
		// 1.
		waitFor(() -> texts(root(black)).contains("ID:9"));

		answer("queryUserBlackList", "[]");
		black.findViewById(R.id.btn_delete).performClick();
		// The empty reply registered before the click is what the reload receives, so the
		// empty-list text appears.
		waitFor(() -> texts(root(black)).contains("暂无添加黑名单用户信息"));
		assertEquals("9", server.last("addUserBlack").fields.get("blackId"));
		assertEquals("1", server.last("addUserBlack").fields.get("type"));

	}

	@Test
	public void fansLoadPageByPageAndShowServerErrors() throws Exception {
		answer("userCenter", "{\"userFansCount\":3,\"userInfo\":{\"id\":1}}");
		UserFriendsActivity mine = open(UserFriendsActivity.class, null);
		waitFor(() -> texts(root(mine)).contains("粉丝(3)"));
		answer("queryUserFansList", "{\"pageNo\":1,\"haveNextPage\":true,\"totalCounts\":3,\"data\":[{\"userId\":2,\"fullname\":\"小明\"},{\"userId\":3,\"fullname\":\"小红\"}]}");
		mine.findViewById(R.id.layout_fans).performClick();
		FansActivity fans = open(FansActivity.class, shadowOf(mine).getNextStartedActivity());
		waitFor(() -> texts(root(fans)).contains("小红"));
		// The fans list is queried with userId 1 from the userCenter reply.
		assertEquals("1", server.last("queryUserFansList").fields.get("userId"));

		answer("queryUserFansList", "{\"pageNo\":2,\"haveNextPage\":false,\"totalCounts\":3,\"data\":[{\"userId\":4,\"fullname\":\"阿杰\"}]}");
		// onLoadMore fetches page 2 and appends it, keeping both page-1 rows.
		fans.onLoadMore();
		waitFor(() -> texts(root(fans)).contains("阿杰"));
		assertEquals("2", server.last("queryUserFansList").fields.get("pageNo"));
		assertTrue(texts(root(fans)).containsAll(Arrays.asList("小明", "小红")));

		error("queryUserFansList", 1011, "无效签名信息");
		// A failed refresh shows the server's message in the screen's own text, not only as a
		// toast.
		fans.onRefresh();
		waitFor(() -> texts(root(fans)).contains("无效签名信息"));
	}

	@Test
	public void unfollowingAFriendAsksFirstAndReloadsTheList() throws Exception {
		answer("userCenter", "{\"userFriendCount\":2,\"userInfo\":{\"id\":1}}");
		UserFriendsActivity mine = open(UserFriendsActivity.class, null);
		waitFor(() -> texts(root(mine)).contains("好友(2)"));
		answer("queryNewUserFriendList", "{\"pageNo\":1,\"totalCounts\":2,\"data\":[{\"userId\":2,\"fullname\":\"小明\"},{\"userId\":3,\"fullname\":\"小红\"}]}");
		mine.findViewById(R.id.layout_friend).performClick();
		FriendsActivity friends = open(FriendsActivity.class, shadowOf(mine).getNextStartedActivity());
		waitFor(() -> texts(root(friends)).contains("小红"));

		// Position 2 is the second friend, 小红, which the assertion below confirms through
		// attentUserId 3.
		friends.onItemLongClick(null, null, 2, 0);
		friends.onContextItemSelected(new RoboMenuItem(R.id.context_menu1));
		answer("addUserAttent", "{}");
		answer("queryNewUserFriendList", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"userId\":2,\"fullname\":\"小明\"}]}");
		// The unfollow and reload replies are registered before the dialog is confirmed, so the
		// reload returns only 小明 and 小红 disappears.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		waitFor(() -> server.last("addUserAttent") != null && texts(root(friends)).contains("小明") && !texts(root(friends)).contains("小红"));
		assertEquals("3", server.last("addUserAttent").fields.get("attentUserId"));
		// Unfollowing sends type 1, where following from the recommendation list sent 0.
		assertEquals("1", server.last("addUserAttent").fields.get("type"));
	}

	/**
	 * With no intent it builds one for c. With a given intent it asserts that the intent targets c
	 * before building, so a wrong navigation fails here.
	 */
	private <T extends Activity> T open(Class<T> c, Intent intent) {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), c);
		}
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	private static void search(Activity a, String text) {
		EditText box = (EditText) a.findViewById(R.id.search_et);
		box.setText(text);
		// Fires the search action on the box as the keyboard search key would.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}
}
