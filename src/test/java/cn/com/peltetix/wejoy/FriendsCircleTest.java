/*
 * Robolectric tests for the friends' circle: the feed screen, liking and commenting on a post, the
 * post detail screen, publishing a post with photos, and one user's personal circle. Each test
 * registers canned server replies with answer or error before building the screen that requests
 * them. It then drives views with clicks and waits, and checks both what the screen shows and the
 * fields of the last request sent to each endpoint. A screen started by another screen is built by
 * next from the recorded intent, so each navigation is asserted before it is followed.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.CircleAndInvite;
import cn.com.peltetix.wejoy.activity.CircleDetailShowPhoto;
import cn.com.peltetix.wejoy.activity.CircleDetileActivity;
import cn.com.peltetix.wejoy.activity.OtherSpaceActivity;
import cn.com.peltetix.wejoy.activity.PersonalCircleActivity;
import cn.com.peltetix.wejoy.activity.PraiseListActivity;
import cn.com.peltetix.wejoy.activity.PushCircle;
import cn.com.peltetix.wejoy.view.HorizontalListView;
import cn.com.peltetix.wejoy.vo.RefreshEvent;
import cn.com.peltetix.wejoy.widget.SendMsgLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** 朋友圈: 列表, 发动态, 点赞, 评论, 删除 */
public class FriendsCircleTest extends AppTestBase {

	/**
	 * Signed-in user. Tests expect 小约 as the current user's name in liker lines and own comments,
	 * and a post whose userId is 1 shows the delete control.
	 */
	private static final String USER = "{\"id\":1,\"userId\":1,\"nickName\":\"小约\",\"fullname\":\"小约\",\"username\":\"13800000000\"}";

	/** 一条动态: 作者 userId, 无人点赞, 一条评论 */
	private static String post(int userId) {
		// Feed page with a single post, id 7, that has one image, one comment by 小红 (id 3) and no
		// likes. Passing 1 makes the signed-in user the author; any other id makes it someone
		// else's post.
		return "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,\"data\":[{\"id\":7,\"userId\":" + userId
				+ ",\"fullname\":\"阿明\",\"content\":\"周末爬山\",\"showCreateTime\":\"刚刚\",\"imageCount\":1,"
				+ "\"imageList\":[{\"imageUrl\":\"http://img.example/a.jpg\"}],\"commentCount\":1,"
				+ "\"commentList\":[{\"id\":3,\"userId\":3,\"fullname\":\"小红\",\"content\":\"带我\"}],"
				+ "\"userLikeCount\":0,\"userLikeFlag\":0,\"userLikeList\":[]}]}";
	}

