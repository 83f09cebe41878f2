/*
 * Drives the group screens under Robolectric against a scripted server, one user path per test.
 * Each test queues answers or errors with answer and error before the tap that sends the request.
 * It then builds each screen from the intent the previous screen started, clicks views and waits
 * for text or a toast. Last, it checks the fields of the newest request of a given name through
 * server.last. Setup signs in and fixes a position that tearDown clears again. Shared helpers walk
 * the creation form's photo and label dialogs and search view trees for visible text.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.BuildCrowdActivity3;
import cn.com.peltetix.wejoy.activity.BuildCrowdActivty2;
import cn.com.peltetix.wejoy.activity.DiscussActivity;
import cn.com.peltetix.wejoy.activity.DiscussListActivity;
import cn.com.peltetix.wejoy.activity.GroupCodeActivity;
import cn.com.peltetix.wejoy.activity.GroupListActivity;
import cn.com.peltetix.wejoy.activity.GroupMemberActivity;
import cn.com.peltetix.wejoy.activity.GroupRequestListActivity;
import cn.com.peltetix.wejoy.activity.GroupSettingActivity;
import cn.com.peltetix.wejoy.activity.InviteGroupMemberActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.MyGroupDetailsActivity;
import cn.com.peltetix.wejoy.vo.GroupDetailsBean;
import cn.com.peltetix.wejoy.utils.UserStateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.core.PoiInfo;
import com.easemob.chatui.activity.ChatActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 22: groups — create one (place, photo, name, introduction, labels), its details, chat,
 * members, settings.
 */
public class GroupsJobTest extends AppTestBase {

	/**
	 * Detail of group 31 used as the getGroupDetail answer. Its code field is the text the QR test
	 * expects to decode, and blanking that field gives the case with no code.
	 */
	static final String GROUP = "{\"id\":31,\"emId\":\"1461230031\",\"name\":\"周末电影\",\"description\":\"每周末一起看电影的朋友们\","
			+ "\"isOwner\":1,\"memberCount\":1,\"code\":\"wejoy://group/31\",\"labels\":[]}";

	/**
	 * Every test starts signed in as ChatJobTest.ME, with a fixed position both in the
	 * wejoy.location property and in the saved location.
	 */
	@Before
	public void signedInHere() {
		// Signing in comes before saving the location, so the position is saved for the signed-in
		// user state.
		signIn(ChatJobTest.ME);
		System.setProperty("wejoy.location", "113.3302,23.1376,广州市,天河区,天河路208号");
		// 主界面定位后存下的位置
		UserStateUtil.getInstace().saveLocationTemp("113.3302,23.1376");
	}

	/**
	 * Clears the property so the next test does not inherit a location fix.
	 */
	@After
	public void noFix() {
		System.clearProperty("wejoy.location");
	}

