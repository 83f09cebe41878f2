/*
 * Tests the share feature against the test server of AppTestBase: the list, the detail screen,
 * publishing with photos, and one user's shares. Every wait goes through frames(), which moves the
 * paused main looper clock in 20 ms steps. page() and detail() build server answers, next() builds
 * the activity a screen started, and all() and find() search view trees for text. Where a child
 * screen returns a result, the test takes the intent that started it and feeds the child's result
 * back with receiveResult.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.MyShareActivity;
import cn.com.peltetix.wejoy.activity.MyShareDetailActivity;
import cn.com.peltetix.wejoy.activity.MyShareOtherActivity;
import cn.com.peltetix.wejoy.activity.MySharePhotoActivity;
import cn.com.peltetix.wejoy.activity.MySharePublishActivity;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.widget.SendMsgLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 分享: 发布, 列表, 详情, 图片 */
public class ShareTest extends AppTestBase {

	/**
	 * The signed-in user has id 1, so detail(1) is the user's own share and detail(2) is someone
	 * else's.
	 */
	private static final String USER = "{\"id\":1,\"userId\":1,\"nickName\":\"小约\",\"fullname\":\"小约\",\"username\":\"13800000000\"}";

	/**
	 * Builds one list page holding a single share whose id is 4 + pageNo, so 5 on page 1 and 6 on
	 * page 2. haveNextPage is true only for page 1, so the list offers more after page 1 but not
	 * after page 2.
	 */
	private static String page(int pageNo, String title) {
		return "{\"pageNo\":" + pageNo + ",\"totalCounts\":2,\"haveNextPage\":" + (pageNo == 1) + ",\"data\":[{\"id\":" + (4 + pageNo)
				+ ",\"userId\":2,\"fullname\":\"阿明\",\"age\":26,\"gender\":1,\"title\":\"" + title + "\",\"content\":\"这家很好吃\","
				+ "\"distance\":\"1.2km\",\"showCreateTime\":\"刚刚\",\"commentCount\":2,\"likeCount\":3,\"images\":[{\"id\":1,"
				+ "\"imageUrl\":\"http://img.example/s1.jpg\",\"imageThumbUrl\":\"http://img.example/s1.jpg\"}]}]}";
	}

	/**
	 * Share 5 with one image and a one-entry comment page; likeCount and userLikeFlag are 0, so
	 * the first tap on like counts 1.
	 */
	private static String detail(int userId) {
		return "{\"id\":5,\"userId\":" + userId + ",\"fullname\":\"阿明\",\"age\":26,\"gender\":1,\"title\":\"小龙虾\","
				+ "\"content\":\"这家很好吃\",\"distance\":\"1.2km\",\"showCreateTime\":\"刚刚\",\"likeCount\":0,\"userLikeFlag\":0,"
				+ "\"images\":[{\"id\":1,\"imageUrl\":\"http://img.example/s1.jpg\",\"imageThumbUrl\":\"http://img.example/s1.jpg\"}],"
				+ "\"commentList\":{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"id\":4,\"fullname\":\"小红\",\"content\":\"改天去\"}]}}";
	}

	/** 发布入口的提示一直闪烁: 画面帧只随时钟前进, 否则 idle() 停不下来 */
	@Before
	public void pauseFrames() {
		ShadowChoreographer.setPaused(true);
	}

	/** 像 waitFor, 每轮让时钟走一帧 */
	private static void frames(Callable<Boolean> condition) throws Exception {
		waitFor(() -> {
			// Advances the paused clock 20 ms and runs the tasks due in that window, so animations
			// move in bounded steps between checks.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.call();
		});
	}

	private MyShareActivity openShares() throws Exception {
		return openShares(page(1, "小龙虾"));
	}