	/**
	 * Callers register the queryLifeCircle reply first, because the screen loads the feed while it
	 * is being set up. The wait on the post text makes every test start with the row already
	 * bound.
	 */
	private CircleAndInvite openCircle() throws Exception {
		signIn(USER);
		answer("appointmentCategoryList", "[]");
		CircleAndInvite a = Robolectric.buildActivity(CircleAndInvite.class,
				new Intent(RuntimeEnvironment.getApplication(), CircleAndInvite.class)).setup().get();
		waitFor(() -> texts(list(a)).contains("周末爬山"));
		return a;
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.friends_circle_list);
	}

	/**
	 * Takes the intent most recently recorded as started from `from`, asserts that it targets the
	 * expected class, and builds that activity from the same intent so its extras reach the new
	 * screen.
	 */
	private static Activity next(Activity from, Class<? extends Activity> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	@Test
	public void listShowsPosts() throws Exception {
		answer("queryLifeCircle", post(2));
		CircleAndInvite a = openCircle();
		assertTrue(texts(list(a)).containsAll(Arrays.asList("阿明", "周末爬山", "刚刚", "小红", "带我")));
		// The first load asks for page 1.
		assertEquals("1", server.last("queryLifeCircle").fields.get("pageNo"));
	}

	@Test
	public void likeTogglesAndCommentIsSent() throws Exception {
		answer("queryLifeCircle", post(2));
		CircleAndInvite a = openCircle();
		ListView list = list(a);
		// The first click on the like area sends addUserLike with type 0. The count line then
		// appears, and the current user's name, with a leading space, joins the liker line.
		list.findViewById(R.id.praise_layout).performClick();
		waitFor(() -> texts(list).contains("共1人觉得很赞"));
		assertEquals("7", server.last("addUserLike").fields.get("objectId"));
		assertEquals("3", server.last("addUserLike").fields.get("objectType"));
		assertEquals("0", server.last("addUserLike").fields.get("type"));
		assertTrue(texts(list).contains(" 小约"));

		// A second click on the same post sends type 1 and removes the name again, so the like
		// control toggles.
		list.findViewById(R.id.praise_layout).performClick();
		waitFor(() -> !texts(list).contains(" 小约"));
		assertEquals("1", server.last("addUserLike").fields.get("type"));

		// 评论
		list.findViewById(R.id.comment_layout).performClick();
		SendMsgLayout bottom = a.getlayoutBotom();
		assertEquals(View.VISIBLE, bottom.getVisibility());
		bottom.getEditTextView().setText("算我一个");
		// Child 1 of the bottom send layout is clicked as its send control.
		bottom.getChildAt(1).performClick();
		waitFor(() -> texts(list).contains("算我一个"));
		String content = server.last("addComments").fields.get("content");
		// The whole comment travels as one JSON string in the content field. replyId 0 marks a
		// comment on the post itself, against replyId 3 below for a reply to comment 3.
		assertTrue(content, content.contains("\"objectId\":7") && content.contains("\"type\":4")
				&& content.contains("\"content\":\"算我一个\"") && content.contains("\"replyId\":0"));
		assertEquals(View.GONE, bottom.getVisibility());
		// The post's comment count goes from 1 to 2 after the new comment is inserted.
		assertEquals("2", ((TextView) list.findViewById(R.id.comment_number_total)).getText().toString());

		// 点别人的评论: 回复他
		list.findViewById(R.id.comment_cotent_message).performClick();
		assertEquals("回复 小红:", bottom.getEditTextView().getHint().toString());
		bottom.getEditTextView().setText("好的");
		bottom.getChildAt(1).performClick();
		waitFor(() -> texts(list).contains("好的"));
		assertTrue(server.last("addComments").fields.get("content").contains("\"replyId\":3"));
		assertTrue(texts(list).contains("回复"));
	}

	@Test
	public void errorThenEmptyList() throws Exception {
		signIn(USER);
		answer("appointmentCategoryList", "[]");
		// The first load fails, and the server's message is shown as a toast.
		error("queryLifeCircle", 500, "服务器忙");
		CircleAndInvite a = Robolectric.buildActivity(CircleAndInvite.class,
				new Intent(RuntimeEnvironment.getApplication(), CircleAndInvite.class)).setup().get();
		waitFor(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
		// 发完动态时的刷新事件: 重取第 1 页, 没有动态时提示
		answer("queryLifeCircle", "{\"pageNo\":1,\"totalCounts\":0,\"data\":[]}");
		// A RefreshEvent posted on the default EventBus makes the screen reload page 1. With an
		// empty data array, the tips view next to the list becomes visible with the no-data text.
		EventBus.getDefault().post(new RefreshEvent(true));
		View tips = ((View) list(a).getParent()).findViewById(R.id.layout_tips_view);
		waitFor(() -> tips.getVisibility() == View.VISIBLE);
		assertTrue(texts(tips).contains("暂无数据"));
	}

	@Test
	public void likeErrorIsShown() throws Exception {
		answer("queryLifeCircle", post(2));
		CircleAndInvite a = openCircle();
		// Registered after the feed has loaded, so only the like request fails. The count line
		// must stay absent.
		error("addUserLike", 2001, "操作太频繁");
		list(a).findViewById(R.id.praise_layout).performClick();
		waitFor(() -> "操作太频繁".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(texts(list(a)).contains("共1人觉得很赞"));
	}

	@Test
	public void commentErrorAddsNothing() throws Exception {
		answer("queryLifeCircle", post(2));
		CircleAndInvite a = openCircle();
		error("addComments", 2002, "评论失败");
		list(a).findViewById(R.id.comment_layout).performClick();
		a.getlayoutBotom().getEditTextView().setText("算我一个");
		a.getlayoutBotom().getChildAt(1).performClick();
		// The test waits for the request to go out and then settles, so the failure reply is
		// handled before the absence check. Waiting on the absence alone would pass at once.
		waitFor(() -> server.last("addComments") != null);
		settle();
		assertFalse(texts(list(a)).contains("算我一个"));
		assertEquals("评论失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "h2000dp")
	public void detailCommentAndDelete() throws Exception {
		answer("queryLifeCircle", post(1));
		answer("getLifeCircleDetail", "{\"id\":7,\"userId\":1,\"fullname\":\"小约\",\"content\":\"周末爬山\","
				+ "\"showCreateTime\":\"刚刚\",\"imageList\":[{\"imageUrl\":\"http://img.example/a.jpg\"},"
				+ "{\"imageUrl\":\"http://img.example/b.jpg\"}],\"commentCount\":1,"
				+ "\"commentList\":[{\"id\":3,\"fullname\":\"小红\",\"content\":\"带我\"}],"
				+ "\"userLikeCount\":1,\"userLikeList\":[{\"userId\":3,\"fullname\":\"小红\"}]}");
		CircleAndInvite a = openCircle();
		ListView list = list(a);
		// Adapter position 1 holds the single post. Subtracting the first visible position turns
		// that into a child index: with nothing scrolled, 1 - 0 = child 1.
		View row = list.getChildAt(1 - list.getFirstVisiblePosition());
		list.performItemClick(row, 1, 0);
		Activity d = next(a, CircleDetileActivity.class);
		waitFor(() -> texts(d.getWindow().getDecorView()).contains("带我"));
		// The detail request carries the clicked post's id, 7.
		assertEquals("7", server.last("getLifeCircleDetail").fields.get("lifeCircleId"));
		assertTrue(texts(d.getWindow().getDecorView()).contains("1人觉得很赞"));

		// 空评论不发送
		SendMsgLayout bottom = (SendMsgLayout) d.findViewById(R.id.layout_bottom);
		// Sending with an empty input only toasts, and no addComments request is recorded.
		bottom.getChildAt(1).performClick();
		assertEquals("请写点儿什么吧", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("addComments"));

		answer("addComments", "{\"id\":9,\"fullname\":\"小约\",\"content\":\"出发\"}");
		bottom.getEditTextView().setText("出发");
		bottom.getChildAt(1).performClick();
		// The input is cleared once the comment reply is handled, and the comment from the
		// addComments reply appears in the detail.
		waitFor(() -> bottom.getEditTextView().length() == 0);
		assertTrue(server.last("addComments").fields.get("content").contains("\"objectId\":7"));
		assertTrue(texts(d.getWindow().getDecorView()).contains("出发"));

		// 图片预览
		GridView grid = (GridView) d.findViewById(R.id.grid);
		// Clicking the second of the two images opens the photo viewer at it, shown as 2/2.
		grid.getChildAt(1).findViewById(R.id.image).performClick();
		Activity photo = next(d, CircleDetailShowPhoto.class);
		assertTrue(texts(photo.getWindow().getDecorView()).contains("2/2"));

		// 作者可删除
		View delete = d.findViewById(R.id.delete);
		// Visible because the post's userId 1 matches the signed-in user. In detailLikeIsTakenBack
		// the author is 2 and the view is GONE.
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		waitFor(() -> d.isFinishing());
		assertEquals("7", server.last("deleteLifeCircle").fields.get("lifeCircleId"));
		// Deleting finishes the detail screen, and the feed list that the test still holds drops
		// the post.
		waitFor(() -> !texts(list).contains("周末爬山"));
	}

	@Test
	public void detailLikeIsTakenBack() throws Exception {
		answer("queryLifeCircle", post(2));
		answer("getLifeCircleDetail", "{\"id\":7,\"userId\":2,\"fullname\":\"阿明\",\"content\":\"周末爬山\",\"commentCount\":0,"
				+ "\"userLikeCount\":2,\"userLikeList\":[{\"userId\":3,\"fullname\":\"小红\"},{\"userId\":1,\"fullname\":\"小约\"}]}");
		CircleAndInvite a = openCircle();
		ListView list = list(a);
		list.performItemClick(list.getChildAt(1 - list.getFirstVisiblePosition()), 1, 0);
		Activity d = next(a, CircleDetileActivity.class);
		// The detail reply lists user 1 among the likers, and the like click below sends type 1,
		// the same value the feed sends when it undoes a like.
		waitFor(() -> texts(d.getWindow().getDecorView()).contains("2人觉得很赞"));
		assertEquals(View.GONE, d.findViewById(R.id.delete).getVisibility());
		// 已赞过: 再点是取消
		d.findViewById(R.id.praise_layout).performClick();
		waitFor(() -> server.last("addUserLike") != null);
		assertEquals("1", server.last("addUserLike").fields.get("type"));
		assertEquals("3", server.last("addUserLike").fields.get("objectType"));

		// 点赞的人: 点头像打开点赞列表, 点一行进他的空间
		answer("queryUserLikeList", "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,\"data\":[{\"userId\":5,\"fullname\":\"阿杰\"}]}");
		HorizontalListView faces = (HorizontalListView) d.findViewById(R.id.list_praise);
		// Clicking a liker face opens the full liker list. That list queries by the post id 7 with
		// objectType 3, the same values the like request uses.
		faces.performItemClick(faces.getChildAt(0), 0, 0);
		Activity likers = next(d, PraiseListActivity.class);
		ListView rows = (ListView) likers.findViewById(R.id.list_view);
		waitFor(() -> texts(rows).contains("阿杰"));
		assertEquals("7", server.last("queryUserLikeList").fields.get("objectId"));
		assertEquals("3", server.last("queryUserLikeList").fields.get("objectType"));
		// Position 1 is the single row returned, 阿杰. The started space intent carries that row's
		// userId 5 as an int extra.
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		Intent space = shadowOf(likers).getNextStartedActivity();
		assertEquals(OtherSpaceActivity.class.getName(), space.getComponent().getClassName());
		assertEquals(5, space.getIntExtra("userId", 0));
	}

	@Test
	public void postNeedsTextAndPhotos() throws Exception {
		answer("queryLifeCircle", post(2));
		CircleAndInvite a = openCircle();
		a.findViewById(R.id.push_circle).performClick();
		PushCircle p = (PushCircle) next(a, PushCircle.class);
		// Publishing with empty text toasts the content error. With text but no photos it toasts
		// the image error. Neither attempt sends addLifeCircle.
		shadowOf(p).clickMenuItem(R.id.menu_circle_complete);
		assertEquals("详细内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) p.findViewById(R.id.content)).setText("今天天气好");
		shadowOf(p).clickMenuItem(R.id.menu_circle_complete);
		assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("addLifeCircle"));

		// 加号打开图片选择(替身), 勾两张
		GridView grid = (GridView) p.findViewById(R.id.addPhoto);
		// Item 0 of the photo grid is the add cell, and it starts the selector with a limit of 9.
		// peekNextStartedActivity leaves the intent queued, so next below can still take it.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent pick = shadowOf(p).peekNextStartedActivity();
		assertEquals(9, pick.getIntExtra("max_select_count", 0));
		// Both images are written before the selector is built, so it lists exactly two.
		image("a.jpg");
		image("b.jpg");
		Activity selector = next(p, MultiImageSelectorActivity.class);
		GridView images = (GridView) find(selector.getWindow().getDecorView(), GridView.class);
		waitFor(() -> images.getChildCount() == 2);
		images.performItemClick(images.getChildAt(0), 0, 0);
		images.performItemClick(images.getChildAt(1), 1, 1);
		find(selector.getWindow().getDecorView(), Button.class).performClick();
		// The selector's result code and intent are handed back to PushCircle as the result of the
		// pick request.
		shadowOf(p).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
		// Two chosen photos plus the add cell give 3 grid items.
		assertEquals(3, grid.getAdapter().getCount());

		error("addLifeCircle", 3001, "内容含敏感词");
		shadowOf(p).clickMenuItem(R.id.menu_circle_complete);
		waitFor(() -> "内容含敏感词".equals(ShadowToast.getTextOfLatestToast()));
		// Uploads are named by position, photo_0 and photo_1, in the fields imageFile_&_0 and
		// imageFile_&_1. showPosition is sent as 0.
		assertEquals("photo_0.jpg", server.last("addLifeCircle").fields.get("imageFile_&_0"));
		assertEquals("photo_1.jpg", server.last("addLifeCircle").fields.get("imageFile_&_1"));
		assertEquals("今天天气好", server.last("addLifeCircle").fields.get("content"));
		assertEquals("0", server.last("addLifeCircle").fields.get("showPosition"));

		// 发布成功: 回到朋友圈
		new File(data, "addLifeCircle.json").delete();
		shadowOf(p).clickMenuItem(R.id.menu_circle_complete);
		waitFor(() -> shadowOf(p).peekNextStartedActivity() != null);
		assertEquals(CircleAndInvite.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
		// Two publish requests in total: the failed one and the successful one. The two validation
		// failures sent none.
		assertEquals(2, server.requests().stream().filter(r -> r.path.endsWith("/addLifeCircle.do")).count());
	}

	/** 发布失败后加号还在, 还能再加图片 */
	@Test
	public void addCellStaysAfterFailedPost() throws Exception {
		// Builds the publish screen directly and feeds back one selected path as select_result
		// with RESULT_OK. After the failed publish, the grid must still count 2: the photo plus
		// the add cell.
		signIn(USER);
		PushCircle p = Robolectric.buildActivity(PushCircle.class,
				new Intent(RuntimeEnvironment.getApplication(), PushCircle.class)).setup().get();
		((EditText) p.findViewById(R.id.content)).setText("今天天气好");
		GridView grid = (GridView) p.findViewById(R.id.addPhoto);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(image("a.jpg")))));
		error("addLifeCircle", 3001, "内容含敏感词");
		shadowOf(p).clickMenuItem(R.id.menu_circle_complete);
		waitFor(() -> "内容含敏感词".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void faceOpensPersonalCircle() throws Exception {
		answer("queryLifeCircle", post(2));
		answer("queryUserLifeCircle", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"id\":8,\"userId\":2,"
				+ "\"fullname\":\"阿明\",\"content\":\"海边日落\",\"showCreateTime\":\"昨天\"}]}");
		CircleAndInvite a = openCircle();
		ListView list = list(a);
		// The author's face on the post row opens that author's personal circle, queried by userId
		// 2 and titled with the name.
		list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.iv_face).performClick();
		Activity p = next(a, PersonalCircleActivity.class);
		waitFor(() -> texts(p.getWindow().getDecorView()).contains("海边日落"));
		assertEquals("2", server.last("queryUserLifeCircle").fields.get("userId"));
		assertTrue(texts(p.getWindow().getDecorView()).contains("阿明的动态"));
	}

	/** 阿明的个人动态: 一条动态, 一条小红的评论, 点赞的人 likers */
	private PersonalCircleActivity personalCircle(String likers) throws Exception {
		// The bundle carries userName and userId 2. likers is spliced into the userLikeList array,
		// so an empty string gives no likers.
		signIn(USER);
		answer("queryUserLifeCircle", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"id\":8,\"userId\":2,\"fullname\":\"阿明\","
				+ "\"content\":\"海边日落\",\"showCreateTime\":\"昨天\",\"commentList\":[{\"id\":3,\"userId\":3,\"fullname\":\"小红\","
				+ "\"content\":\"真美\"}],\"userLikeList\":[" + likers + "]}]}");
		Bundle bundle = new Bundle();
		bundle.putString("userName", "阿明");
		bundle.putInt("userId", 2);
		PersonalCircleActivity p = Robolectric.buildActivity(PersonalCircleActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonalCircleActivity.class).putExtra("bundle", bundle)).setup().get();
		waitFor(() -> texts(list(p)).contains("海边日落"));
		return p;
	}

	@Test
	public void personalCircleReplyIsFromTheUser() throws Exception {
		PersonalCircleActivity p = personalCircle("");
		ListView list = list(p);
		list.findViewById(R.id.comment_cotent_message).performClick();
		SendMsgLayout bottom = p.getlayoutBotom();
		assertEquals("回复 小红:", bottom.getEditTextView().getHint().toString());
		bottom.getEditTextView().setText("好的");
		bottom.getChildAt(1).performClick();
		// Inside row message2, name1 shows the replier, who is the current user, and reply_name1
		// shows the author of the comment being answered.
		waitFor(() -> texts(list).contains(":好的"));
		// 小约 回复 小红
		View reply = list.findViewById(R.id.message2);
		assertEquals("小约", ((TextView) reply.findViewById(R.id.name1)).getText().toString());
		assertEquals("小红", ((TextView) reply.findViewById(R.id.reply_name1)).getText().toString());
	}

	@Test
	public void personalCircleLikerNameMayHoldTheSeparator() throws Exception {
		PersonalCircleActivity p = personalCircle("{\"userId\":3,\"fullname\":\"小、红\"},{\"userId\":1,\"fullname\":\"小约\"}");
		// Liker names are joined with 、 after a leading space. A name that itself contains 、 is
		// kept whole: " 小、红、小约".
		assertTrue(texts(list(p)).contains(" 小、红、小约"));
	}

	/** 设备存储里的一张图片 */
	private static String image(String name) throws Exception {
		// Writes an 8x8 PNG to external storage and returns its path. The selector test calls it
		// only for the file; addCellStaysAfterFailedPost also uses the returned path.
		File f = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	/**
	 * Depth-first search that returns the view itself or the first match among its descendants, in
	 * child order, or null when nothing matches.
	 */
	private static View find(View v, Class<? extends View> type) {
		if (type.isInstance(v)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
