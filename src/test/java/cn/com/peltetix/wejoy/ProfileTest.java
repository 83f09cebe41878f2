/*
 * Covers the 我的 tab, the user's own space and its edit screens, album upload, likes and visitors,
 * and another user's space. userTab signs in, stubs userCenter from CENTER and opens the tab.
 * space goes on to the user's space through laidOutFirst, which holds AsyncTask work until the
 * page has been set up. next asserts which activity was started before it builds it. count and
 * settle let tests notice the reload a screen makes after receiving a result.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.EditSignActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.MyCodeActivity;
import cn.com.peltetix.wejoy.activity.MySelfEditActivity;
import cn.com.peltetix.wejoy.activity.MySpaceActivity;
import cn.com.peltetix.wejoy.activity.MySpacePhotoActivity;
import cn.com.peltetix.wejoy.activity.OtherSpaceActivity;
import cn.com.peltetix.wejoy.activity.UserInfoEditActivity;
import cn.com.peltetix.wejoy.activity.UserLikeActivity;
import cn.com.peltetix.wejoy.activity.VisitHistoryActivity;
import cn.com.peltetix.wejoy.utils.DateHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.vo.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 个人资料与空间: 编辑, 相册, 赞, 访客 */
public class ProfileTest extends AppTestBase {

	/**
	 * Signed-in user for these tests; its userId 1 is what the userCenter, queryUserLikeList and
	 * userAccessList requests are expected to carry.
	 */
	private static final String USER = "{\"id\":1,\"userId\":1,\"nickName\":\"小约\",\"fullname\":\"小约\",\"username\":\"13800000000\"}";

	/** 用户中心: 自己的资料与各项计数 */
	private static final String CENTER = "{\"userInfo\":{\"id\":1,\"userCode\":\"100001\",\"fullname\":\"林小约\",\"gender\":2,"
			+ "\"age\":28,\"birth\":\"1996-03-12\",\"shortDesc\":\"周末喜欢看电影、吃火锅\",\"starDesc\":\"双鱼座\"},"
			+ "\"userPayScore\":35.0,\"likeCount\":18,\"attentUserCount\":6,\"userFriendCount\":4,\"customCount\":1,\"orderCount\":2,"
			+ "\"createCount\":2,\"joinCount\":3,\"placeCount\":3,%s\"userPhotoList\":[],"
			+ "\"userAccessList\":{\"pageNo\":1,\"totalCounts\":2,\"data\":[]}}";

	private static Activity next(Activity from, Class<? extends Activity> expected) {
		// If nothing was started, intent is null and the next line fails with a
		// NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	private static String all(Activity a) {
		// Joins every text with ", " through List.toString, so one contains check can span
		// neighbouring views, as in profileOpensSpace.
		return texts(a.getWindow().getDecorView()).toString();
	}

	private long count(String name) {
		// Counts requests whose path ends in /name.do.
		return server.requests().stream().filter(r -> r.path.endsWith("/" + name + ".do")).count();
	}

	/** 主界面"我的" */
	private MainActivity userTab(String extra) throws Exception {
		// extra fills the %s slot just before "userPhotoList", so a non-empty extra must end with
		// a comma to keep the JSON valid.
		signIn(USER);
		answer("userCenter", String.format(CENTER, extra));
		MainActivity m = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
		// Switches to the user tab; the wait below ensures its userCenter reply has been rendered.
		m.findViewById(R.id.layout_user).performClick();
		waitFor(() -> all(m).contains("林小约"));
		return m;
	}

	/**
	 * 空间页在列表第一次排版前就拿到资料时, 适配器还没有行可填 (真机上网络总比排版慢; 这里的服务器很快):
	 * 先让页面排版, 再放行它的后台请求.
	 */
	private static Activity laidOutFirst(Activity from, Class<? extends Activity> expected) {
		// While the override is active, each AsyncTask's runnable is queued here instead of
		// running.
		List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		Activity a;
		try {
			a = next(from, expected);
		} finally {
			// Restored in finally so that later tasks run normally even if next fails its
			// assertion.
			ShadowPausedAsyncTask.overrideExecutor(null);
		}
		// The held work runs only after setup has laid out the page, and in the order it was
		// submitted.
		for (Runnable r : held) {
			AsyncTask.SERIAL_EXECUTOR.execute(r);
		}
		return a;
	}

	/** "我的" -> 编辑资料 -> 我的空间 */
	private MySpaceActivity space(String extra) throws Exception {
		MainActivity m = userTab(extra);
		// The edit link goes to the user's space, whose background load is held until after
		// layout.
		m.findViewById(R.id.tv_edit).performClick();
		MySpaceActivity s = (MySpaceActivity) laidOutFirst(m, MySpaceActivity.class);
		waitFor(() -> all(s).contains("周末喜欢看电影、吃火锅"));
		return s;
	}