	/** Opens the share list on the page that the server answers. */
	private MyShareActivity openShares(String page) throws Exception {
		signIn(USER);
		answer("queryUserShare", page);
		MyShareActivity a = Robolectric.buildActivity(MyShareActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyShareActivity.class)).setup().get();
		// The list loads asynchronously; waiting for the title makes sure page 1 is drawn before a
		// test touches its rows.
		frames(() -> texts(a.findViewById(R.id.listview)).contains("小龙虾"));
		return a;
	}

	/**
	 * Checks the target class of the started intent and builds that activity from the same intent,
	 * so its extras arrive as on a device.
	 */
	private static Activity next(Activity from, Class<? extends Activity> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	private static String all(Activity a) {
		// Turning the collected texts into one string lets tests match substrings across all views
		// at once.
		return texts(a.getWindow().getDecorView()).toString();
	}

	/** 对话框里的确定/取消 */
	private static void dialogButton(String message, int id) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Checks the dialog title before clicking, so a click never lands on an unexpected dialog.
		assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		dialog.findViewById(id).performClick();
	}

	private String image(String name) throws Exception {
		// Writes a real 8x8 PNG so the publish screen gets an image file it can load.
		File f = new File(tmp.getRoot(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	@Test
	@Config(qualifiers = "h2000dp")
	public void listOpensDetail() throws Exception {
		// The tall h2000dp screen lets the list lay out enough rows for getChildAt to reach them.
		MyShareActivity a = openShares();
		ListView list = (ListView) a.findViewById(R.id.listview);
		assertTrue(texts(list).containsAll(Arrays.asList("阿明", "小龙虾", "这家很好吃", "1.2km|刚刚")));
		answer("getUserShareDetail", detail(2));
		// The share is at list position 1, after the row at position 0.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Activity d = next(a, MyShareDetailActivity.class);
		frames(() -> all(d).contains("改天去"));
		// The detail request names the share id from page 1: 4 + 1 = 5.
		assertEquals("5", server.last("getUserShareDetail").fields.get("userShareId"));
		assertTrue(all(d).contains("评论（1）"));
		assertTrue(all(d).contains("26岁"));
	}

	/** 分享的图片条: 复用的格子打开它现在显示的那张 */
	@Test
	public void aReusedPhotoCellOpensItsOwnPhoto() throws Exception {
		// The replace appends a second image to the share's image array, so the photo strip holds
		// two photos.
		MyShareActivity a = openShares(page(1, "小龙虾").replace("}]}]}",
				"},{\"id\":2,\"imageUrl\":\"http://img.example/s2.jpg\",\"imageThumbUrl\":\"http://img.example/s2.jpg\"}]}]}"));
		ListView list = (ListView) a.findViewById(R.id.listview);
		AdapterView<?> strip = (AdapterView<?>) list.getChildAt(1).findViewById(R.id.listview_photo);
		Adapter photos = strip.getAdapter();
		View cell = photos.getView(0, null, strip);
		// A cell made for photo 0 is reused as convertView for photo 1, so its click must report
		// 1, the position bound last.
		photos.getView(1, cell, strip).findViewById(R.id.iv_photo).performClick();
		assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("postion", -1));
	}

	@Test
	public void pagingOrderAndCache() throws Exception {
		MyShareActivity a = openShares();
		ListView list = (ListView) a.findViewById(R.id.listview);
		answer("queryUserShare", page(2, "烤鱼"));
		// Clicking the parent of the "see more" text, the footer row, requests page 2.
		View more = find(list, "查看更多");
		((View) more.getParent()).performClick();
		frames(() -> texts(list).contains("烤鱼"));
		assertEquals("2", server.last("queryUserShare").fields.get("pageNo"));
		// Page 2 is appended below page 1, and the footer goes away because page 2 has no next
		// page.
		assertTrue(texts(list).contains("小龙虾"));
		assertFalse(texts(list).contains("查看更多"));

		// 切到"最热": 从第 1 页重新取
		answer("queryUserShare", page(1, "火锅"));
		// tab2 reloads with orderFlag 1 from page 1 and replaces the list instead of appending to
		// it.
		a.findViewById(R.id.tab2).performClick();
		frames(() -> texts(list).contains("火锅"));
		assertEquals("1", server.last("queryUserShare").fields.get("orderFlag"));
		assertEquals("1", server.last("queryUserShare").fields.get("pageNo"));
		assertFalse(texts(list).contains("烤鱼"));

		// 再次打开: 先显示缓存的第 1 页, 服务器出错时提示并保留
		error("queryUserShare", 500, "服务器忙");
		// A new screen first shows the cached page 1, so with the server failing the toast appears
		// and the cached share stays listed.
		MyShareActivity again = Robolectric.buildActivity(MyShareActivity.class).setup().get();
		frames(() -> "服务器忙".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(texts(again.findViewById(R.id.listview)).contains("火锅"));
	}

	@Test
	public void publishChecksFieldsAndUploadsPhotos() throws Exception {
		MyShareActivity a = openShares();
		a.findViewById(R.id.layout_invite).performClick();
		// The publish screen does not start at once, so the test steps frames until a start is
		// recorded.
		frames(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
		MySharePublishActivity p = (MySharePublishActivity) next(a, MySharePublishActivity.class);
		View send = p.findViewById(R.id.btn_next);
		// Empty title, empty text and no photo are rejected in that order on the device; none
		// sends a request.
		send.performClick();
		assertEquals("主题不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) p.findViewById(R.id.et_title)).setText("周末去哪");
		send.performClick();
		assertEquals("说说你的感想，写点东西吧", ShadowToast.getTextOfLatestToast());
		((EditText) p.findViewById(R.id.et_sm)).setText("推荐一家店");
		send.performClick();
		assertEquals("最少要上传1张图片", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("addUserShare"));

		// 加号: 从相册选一张
		GridView grid = (GridView) p.findViewById(R.id.gridview);
		pickFromAlbum(p, image("a.png"));
		// The grid holds the picked photo plus the add cell, so the count is 2.
		assertEquals(2, grid.getAdapter().getCount());

		send.performClick();
		frames(() -> p.isFinishing());
		// The first photo is sent under the field imageFile_&_0 with the name photo_0.jpg.
		assertEquals("photo_0.jpg", server.last("addUserShare").fields.get("imageFile_&_0"));
		assertEquals("周末去哪", server.last("addUserShare").fields.get("title"));
		assertEquals("推荐一家店", server.last("addUserShare").fields.get("content"));
		// 发布成功: 列表从第 1 页刷新
		int before = server.requests().size();
		shadowOf(a).receiveResult(open, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		frames(() -> server.requests().size() > before);
		assertEquals("1", server.last("queryUserShare").fields.get("pageNo"));
	}

	@Test
	public void publishPhotoCanBeRemoved() throws Exception {
		signIn(USER);
		MySharePublishActivity p = Robolectric.buildActivity(MySharePublishActivity.class).setup().get();
		GridView grid = (GridView) p.findViewById(R.id.gridview);
		pickFromAlbum(p, image("a.png"));
		// Waits until the grid has laid out both the photo cell and the add cell.
		frames(() -> grid.getChildCount() == 2);

		// 点照片: 预览, 确认后删除
		grid.getChildAt(0).findViewById(R.id.iv_photo).performClick();
		Intent show = shadowOf(p).peekNextStartedActivityForResult().intent;
		MySharePhotoActivity photo = (MySharePhotoActivity) next(p, MySharePhotoActivity.class);
		// The preview shows the first photo of one.
		assertTrue(all(photo).contains("1/1"));
		shadowOf(photo).clickMenuItem(R.id.menu_option1);
		dialogButton("确认删除当前图片吗？", R.id.btn_cancel);
		// Cancelling the confirmation keeps both the photo and the preview.
		assertFalse(photo.isFinishing());
		shadowOf(photo).clickMenuItem(R.id.menu_option1);
		dialogButton("确认删除当前图片吗？", R.id.btn_sure);
		assertTrue(photo.isFinishing());
		shadowOf(p).receiveResult(show, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
		// The confirmed deletion comes back in the preview's result, and only the add cell
		// remains.
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void detailCommentLikeAndDelete() throws Exception {
		signIn(USER);
		answer("getUserShareDetail", detail(1));
		Activity d = Robolectric.buildActivity(MyShareDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyShareDetailActivity.class).putExtra("shareId", 5)).setup().get();
		frames(() -> all(d).contains("小龙虾"));

		SendMsgLayout bottom = (SendMsgLayout) d.findViewById(R.id.layout_bottom);
		// Child 1 of the bottom bar is the send button; an empty comment is refused without a
		// request.
		bottom.getChildAt(1).performClick();
		assertEquals("请写点儿什么吧", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("addComments"));
		// After a comment is added, the screen reloads the comment page, which now answers with
		// two entries.
		answer("queryCommentPage", "{\"pageNo\":1,\"totalCounts\":2,\"data\":[{\"id\":4,\"fullname\":\"小红\",\"content\":\"改天去\"},"
				+ "{\"id\":6,\"fullname\":\"小约\",\"content\":\"一起\"}]}");
		bottom.getEditTextView().setText("一起");
		bottom.getChildAt(1).performClick();
		frames(() -> all(d).contains("评论（2）"));
		String content = server.last("addComments").fields.get("content");
		// The comment is posted as one JSON string in the content field, holding objectId 5, type
		// 3 and the text.
		assertTrue(content, content.contains("\"objectId\":5") && content.contains("\"type\":3") && content.contains("\"content\":\"一起\""));
		assertEquals("3", server.last("queryCommentPage").fields.get("type"));

		// 点赞 / 取消
		TextView count = (TextView) d.findViewById(R.id.tv_laud_count);
		d.findViewById(R.id.layout_laud).performClick();
		// The count changes at once, before the like request is sent; the first tap sends type 0
		// with objectType 1.
		assertEquals("1", count.getText().toString());
		frames(() -> server.last("addUserLike") != null);
		assertEquals("0", server.last("addUserLike").fields.get("type"));
		assertEquals("1", server.last("addUserLike").fields.get("objectType"));
		d.findViewById(R.id.layout_laud).performClick();
		// A second tap undoes the like: a count of 0 is hidden and type 1 is sent.
		assertEquals(View.GONE, count.getVisibility());
		frames(() -> "1".equals(server.last("addUserLike").fields.get("type")));

		// 自己的分享可删除, 先确认
		shadowOf(d).clickMenuItem(R.id.menu_option1);
		dialogButton("确定删除当前分享信息吗?", R.id.btn_cancel);
		shadowOf(d).clickMenuItem(R.id.menu_option1);
		dialogButton("确定删除当前分享信息吗?", R.id.btn_sure);
		frames(() -> d.isFinishing());
		assertEquals("5", server.last("deleteUserShare").fields.get("userShareId"));
		// Cancel sends nothing, so exactly one delete request exists, sent after the confirm.
		assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("/deleteUserShare.do")).count());
		// After deleting, the screen finishes with RESULT_OK for the screen that opened it.
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
	}

	@Test
	public void detailErrorClosesScreen() throws Exception {
		signIn(USER);
		// A failing detail load shows the server's message and closes the screen.
		error("getUserShareDetail", 404, "分享已删除");
		Activity d = Robolectric.buildActivity(MyShareDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyShareDetailActivity.class).putExtra("shareId", 5)).setup().get();
		frames(() -> d.isFinishing());
		assertEquals("分享已删除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sharesOfOneUser() throws Exception {
		signIn(USER);
		// A bare Activity serves as the launch point, so only the intent the helper builds is
		// tested.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		answer("myUserShare", "{\"pageNo\":1,\"totalCounts\":0,\"data\":[]}");
		GoActivityHelper.goToMyShareActivity(from, 2, "阿明");
		Activity other = next(from, MyShareOtherActivity.class);
		// An empty page shows the empty-state text, and the title uses the name passed in.
		frames(() -> all(other).contains("鼓励TA去写分享,为他点赞~"));
		assertTrue(all(other).contains("阿明的分享"));
		assertEquals("2", server.last("myUserShare").fields.get("userId"));

		answer("myUserShare", page(1, "小龙虾"));
		// For the signed-in user's own id, the title reads as the user's own shares instead of the
		// name.
		GoActivityHelper.goToMyShareActivity(from, 1, "小约");
		Activity mine = next(from, MyShareOtherActivity.class);
		frames(() -> all(mine).contains("小龙虾"));
		assertTrue(all(mine).contains("我的分享"));
		ListView list = (ListView) mine.findViewById(R.id.listview);
		list.performItemClick(list.getChildAt(1), 1, 0);
		// Clicking the row opens the detail screen with share id 5 from page 1.
		assertEquals(5, shadowOf(mine).getNextStartedActivity().getIntExtra("shareId", 0));
	}

	/** 点加号, 选"相册", 相册交回这张图片 */
	private static void pickFromAlbum(MySharePublishActivity p, String path) throws Exception {
		GridView grid = (GridView) p.findViewById(R.id.gridview);
		frames(() -> grid.getChildCount() > 0);
		// The add cell is the grid's last child; in the dialog it opens, the negative button is
		// the album choice.
		grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_photo).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		frames(() -> shadowOf(p).peekNextStartedActivityForResult() != null);
		Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The album's answer is the picked file as a file URI.
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
	}

	/**
	 * Depth-first search for the first TextView whose whole text equals the given text; returns
	 * null if none matches.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
