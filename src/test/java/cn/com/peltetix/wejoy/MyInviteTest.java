/*
 * Robolectric tests for the list of a user's invites, in two tabs: those the user sponsored and
 * those they applied to. page builds each paged reply, and invitesOf opens the screen with a user
 * id and sex. The tests then check the title, which reads 我的 for the user's own list and 他 or 她
 * for others. They also check the tab counts, the empty-list prompts, refresh, load-more and error
 * toasts, as well as the fields sent to each endpoint.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.MyInviteActivity;
import cn.com.peltetix.wejoy.fragment.FragmentMyApply;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 13: my invites, sponsored and applied.
 */
public class MyInviteTest extends InviteTestBase {

	/**
	 * Builds a paged reply whose row ids equal the title's length, so "周五晚饭" gets id 4 and "周六看电影"
	 * id 5; equal-length titles share an id. totalCounts is the number of titles.
	 */
	private static String page(int pageNo, boolean more, String... titles) {
		StringBuilder rows = new StringBuilder();
		for (String t : titles) {
			rows.append(rows.length() == 0 ? "" : ",").append("{\"id\":").append(t.length()).append(",\"userId\":2,\"title\":\"")
					.append(t).append("\",\"fullname\":\"阿明\",\"age\":26,\"sexType\":0,\"draweeFlag\":0,\"startTime\":\"2016-05-01 18:00:00\"}");
		}
		return "{\"pageNo\":" + pageNo + ",\"totalCounts\":" + titles.length + ",\"haveNextPage\":" + more + ",\"data\":[" + rows + "]}";
	}

	private static MyInviteActivity invitesOf(int userId, int sex) {
		// as a user's space page opens them
		return open(MyInviteActivity.class, new Intent().putExtra("userId", userId).putExtra("sex", sex));
	}

	@Test
	public void myInvitesFromTheUserTab() throws Exception {
		answer("userCenter", "{\"userInfo\":{\"id\":1,\"fullname\":\"林小约\",\"gender\":2},\"createCount\":1,\"joinCount\":2}");
		answer("myLaunchAppointment", page(1, false, "周五晚饭"));
		answer("myJoinAppointment", page(1, false, "周六看电影", "周日爬山"));
		MainActivity main = main();
		main.findViewById(R.id.layout_user).performClick();
		// The invite row is only usable once it has a click listener, so the test waits for one
		// before clicking.
		waitFor(() -> main.findViewById(R.id.layout_invite) != null && main.findViewById(R.id.layout_invite).hasOnClickListeners());
		main.findViewById(R.id.layout_invite).performClick();

		MyInviteActivity invites = next(main);
		View root = invites.getWindow().getDecorView();
		listWith(root, "周五晚饭");
		listWith(root, "周日爬山");
		List<String> texts = texts(root);
		// The tab counts 1 and 2 come from createCount and joinCount in the userCenter reply.
		assertTrue(texts.containsAll(java.util.Arrays.asList("我的约会", "发起的(1)", "参与的(2)", "周六看电影")));
		assertEquals("1", server.last("myLaunchAppointment").fields.get("userId"));
		assertEquals("0", server.last("myLaunchAppointment").fields.get("joinFlag"));
		assertEquals("1", server.last("myJoinAppointment").fields.get("userId"));
	}

	@Test
	public void someoneElsesInvitesAndEmptyLists() throws Exception {
		answer("myLaunchAppointment", page(1, false));
		answer("myJoinAppointment", page(1, false));
		signInSample();
		MyInviteActivity his = invitesOf(2, 1);
		View root = his.getWindow().getDecorView();
		// The two empty tabs each show their own prompt for another user's list.
		waitFor(() -> texts(root).contains("TA还没有发布的约会") && texts(root).contains("TA没有发布的约会"));
		assertTrue(texts(root).contains("他的约会"));
		assertEquals("2", server.last("myLaunchAppointment").fields.get("userId"));
		// sex 2 gives the 她 title.
		assertTrue(texts(invitesOf(3, 2).getWindow().getDecorView()).contains("她的约会"));

		// userId 1 gets the owner's title and the prompt to go sponsor an invite.
		MyInviteActivity mine = invitesOf(1, 2);
		waitFor(() -> texts(mine.getWindow().getDecorView()).contains("去”附近“发起约会，和TA一起约会吧"));
		assertTrue(texts(mine.getWindow().getDecorView()).contains("我的约会"));

		// A failing joined-list request must surface its message as a toast.
		error("myJoinAppointment", 5001, "用户不存在");
		invitesOf(4, 1);
		waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void emptyAppliedListFillsOnRefresh() throws Exception {
		answer("myLaunchAppointment", page(1, false));
		answer("myJoinAppointment", page(1, false));
		signInSample();
		MyInviteActivity his = invitesOf(2, 1);
		View root = his.getWindow().getDecorView();
		waitFor(() -> texts(root).contains("TA没有发布的约会"));
		// 参与的: 先是空的, 下拉刷新后有了一条
		answer("myJoinAppointment", page(1, false, "周日爬山"));
		// The applied tab is found among the screen's fragments and refreshed directly.
		for (android.support.v4.app.Fragment f : his.getSupportFragmentManager().getFragments()) {
			if (f instanceof FragmentMyApply) {
				((FragmentMyApply) f).onRefresh();
			}
		}
		waitFor(() -> texts(root).contains("周日爬山"));
	}

	@Test
	public void moreSponsoredInvitesPageByPage() throws Exception {
		answer("myLaunchAppointment", page(1, true, "周五晚饭"));
		answer("myJoinAppointment", page(1, false));
		signInSample();
		MyInviteActivity invites = invitesOf(1, 2);
		ListView list = listWith(invites.getWindow().getDecorView(), "周五晚饭");
		answer("myLaunchAppointment", page(2, false, "下周唱歌"));
		// Tapping 查看更多 asks for page 2 and keeps page 1's row.
		click(list, "查看更多");
		waitFor(() -> texts(list).contains("下周唱歌"));
		assertEquals("2", server.last("myLaunchAppointment").fields.get("pageNo"));
		assertTrue(texts(list).contains("周五晚饭"));
	}
}