	@Test
	public void profileOpensSpace() throws Exception {
		MainActivity m = userTab("");
		String user = all(m);
		// 发起 = 定制 1 + 参加 3 + 创建 2; 访客为访问列表的总数
		assertTrue(user, user.contains("林小约, 1, 编辑资料, 6, 发起, 18, 赞, 2, 访客"));
		// The user tab loads the signed-in user's own center.
		assertEquals("1", server.last("userCenter").fields.get("userId"));
		m.findViewById(R.id.tv_edit).performClick();
		MySpaceActivity s = (MySpaceActivity) laidOutFirst(m, MySpaceActivity.class);
		waitFor(() -> all(s).contains("周末喜欢看电影、吃火锅"));
		assertTrue(all(s).contains("双鱼座"));
		// 我的二维码: the user's code as a QR image
		s.findViewById(R.id.layout_code).performClick();
		// The QR image is drawn asynchronously, hence the wait for a drawable.
		ImageView qr = (ImageView) next(s, MyCodeActivity.class).findViewById(R.id.iv_code);
		waitFor(() -> qr.getDrawable() != null);
		assertEquals("100001", OrderCouponTest.qrText(qr));
	}

	@Test
	public void signIsEditedAndSent() throws Exception {
		MySpaceActivity s = space("");
		s.findViewById(R.id.iv_edit_sign).performClick();
		// The intent is peeked, not taken, so next can still consume it; it is kept for delivering
		// the result.
		Intent open = shadowOf(s).peekNextStartedActivityForResult().intent;
		EditSignActivity e = (EditSignActivity) next(s, EditSignActivity.class);
		EditText sign = (EditText) e.findViewById(R.id.et_sign);
		assertEquals("周末喜欢看电影、吃火锅", sign.getText().toString());
		sign.setText("");
		shadowOf(e).clickMenuItem(R.id.menu_option1);
		// An empty signature is refused before any request.
		assertEquals("签名信息不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("updateUserShortDesc"));
		// 最多 30 个字
		sign.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的");
		// The field caps input at 30 characters, and the counter shows 30/30.
		assertEquals(30, sign.length());
		assertEquals("30/30", ((TextView) e.findViewById(R.id.tv_count)).getText().toString());

		sign.setText("爱爬山");
		shadowOf(e).clickMenuItem(R.id.menu_option1);
		waitFor(() -> e.isFinishing());
		assertEquals("爱爬山", server.last("updateUserShortDesc").fields.get("shortDesc"));
		// the space's own loads are done before its reload is counted
		settle();
		long before = count("userCenter");
		shadowOf(s).receiveResult(open, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
		waitFor(() -> count("userCenter") > before);
	}

	@Test
	public void detailChecksNicknameAndSendsFields() throws Exception {
		// The extra ends with a comma, and its height 172 must be carried into the saved content.
		MySpaceActivity s = space("\"userInfoExtra\":{\"height\":172,\"school\":\"清华\"},");
		s.findViewById(R.id.iv_edit_detail).performClick();
		MySelfEditActivity e = (MySelfEditActivity) next(s, MySelfEditActivity.class);
		EditText nick = (EditText) e.findViewById(R.id.et_nick);
		assertEquals("林小约", nick.getText().toString());
		nick.setText("");
		shadowOf(e).clickMenuItem(R.id.menu_option1);
		assertEquals("请输入昵称,不能为空", ShadowToast.getTextOfLatestToast());
		// Seven Chinese characters break the six-character limit for Chinese nicknames.
		nick.setText("七个汉字的昵称");
		shadowOf(e).clickMenuItem(R.id.menu_option1);
		assertEquals("昵称最多6个汉字或12个英文字母", ShadowToast.getTextOfLatestToast());
		// Thirteen letters break the twelve-character limit.
		nick.setText("abcdefghijklm");
		shadowOf(e).clickMenuItem(R.id.menu_option1);
		assertEquals("昵称不能超过12个字符", ShadowToast.getTextOfLatestToast());
		// None of the rejected nicknames reached the server.
		assertNull(server.last("updateUserInfoExtra"));

		// 小约ab (two Chinese characters plus two letters) passes both checks.
		nick.setText("小约ab");
		e.findViewById(R.id.layout_blood).performClick();
		// Item 1 of the blood-type list is A型.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		assertEquals("A型", ((TextView) e.findViewById(R.id.tv_blood)).getText().toString());
		((EditText) e.findViewById(R.id.et_school)).setText("北京大学");
		error("updateUserInfoExtra", 1002, "资料保存失败");
		error("updateUserShortDesc", 1002, "资料保存失败");
		shadowOf(e).clickMenuItem(R.id.menu_option1);
		// Waits for both requests, because the extra info and the signature are sent separately.
		waitFor(() -> "资料保存失败".equals(ShadowToast.getTextOfLatestToast()) && server.last("updateUserShortDesc") != null);
		// With both requests failing, the edit page stays open.
		assertFalse(e.isFinishing());
		String content = server.last("updateUserInfoExtra").fields.get("content");
		// The content keeps the untouched height and birth alongside the edited fields.
		assertTrue(content, content.contains("\"fullname\":\"小约ab\"") && content.contains("\"blood\":\"A型\"")
				&& content.contains("\"school\":\"北京大学\"") && content.contains("\"height\":172") && content.contains("\"birth\""));
		assertEquals("周末喜欢看电影、吃火锅", server.last("updateUserShortDesc").fields.get("shortDesc"));
	}

	@Test
	public void detailWithoutExtraInfoKeepsTheSignature() throws Exception {
		// No userInfoExtra is given here, yet saving must still send the existing signature and
		// return the new nickname.
		MySpaceActivity s = space("");
		s.findViewById(R.id.iv_edit_detail).performClick();
		MySelfEditActivity e = (MySelfEditActivity) next(s, MySelfEditActivity.class);
		((EditText) e.findViewById(R.id.et_nick)).setText("小约");
		shadowOf(e).clickMenuItem(R.id.menu_option1);
		waitFor(() -> e.isFinishing());
		assertEquals("周末喜欢看电影、吃火锅", server.last("updateUserShortDesc").fields.get("shortDesc"));
		assertTrue(shadowOf(e).getResultIntent().getStringExtra("jsonData").contains("\"fullname\":\"小约\""));
	}

	@Test
	public void albumUploadsPhoto() throws Exception {
		MySpaceActivity s = space("");
		s.findViewById(R.id.layout_photo).performClick();
		// The album also receives its data only after it has been laid out.
		MySpacePhotoActivity p = (MySpacePhotoActivity) laidOutFirst(s, MySpacePhotoActivity.class);
		GridView grid = (GridView) p.findViewById(R.id.gv_album);
		// With an empty photo list, the grid has exactly one cell.
		waitFor(() -> grid != null && grid.getChildCount() == 1);
		// the album's own first load is done before the upload's reload is counted
		settle();
		grid.getChildAt(0).findViewById(R.id.iv_photo).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Lets the delayed start of the pick intent run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		long before = count("userCenter");
		// An 8×8 PNG is returned as the picked image; the upload is followed by a userCenter
		// reload.
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(image("a.png")))));
		waitFor(() -> count("userCenter") > before);
		assertEquals("photo.jpg", server.last("uploadPhoto").fields.get("imageFile"));
		assertEquals("photo", server.last("uploadPhoto").fields.get("type"));
	}

	@Test
	public void likesAndVisitorsLeadToSpaces() throws Exception {
		MainActivity m = userTab("");
		// Likes are queried with objectType 2 and objectId 1, the signed-in user's id.
		answer("queryUserLikeList", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"userId\":2,\"fullname\":\"阿明\",\"age\":26,\"gender\":1}]}");
		m.findViewById(R.id.layout_like).performClick();
		Activity likes = next(m, UserLikeActivity.class);
		waitFor(() -> all(likes).contains("阿明"));
		assertEquals("1", server.last("queryUserLikeList").fields.get("objectId"));
		assertEquals("2", server.last("queryUserLikeList").fields.get("objectType"));
		ListView list = (ListView) likes.findViewById(R.id.listview);
		// Position 1 is the first liker, so the other user's space opens with userId 2.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent other = shadowOf(likes).getNextStartedActivity();
		assertEquals(OtherSpaceActivity.class.getName(), other.getComponent().getClassName());
		assertEquals(2, other.getIntExtra("userId", 0));

		// 访客: 翻页
		answer("userAccessList", "{\"pageNo\":1,\"totalCounts\":2,\"haveNextPage\":true,\"data\":[{\"userId\":3,\"fullname\":\"小红\"}]}");
		m.findViewById(R.id.layout_visit).performClick();
		Activity visits = next(m, VisitHistoryActivity.class);
		waitFor(() -> all(visits).contains("小红"));
		assertEquals("1", server.last("userAccessList").fields.get("userId"));
		answer("userAccessList", "{\"pageNo\":2,\"totalCounts\":2,\"haveNextPage\":false,\"data\":[{\"userId\":4,\"fullname\":\"小刚\"}]}");
		((View) find(visits.findViewById(R.id.listview), "查看更多").getParent()).performClick();
		waitFor(() -> all(visits).contains("小刚"));
		assertEquals("2", server.last("userAccessList").fields.get("pageNo"));
		// Page 2 is appended, and page 1's 小红 stays listed.
		assertTrue(all(visits).contains("小红"));
	}

	@Test
	public void otherSpaceLikeFollowAndError() throws Exception {
		signIn(USER);
		// friendStatus 0 makes the page offer 关注Ta.
		answer("userCenter", "{\"userInfo\":{\"id\":2,\"fullname\":\"阿明\",\"gender\":1,\"age\":26},\"likeCount\":4,\"friendStatus\":0}");
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		GoActivityHelper.goUserInfoActivity(a, 2, "阿明");
		Activity o = next(a, OtherSpaceActivity.class);
		waitFor(() -> all(o).contains("关注Ta"));
		assertEquals("2", server.last("userCenter").fields.get("userId"));

		answer("addUserLike", "{\"likeCount\":5}");
		o.findViewById(R.id.layout_praise).performClick();
		// The like count comes from the reply's likeCount.
		waitFor(() -> "5".equals(((TextView) o.findViewById(R.id.tv_praise_count)).getText().toString()));
		assertEquals("2", server.last("addUserLike").fields.get("objectType"));
		assertEquals("2", server.last("addUserLike").fields.get("objectId"));

		answer("addUserAttent", "{\"status\":1,\"fansCount\":10}");
		o.findViewById(R.id.layout_friend).performClick();
		waitFor(() -> all(o).contains("取消关注"));
		// The first follow sends type 0; once status 1 is returned, the next tap sends type 1.
		assertEquals("0", server.last("addUserAttent").fields.get("type"));
		assertEquals("2", server.last("addUserAttent").fields.get("attentUserId"));

		error("addUserAttent", 1003, "关注失败");
		o.findViewById(R.id.layout_friend).performClick();
		waitFor(() -> "关注失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", server.last("addUserAttent").fields.get("type"));
		// A failed unfollow keeps the 取消关注 label.
		assertTrue(all(o).contains("取消关注"));
	}

	/** 别人的空间关掉时, 没放过的语音播放器也释放 */
	@Test
	public void otherSpaceReleasesItsPlayerWhenClosed() throws Exception {
		signIn(USER);
		answer("userCenter", "{\"userInfo\":{\"id\":2,\"fullname\":\"阿明\",\"gender\":1,\"age\":26},\"likeCount\":4,\"friendStatus\":0}");
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		GoActivityHelper.goUserInfoActivity(a, 2, "阿明");
		// The controller is kept so the full lifecycle can be driven down to destroy.
		ActivityController<OtherSpaceActivity> o = Robolectric.buildActivity(OtherSpaceActivity.class,
				shadowOf(a).getNextStartedActivity()).setup();
		// The private field is read by name, so renaming it breaks this test.
		MediaPlayer player = ReflectionHelpers.getField(o.get(), "mMediaPlayer");
		o.pause().stop().destroy();
		// END is the state a released player reaches.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void oldEditScreenChecksFields() throws Exception {
		MySpaceActivity s = space("");
		// Builds the user that the old edit screen receives as input.
		UserInfo u = new UserInfo();
		u.setFullname("林小约");
		u.setShortDesc("爱看电影");
		u.setBirth(DateHelper.toDate("1996-03-12", "yyyy-MM-dd"));
		GoActivityHelper.goToEditUserActivity(s, u);
		Activity e = next(s, UserInfoEditActivity.class);
		EditText name = (EditText) e.findViewById(R.id.et_name);
		// A name of only a space is refused as empty.
		name.setText(" ");
		shadowOf(e).clickMenuItem(R.id.menu_option1);
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) e.findViewById(R.id.et_desc)).setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
		name.setText("小约");
		shadowOf(e).clickMenuItem(R.id.menu_option1);
		assertEquals("个性签名最多30个汉字或者30个英文字母", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("updateUserInfo"));
		((EditText) e.findViewById(R.id.et_desc)).setText("爱看电影");
		shadowOf(e).clickMenuItem(R.id.menu_option1);
		waitFor(() -> e.isFinishing());
		// The date is sent with a midnight time appended.
		assertEquals("1996-03-12 00:00:00", server.last("updateUserInfo").fields.get("birth"));
		assertEquals("小约", server.last("updateUserInfo").fields.get("fullname"));
		assertEquals("小约", shadowOf(e).getResultIntent().getStringExtra("fullname"));
	}

	private String image(String name) throws Exception {
		// Writes an 8×8 PNG into the test's temporary folder and returns its path.
		File f = new File(tmp.getRoot(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	private static View find(View v, String text) {
		// Depth-first search that returns the first TextView whose text matches exactly, or null
		// when none does.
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