	@Test
	public void placeSearchWorksWithoutALocationFix() throws Exception {
		// Removes the fix that setUp gave, so the place screen shows its location-failure toast,
		// and a typed search must still fill the result list.
		System.clearProperty("wejoy.location");
		BuildCrowdActivty2 place = Robolectric.buildActivity(BuildCrowdActivty2.class,
				new Intent(RuntimeEnvironment.getApplication(), BuildCrowdActivty2.class)).setup().get();
		waitFor(() -> "获取位置信息失败.".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) place.findViewById(R.id.custom_input_search_query)).setText("太古汇");
		place.findViewById(R.id.btnSearch).performClick();
		ListView found = (ListView) place.findViewById(R.id.list_view);
		waitFor(() -> texts(found).contains("太古汇"));
	}

	@Test
	public void createGroupThenChatInIt() throws Exception {
		BuildCrowdActivty2 place = Robolectric.buildActivity(BuildCrowdActivty2.class,
				new Intent(RuntimeEnvironment.getApplication(), BuildCrowdActivty2.class)).setup().get();
		// The first pager page lists nearby places, and waiting for a non-empty adapter means the
		// nearby query has come back.
		ListView offices = (ListView) place.findViewById(R.id.pager_group_ok).findViewById(R.id.listview);
		waitFor(() -> offices.getAdapter() != null && offices.getAdapter().getCount() > 0);
		// Scans every row and keeps the last one whose PoiInfo name matches. It stays -1 when no
		// row has that name.
		int taikoo = -1;
		for (int i = 0; i < offices.getAdapter().getCount(); i++) {
			if ("太古汇".equals(((PoiInfo) offices.getAdapter().getItem(i)).name)) {
				taikoo = i;
			}
		}
		offices.performItemClick(null, taikoo, 0);
		// The menu's first option moves on to step two, and the started intent carries the chosen
		// place's name as the address extra.
		shadowOf(place).clickMenuItem(R.id.menu_option1);
		Intent next = shadowOf(place).getNextStartedActivity();
		assertEquals("太古汇", next.getStringExtra("address"));

		// Step two is built from the exact intent step one started, so it receives the address and
		// position that step one chose.
		BuildCrowdActivity3 info = Robolectric.buildActivity(BuildCrowdActivity3.class, next).setup().get();
		pickPhoto(info);
		((EditText) info.findViewById(R.id.et_delete_crowd_name)).setText("周末电影");
		((EditText) info.findViewById(R.id.et_introduct_crowd)).setText("每周末一起看电影的朋友们");
		chooseLabel(info, "电影");
		// Queued before the done tap, so the create request finds this answer. The answer's id 31
		// matches GROUP.
		answer("createEmGroup", "{\"id\":31,\"emId\":\"1461230031\",\"name\":\"周末电影\"}");
		shadowOf(info).clickMenuItem(R.id.menu_option1);
		waitFor(() -> info.isFinishing());
		// The new group goes up as one JSON string in the content field. Parsing it shows the name
		// typed here, the place from step one and the first chosen label.
		JSONObject sent = JSON.parseObject(server.last("createEmGroup").fields.get("content"));
		assertEquals("周末电影", sent.getString("name"));
		assertEquals("太古汇", sent.getString("groupAddress"));
		assertEquals("电影", sent.getJSONArray("labels").getJSONObject(0).getString("name"));

		// Queued before the details screen is built from the intent the form started when it
		// finished.
		answer("getGroupDetail", GROUP);
		next = shadowOf(info).getNextStartedActivity();
		MyGroupDetailsActivity details = Robolectric.buildActivity(MyGroupDetailsActivity.class, next).setup().get();
		// Waits for the chat label to appear before reading the group name off the page.
		waitFor(() -> texts(root(details)).contains("聊聊天"));
		assertTrue(texts(root(details)).contains("周末电影"));

		// The bottom bar opens the group chat, whose action bar title is the group name.
		details.findViewById(R.id.layout_bottom_group_details).performClick();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
		assertEquals("周末电影", chat.getSupportActionBar().getTitle());
	}

	@Test
	public void groupNeedsPhotoNameIntroductionAndLabels() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuildCrowdActivity3.class);
		intent.putExtra("address", "太古汇");
		intent.putExtra("position", "113.339,23.1397");
		BuildCrowdActivity3 info = Robolectric.buildActivity(BuildCrowdActivity3.class, intent).setup().get();
		// The checks run in a fixed order, each failing with its own toast. The photo comes first,
		// then the name is required and must be 2 to 10 characters, so one character fails and
		// four pass. Then the introduction is required and must be 10 to 300 characters, so five
		// fail and twelve pass. Labels come last.
		assertEquals("请选择照片", done(info));
		pickPhoto(info);
		assertEquals("请填写群名称", done(info));
		((EditText) info.findViewById(R.id.et_delete_crowd_name)).setText("影");
		assertEquals("请填写2——10字的群名称", done(info));
		((EditText) info.findViewById(R.id.et_delete_crowd_name)).setText("周末电影");
		assertEquals("请填写群简介", done(info));
		((EditText) info.findViewById(R.id.et_introduct_crowd)).setText("一起看电影");
		assertEquals("请填写10—300字的群简介", done(info));
		((EditText) info.findViewById(R.id.et_introduct_crowd)).setText("每周末一起看电影的朋友们");
		assertEquals("请选择群标签", done(info));
		// None of the failed taps may reach the server.
		assertNull(server.last("createEmGroup"));
	}

	@Test
	public void membersLoadAllPagesAndTheOwnerRemovesOne() throws Exception {
		answer("getGroupDetail", GROUP);
		MyGroupDetailsActivity details = openDetails();
		waitFor(() -> texts(root(details)).contains("聊聊天"));
		// Page 1 reports haveNextPage true, so the members screen goes on to ask for page 2.
		answer("queryGroupMemberList", "{\"pageNo\":1,\"haveNextPage\":true,\"data\":[{\"id\":1,\"objectId\":1,\"nickName\":\"小约\",\"roleType\":1}]}");
		details.findViewById(R.id.tv_member_num).performClick();
		Intent next = shadowOf(details).getNextStartedActivity();
		assertEquals(31, next.getIntExtra("groupId", 0));
		// Only create() runs here, which sends the page 1 request while the screen is not yet
		// started, so that answer can be swapped before page 2 is asked for.
		ActivityController<GroupMemberActivity> controller = Robolectric.buildActivity(GroupMemberActivity.class, next).create();
		// 第一页的回答读走后(服务器读完回答才记下请求)才换成第二页; 接着取下一页要等主线程处理完第一页
		while (server.last("queryGroupMemberList") == null) {
			Thread.sleep(20);
		}
		answer("queryGroupMemberList", "{\"pageNo\":2,\"haveNextPage\":false,\"data\":[{\"id\":2,\"objectId\":2,\"nickName\":\"小明\",\"roleType\":0}]}");
		// Starting and resuming lets the main thread handle page 1 and request page 2.
		GroupMemberActivity members = controller.start().resume().visible().get();
		waitFor(() -> texts(root(members)).contains("小明"));
		assertTrue(texts(root(members)).contains("小约"));
		// pageNo 2 on the newest request proves the second page was fetched, and both pages' names
		// are on screen.
		assertEquals("2", server.last("queryGroupMemberList").fields.get("pageNo"));
		assertEquals("31", server.last("queryGroupMemberList").fields.get("groupId"));

		// Clicks the first visible 管理 found depth-first, then confirms in the dialog. The request
		// names member 2 in group 31, and that row leaves the list.
		find(root(members), "管理").performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		waitFor(() -> "已移出本群".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", server.last("deleteGroupMember").fields.get("memberId"));
		assertEquals("31", server.last("deleteGroupMember").fields.get("groupId"));
		assertTrue(!texts(root(members)).contains("小明"));
	}

	@Test
	public void ownerDissolvesTheGroupAndAServerErrorIsShown() throws Exception {
		answer("getGroupDetail", GROUP);
		MyGroupDetailsActivity details = openDetails();
		waitFor(() -> texts(root(details)).contains("聊聊天"));
		// The first menu option on the owner's details opens settings, which offers dissolving the
		// group.
		shadowOf(details).clickMenuItem(R.id.menu_option1);
		Intent next = shadowOf(details).getNextStartedActivity();
		GroupSettingActivity settings = Robolectric.buildActivity(GroupSettingActivity.class, next).setup().get();
		assertTrue(texts(root(settings)).contains("解散本群"));

		// A server error code 2001 shows its message as a toast, and the group id is still sent.
		error("deleteEmGroup", 2001, "群里还有成员");
		settings.findViewById(R.id.ll_gout_group).performClick();
		waitFor(() -> "群里还有成员".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("31", server.last("deleteEmGroup").fields.get("groupId"));

		// Success uses an empty answer. A fresh settings screen from the same intent dissolves the
		// group, shows the done toast and returns to MainActivity.
		answer("deleteEmGroup", "");
		GroupSettingActivity again = Robolectric.buildActivity(GroupSettingActivity.class, next).setup().get();
		again.findViewById(R.id.ll_gout_group).performClick();
		waitFor(() -> "该群组已解散！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theGroupCodeShowsTheGroupsQrCode() throws Exception {
		answer("getGroupDetail", GROUP);
		MyGroupDetailsActivity details = openDetails();
		waitFor(() -> texts(root(details)).contains("聊聊天"));
		details.findViewById(R.id.rl_group_code).performClick();
		GroupCodeActivity code = Robolectric.buildActivity(GroupCodeActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
		ImageView image = (ImageView) code.findViewById(R.id.iv_code);
		// The code image is set once it becomes a BitmapDrawable.
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// Reads the bitmap as ARGB ints, binarizes it and decodes it with the ZXing QR reader,
		// which must give back GROUP's code string.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		BinaryBitmap qr = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
		assertEquals("wejoy://group/31", new QRCodeReader().decode(qr).getText());
		assertTrue(texts(root(code)).contains("周末电影"));

		Intent noCode = new Intent(RuntimeEnvironment.getApplication(), GroupCodeActivity.class);
		// The bean is passed straight in as the groupDetailsBean extra with its code blanked, so
		// no server call is involved, and setup alone shows the failure toast.
		noCode.putExtra("groupDetailsBean", JSON.parseObject(GROUP.replace("wejoy://group/31", ""), GroupDetailsBean.class));
		Robolectric.buildActivity(GroupCodeActivity.class, noCode).setup();
		assertEquals("获取二维码失败.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aJoinRequestIsAgreedFromTheNoticePage() throws Exception {
		// A pending request with status 0 shows an 同意 button.
		answer("queryUserRequestList", "[{\"id\":61,\"groupId\":22,\"nickName\":\"赵一鸣\",\"content\":\"申请加入三里屯吃货联盟\",\"status\":0,\"dateId\":1}]");
		GroupRequestListActivity requests = Robolectric.buildActivity(GroupRequestListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), GroupRequestListActivity.class)).setup().get();
		waitFor(() -> texts(root(requests)).contains("同意"));
		// Both answers are queued before the click. The second, with status 1, serves the list
		// reload that follows agreeing, which shows 已加入.
		answer("disposeUserRequest", "已同意");
		answer("queryUserRequestList", "[{\"id\":61,\"groupId\":22,\"nickName\":\"赵一鸣\",\"content\":\"申请加入三里屯吃货联盟\",\"status\":1,\"dateId\":1}]");
		find(root(requests), "同意").performClick();
		waitFor(() -> texts(root(requests)).contains("已加入"));
		assertEquals("已同意", ShadowToast.getTextOfLatestToast());
		// The agreement names request 61 and sends type 0.
		assertEquals("61", server.last("disposeUserRequest").fields.get("requestId"));
		assertEquals("0", server.last("disposeUserRequest").fields.get("type"));
	}

	@Test
	public void aDiscussionNeedsTwoPeople() throws Exception {
		answer("queryNewUserFriendList", "{\"pageNo\":1,\"totalCounts\":2,\"data\":[{\"userId\":2,\"fullname\":\"小明\"},{\"userId\":3,\"fullname\":\"小红\"}]}");
		DiscussListActivity discussions = Robolectric.buildActivity(DiscussListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DiscussListActivity.class)).setup().get();
		shadowOf(discussions).clickMenuItem(R.id.menu_more1);
		DiscussActivity pick = Robolectric.buildActivity(DiscussActivity.class, shadowOf(discussions).getNextStartedActivity()).setup().get();
		ListView friends = (ListView) pick.findViewById(R.id.list_friends);
		waitFor(() -> texts(root(pick)).contains("小红"));
		// Picks one friend only. The done tap then stops at the at-least-two toast and creates
		// nothing.
		friends.performItemClick(null, 1, 0);
		pick.findViewById(R.id.complete).performClick();
		assertEquals("最少选择两人", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("createEmDiscuss"));

		// With rows 1 and 2 picked the counter reads two. The request joins the user ids with
		// commas, giving 2,3, and the chat opens on the new group's emId.
		friends.performItemClick(null, 2, 0);
		assertTrue(texts(root(pick)).contains("已选择2人"));
		answer("createEmDiscuss", "{\"id\":42,\"emId\":\"1461230042\",\"name\":\"小明、小红\",\"memberCount\":3}");
		pick.findViewById(R.id.complete).performClick();
		waitFor(() -> pick.isFinishing());
		assertEquals("2,3", server.last("createEmDiscuss").fields.get("members"));
		Intent chat = shadowOf(pick).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("1461230042", chat.getStringExtra("groupId"));
	}

	@Test
	public void membersPickedFromAGroupJoinTheDiscussionChoice() throws Exception {
		answer("queryNewUserFriendList", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"userId\":2,\"fullname\":\"小明\"}]}");
		DiscussActivity pick = Robolectric.buildActivity(DiscussActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), DiscussActivity.class)).setup().get();
		waitFor(() -> texts(root(pick)).contains("小明"));
		((ListView) pick.findViewById(R.id.list_friends)).performItemClick(null, 1, 0);
		answer("queryGroupList", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"id\":21,\"emId\":\"1461230001\",\"name\":\"朝阳周末电影群\",\"memberCount\":2}]}");
		pick.findViewById(R.id.my_group_layout).performClick();
		ShadowActivity.IntentForResult toGroups = shadowOf(pick).getNextStartedActivityForResult();
		GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class, toGroups.intent).setup().get();
		// The group row shows the name with its member count in brackets, 2 here.
		waitFor(() -> texts(root(groups)).contains("朝阳周末电影群(2)"));

		answer("queryGroupMemberList", "{\"pageNo\":1,\"totalCounts\":2,\"data\":[{\"id\":2,\"objectId\":2,\"nickName\":\"小明\"},{\"id\":5,\"objectId\":5,\"nickName\":\"老王\"}]}");
		((ListView) groups.findViewById(R.id.listview)).performItemClick(null, 1, 0);
		ShadowActivity.IntentForResult toMembers = shadowOf(groups).getNextStartedActivityForResult();
		InviteGroupMemberActivity members = Robolectric.buildActivity(InviteGroupMemberActivity.class, toMembers.intent).setup().get();
		waitFor(() -> texts(root(members)).contains("老王"));
		// The members page asks for the group the clicked row belongs to, id 21.
		assertEquals("21", server.last("queryGroupMemberList").fields.get("groupId"));
		((ListView) members.findViewById(R.id.list_friends)).performItemClick(null, 1, 0);
		shadowOf(members).clickMenuItem(R.id.menu_invite_complete);

		// 选的人一层层交回发起讨论的页面
		shadowOf(groups).receiveResult(toMembers.intent, Activity.RESULT_OK, shadowOf(members).getResultIntent());
		// The group list passes the members' result straight on to the discussion screen, which
		// must then count its picks.
		shadowOf(pick).receiveResult(toGroups.intent, Activity.RESULT_OK, shadowOf(groups).getResultIntent());
		waitFor(() -> texts(root(pick)).contains("已选择2人"));
		answer("createEmDiscuss", "{\"id\":42,\"emId\":\"1461230042\",\"name\":\"小明、老王\",\"memberCount\":3}");
		pick.findViewById(R.id.complete).performClick();
		waitFor(() -> server.last("createEmDiscuss") != null);
		// Id 2 is both the picked friend and a group member, yet the count is two and the ids are
		// 2,5, so a person picked twice is sent once.
		assertEquals("2,5", server.last("createEmDiscuss").fields.get("members"));
	}

	/** 已选的人在群成员页取消勾选, 就不再交回 */
	@Test
	public void aChosenMemberUntickedInTheGroupIsNotReturned() throws Exception {
		answer("queryGroupMemberList", "{\"pageNo\":1,\"totalCounts\":2,\"data\":[{\"id\":2,\"objectId\":2,\"nickName\":\"小明\"},{\"id\":5,\"objectId\":5,\"nickName\":\"老王\"}]}");
		Bundle bundle = new Bundle();
		bundle.putInt("groupId", 21);
		// Ids already chosen arrive as idList inside a bundle extra, and the result comes back in
		// the same shape.
		bundle.putIntegerArrayList("idList", new ArrayList<Integer>(Arrays.asList(2)));
		InviteGroupMemberActivity members = Robolectric.buildActivity(InviteGroupMemberActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), InviteGroupMemberActivity.class).putExtra("bundle", bundle)).setup().get();
		waitFor(() -> texts(root(members)).contains("小明"));
		((ListView) members.findViewById(R.id.list_friends)).performItemClick(null, 0, 0);
		shadowOf(members).clickMenuItem(R.id.menu_invite_complete);
		assertEquals(new ArrayList<Integer>(), shadowOf(members).getResultIntent().getBundleExtra("bundle").getIntegerArrayList("idList"));
	}

	/**
	 * Opens the details of GROUP by its emId. Callers queue getGroupDetail first.
	 */
	private MyGroupDetailsActivity openDetails() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyGroupDetailsActivity.class);
		intent.putExtra("emGroupId", "1461230031");
		return Robolectric.buildActivity(MyGroupDetailsActivity.class, intent).setup().get();
	}

	/** Taps 完成 and gives the toast it shows. */
	private static String done(BuildCrowdActivity3 info) {
		// Resetting first means the text read back comes from this tap alone and not from an
		// earlier one.
		ShadowToast.reset();
		shadowOf(info).clickMenuItem(R.id.menu_option1);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The group photo from the media library, cropped by the system's crop screen. */
	private void pickPhoto(BuildCrowdActivity3 info) throws Exception {
		// The photo button shows a dialog, and clicking button_dialog_logout_cancle in it starts
		// the pick request read next.
		info.findViewById(R.id.btn1_build_crowd3).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.button_dialog_logout_cancle).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		// A blank 40x40 PNG in the app's files dir stands in for the library photo and is returned
		// by its file URI.
		File photo = new File(info.getFilesDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The crop request exists only after the pick result arrives. Its EXTRA_OUTPUT path gets a
		// copy of the photo before OK is returned, so the form finds a cropped file there.
		ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(photo.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
	}

	private void chooseLabel(BuildCrowdActivity3 info, String label) throws Exception {
		// One parent label with two children; it is queued before the tap that loads the labels.
		answer("getGroupLabel", "[{\"id\":1,\"name\":\"兴趣\",\"child\":[{\"id\":11,\"name\":\"电影\"},{\"id\":12,\"name\":\"美食\"}]}]");
		// ButterKnife的点击去抖: 上一次点击后要等主线程空闲
		shadowOf(Looper.getMainLooper()).idle();
		info.findViewById(R.id.tv_tag).performClick();
		// Waits until the label dialog is showing and holds the wanted label, since the labels
		// load from the server after the tap.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		find(dialog.getWindow().getDecorView(), label).performClick();
		dialog.findViewById(R.id.dialog_ok).performClick();
		// Confirming the choice sends updateUserHobby, and the helper returns only after that
		// request is seen.
		waitFor(() -> server.last("updateUserHobby") != null);
	}

	/**
	 * Depth-first search in child order for a TextView whose own visibility is VISIBLE and whose
	 * text matches exactly. It returns the first hit, or null when nothing matches. A parent's
	 * visibility is not checked.
	 */
	private static TextView find(View v, String text) {
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView c = find(((ViewGroup) v).getChildAt(i), text);
				if (c != null) {
					return c;
				}
			}
		}
		return null;
	}

	/**
	 * The decor view covers the whole window, including views outside the content layout.
	 */
	private static View root(Activity a) {
		return a.getWindow().getDecorView();
	}
}
