/*
 * Drives the invite-publishing flow under Robolectric, from the intent and place choosers through
 * the pack chooser and publish form to the pay screen. Each test first queues canned replies per
 * endpoint with answer() or error(), then clicks through the screens. next() or nextController()
 * follows the activity each screen starts. server.last(endpoint) returns the fields of the latest
 * request to that endpoint, and sent() parses the JSON the form posted to addAppointment. Toasts
 * are read through ShadowToast, and the payment requests the screen hands to WeChat are recorded
 * in WXAPIFactory.REQUESTS.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.IntentChooseActivity;
import cn.com.peltetix.wejoy.activity.InviteFriendsActivity;
import cn.com.peltetix.wejoy.activity.InvitePlaceChooseActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.PayActivity;
import cn.com.peltetix.wejoy.activity.PlacePackChooseActivity;
import cn.com.peltetix.wejoy.activity.PublishActivity;
import cn.com.peltetix.wejoy.activity.PublishPlaceChooseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 10: publish an invite (intent, place, pack, time, pay).
 */
public class PublishInviteTest extends InviteTestBase {

	/**
	 * A one-page reply holding a single pack, id 41 priced 88.0. publishForm() opens the form with
	 * these same values, and the flows tap row 1 of the pack list to pick it.
	 */
	private static final String PACKS = "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,\"data\":[{\"id\":41,\"name\":\"双人套餐\",\"price\":88.0}]}";

	/** Tomorrow at 19:30. */
	private static Calendar tomorrow() {
		// A new Calendar is built on each call, so two calls give the same instant. Seconds and
		// milliseconds are zeroed so the startTime assertion can compare exact milliseconds with
		// what the form sends.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 19);
		c.set(Calendar.MINUTE, 30);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	private JSONObject sent() {
		// The form posts its invite as a single JSON string in the "content" field, so this reads
		// that field from the latest addAppointment request.
		return JSON.parseObject(server.last("addAppointment").fields.get("content"));
	}

	private static String text(Activity a, int id) {
		// The cast fails with ClassCastException if the id names a view that is not a TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The form as the pack chooser opens it, for place 31 "小馆" of intent 10002 "吃饭". */
	private PublishActivity publishForm() throws Exception {
		// The sign-in comes first, and the form is then opened with the extras the pack chooser
		// passes: pack 41 at 88.0, place 31 and intent 10002.
		signInSample();
		return open(PublishActivity.class, new Intent().putExtra("id", 41).putExtra("name", "双人套餐").putExtra("cost", 88.0)
				.putExtra("placeId", 31).putExtra("placeName", "小馆").putExtra("categoryId", 10002).putExtra("categoryName", "吃饭"));
	}

	@Test
	public void publishFromTheMenuThenPayStaysUnpaid() throws Exception {
		// Clearing the recorded payment requests means the wait for "pay pre51" can only pass on a
		// request made in this test.
		WXAPIFactory.REQUESTS.clear();
		answer("appointmentPlaceSelect", "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,\"extData\":[],"
				+ "\"data\":[{\"id\":31,\"name\":\"小馆\",\"address\":\"人民路1号\"}]}");
		answer("queryPlacePackList", PACKS);
		answer("addAppointment", "{\"orderId\":51,\"title\":\"周五晚饭\",\"price\":88}");
		answer("preparePayOrder", "{\"orderTitle\":\"周五晚饭\",\"amount\":88}");
		answer("createPayOrderNew", "{\"appId\":\"wx1\",\"prepayId\":\"pre51\"}");
		// Status 0 leaves the order unpaid, so the resumed pay screen must report "支付未完成" (payment
		// not completed) and stay open.
		answer("queryAppointemntPayStatus", "{\"status\":0}");

		MainActivity main = main();
		main.findViewById(R.id.btn_nearby).performClick();
		main.findViewById(R.id.layout_invite_dinner).performClick();
		Activity places = next(main);
		ListView list = (ListView) places.findViewById(R.id.list_home);
		waitFor(() -> texts(list).contains("小馆"));
		// The dinner tile asks for places under category 10002, which is the intent the form later
		// shows as "吃饭".
		assertEquals("10002", server.last("appointmentPlaceSelect").fields.get("appointmentCategoryId"));
		list.performItemClick(null, 3, 0); // under the list's two headers and the "附近场所(1)" row

		Activity packs = next(places);
		ListView packList = (ListView) packs.findViewById(R.id.listview);
		waitFor(() -> texts(packList).contains("双人套餐"));
		assertEquals("31", server.last("queryPlacePackList").fields.get("placeId"));
		packList.performItemClick(null, 1, 0);

		PublishActivity publish = next(packs);
		assertEquals("吃饭", text(publish, R.id.tv_service));
		assertEquals("小馆", text(publish, R.id.tv_address));
		assertEquals("双人套餐", text(publish, R.id.tv_pack));
		// The 88.0 pack price is shown with two decimals after the "订单总额：" (order total) label.
		assertEquals("订单总额：88.00", text(publish, R.id.tv_amount));
		((EditText) publish.findViewById(R.id.et_title)).setText("周五晚饭");
		pickTime(publish, tomorrow());
		publish.findViewById(R.id.btn_submit).performClick();
		// A successful submit finishes the form, and the pay screen it starts is followed next.
		waitFor(() -> publish.isFinishing());
		JSONObject v = sent();
		assertEquals("周五晚饭", v.getString("title"));
		assertEquals(31, v.getIntValue("appointmentPlaceId"));
		assertEquals(41, v.getIntValue("placePackId"));
		assertEquals("10002", v.getString("intentIds"));
		// startTime travels as epoch milliseconds of the picked time.
		assertEquals(tomorrow().getTimeInMillis(), v.getLongValue("startTime"));

		// The controller is kept rather than the bare activity, so the lifecycle can be paused and
		// resumed below.
		ActivityController<PayActivity> pay = nextController(publish);
		// The amount on the pay screen comes from the preparePayOrder reply, 88 shown as "￥88.00".
		waitFor(() -> texts(pay.get().getWindow().getDecorView()).contains("￥88.00"));
		assertTrue(texts(pay.get().getWindow().getDecorView()).contains("周五晚饭"));
		pay.get().findViewById(R.id.tv_pay).performClick();
		waitFor(() -> WXAPIFactory.REQUESTS.contains("pay pre51"));
		pay.pause().resume(); // back from WeChat, which paid nothing
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("51", server.last("queryAppointemntPayStatus").fields.get("orderId"));
		assertFalse(pay.get().isFinishing());
	}

	/** The screen turns while the amount dialog is open: the dialog, whose listener is gone, closes. */
	@Test
	public void amountDialogClosesWhenTheScreenTurns() throws Exception {
		// Recreating the activity destroys the dialog's listener, so the dialog must close instead
		// of outliving it; the wait on the tag checks both that it opened and that it went away.
		answer("queryPlacePackList", PACKS);
		signInSample();
		ActivityController<PlacePackChooseActivity> packs = Robolectric.buildActivity(PlacePackChooseActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PlacePackChooseActivity.class).putExtra("placeId", 31)).setup();
		packs.get().findViewById(R.id.layout_set).performClick();
		waitFor(() -> packs.get().getSupportFragmentManager().findFragmentByTag("PromptDialog") != null);
		packs.recreate();
		waitFor(() -> packs.get().getSupportFragmentManager().findFragmentByTag("PromptDialog") == null);
	}

	@Test
	public void customAmountRequiredFieldsAndTheFieldsSent() throws Exception {
		answer("queryPlacePackList", PACKS);
		signInSample();
		// the pack chooser as the place chooser opens it
		PlacePackChooseActivity packs = open(PlacePackChooseActivity.class, new Intent().putExtra("placeId", 31)
				.putExtra("placeName", "小馆").putExtra("categoryId", 10002).putExtra("categoryName", "吃饭"));
		// Three custom amounts are tried in turn. "abc" is not a number and "0" is not positive,
		// so each gets the "请输入正确的金额." (enter a correct amount) toast and starts nothing. " 12.5 "
		// is accepted in spite of its spaces.
		for (String amount : new String[] { "abc", "0", " 12.5 " }) {
			packs.findViewById(R.id.layout_set).performClick();
			waitFor(() -> packs.getSupportFragmentManager().findFragmentByTag("PromptDialog") != null);
			View dialog = packs.getSupportFragmentManager().findFragmentByTag("PromptDialog").getView();
			((EditText) dialog.findViewById(R.id.et_content)).setText(amount);
			dialog.findViewById(R.id.tv_btn1).performClick();
			waitFor(() -> true);
			if (!amount.equals(" 12.5 ")) {
				assertEquals("请输入正确的金额.", ShadowToast.getTextOfLatestToast());
				assertNull(shadowOf(packs).getNextStartedActivity());
			}
		}
		// Only the accepted amount started an activity, so next() reaches the form.
		PublishActivity publish = next(packs);
		// The typed 12.5 is shown with two decimals and "元".
		assertEquals("12.50元", text(publish, R.id.tv_pack));

		// Submit checks the title before the time: each empty field gets its own toast and no
		// request is sent.
		publish.findViewById(R.id.btn_submit).performClick();
		assertEquals("主题不能为空哦", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.et_title)).setText("周五晚饭");
		publish.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择约会时间", ShadowToast.getTextOfLatestToast());
		pickTime(publish, tomorrow());
		// The picked time is shown as yyyy-MM-dd HH:mm, here 19:30 tomorrow.
		assertEquals(android.text.format.DateFormat.format("yyyy-MM-dd 19:30", tomorrow()).toString(),
				text(publish, R.id.tv_set_datetime));
		publish.findViewById(R.id.filter_sex_layout).findViewWithTag("2").performClick(); // 女
		publish.findViewById(R.id.filter_pay_bill).findViewWithTag("2").performClick(); // AA制
		((EditText) publish.findViewById(R.id.et_sm)).setText("不见不散");
		// The note counter shows characters typed against a limit of 100: the four characters of
		// "不见不散" give "4/100".
		assertEquals("4/100", text(publish, R.id.tv_sm));

		// A server error code shows the server's own message as a toast, and the form stays open
		// for another try.
		error("addAppointment", 1001, "邀约发布过于频繁");
		publish.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> "邀约发布过于频繁".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(publish.isFinishing());

		answer("addAppointment", "{\"orderId\":52}");
		publish.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> publish.isFinishing());
		JSONObject v = sent();
		// Read as an int, the custom price gives 12 for the 12.5 typed.
		assertEquals(12, v.getIntValue("customerPackPrice"));
		// With a custom amount no pack is chosen, so no placePackId is sent.
		assertNull(v.get("placePackId"));
		assertEquals(2, v.getIntValue("sexType"));
		assertEquals(2, v.getIntValue("draweeFlag"));
		assertEquals("不见不散", v.getString("shortDesc"));
		// The sender's id is that of the account signInSample() signs in.
		assertEquals(1, v.getIntValue("userId"));
	}

	@Test
	public void timeNotBeforeNowNorMoreThanSevenDaysAhead() throws Exception {
		PublishActivity publish = publishForm();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		pickTime(publish, c);
		assertEquals("约会时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
		c = Calendar.getInstance();
		c.add(Calendar.MINUTE, -2);
		pickTime(publish, c);
		assertEquals("约会时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
		c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 8);
		pickTime(publish, c);
		assertEquals("约会时间不能超过当前时间7天", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(publish, R.id.tv_set_datetime));

		c = Calendar.getInstance();
		// Seven days less one minute lies inside the upper bound, so it is accepted and shown.
		c.add(Calendar.DAY_OF_MONTH, 7);
		c.add(Calendar.MINUTE, -1);
		pickTime(publish, c);
		assertEquals(android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", c).toString(), text(publish, R.id.tv_set_datetime));
	}

	@Test
	public void anotherIntentClearsPlaceAndPack() throws Exception {
		// Four intents are offered, and the form's own 吃饭 sits at index 1 with its tick already
		// set.
		answer("appointmentCategoryList", "[{\"id\":10001,\"name\":\"唱歌\"},{\"id\":10002,\"name\":\"吃饭\"},"
				+ "{\"id\":10003,\"name\":\"咖啡\"},{\"id\":10004,\"name\":\"运动\"}]");
		PublishActivity publish = publishForm();
		publish.findViewById(R.id.layout_service).performClick();
		// The request is peeked rather than taken, so next() can still follow it and receiveResult
		// can be handed the same intent.
		Intent toChooser = shadowOf(publish).peekNextStartedActivity();
		IntentChooseActivity chooser = next(publish);
		android.widget.GridView gv = (android.widget.GridView) chooser.findViewById(R.id.gv_intent);
		waitFor(() -> gv.getAdapter().getCount() == 4);
		// Ticking 唱歌 and 咖啡 makes three picks with 吃饭. 运动 would be a fourth, so it is refused with
		// the "意向最多选择3项。" (at most three intents) toast. Unticking 吃饭 and 咖啡 then leaves 唱歌 alone.
		for (int i = 0; i < 4; i++) {
			if (i != 1) { // 吃饭, the form's intent, is ticked already
				gv.performItemClick(null, i, 0);
			}
		}
		assertEquals("意向最多选择3项。", ShadowToast.getTextOfLatestToast());
		gv.performItemClick(null, 1, 0); // 吃饭 off
		gv.performItemClick(null, 2, 0); // and 咖啡
		shadowOf(chooser).clickMenuItem(R.id.menu_option1);
		assertTrue(chooser.isFinishing());
		// The chooser's result is delivered to the form by hand, as the system would do when the
		// chooser finishes.
		shadowOf(publish).receiveResult(toChooser, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

		assertEquals("唱歌", text(publish, R.id.tv_service));
		// A changed intent clears the place, the pack and the amount, because the old place was
		// chosen for the old intent.
		assertEquals("", text(publish, R.id.tv_address));
		assertEquals("", text(publish, R.id.tv_pack));
		assertEquals("订单总额：", text(publish, R.id.tv_amount));
		// The pack row needs a place first, and submit refuses to send an invite without a place.
		publish.findViewById(R.id.rl_tv_pack).performClick();
		assertEquals("请先选择场所.", ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.et_title)).setText("周五唱歌");
		publish.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择约会地点", ShadowToast.getTextOfLatestToast());

		// The address row starts the place chooser with the new intent and finishes this form, so
		// the flow goes on in a fresh form.
		publish.findViewById(R.id.rl_address).performClick();
		Intent places = shadowOf(publish).getNextStartedActivity();
		assertEquals(PublishPlaceChooseActivity.class.getName(), places.getComponent().getClassName());
		assertEquals("唱歌", places.getStringExtra("categoryName"));
		assertTrue(publish.isFinishing());

		// the place chooser lists the places of the new intent, which the invite is published with
		answer("appointmentPlaceSelect", "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,\"extData\":[],"
				+ "\"data\":[{\"id\":32,\"name\":\"歌厅\",\"address\":\"人民路2号\"}]}");
		answer("queryPlacePackList", PACKS);
		answer("addAppointment", "{\"orderId\":53}");
		// The chooser is opened with the very intent the form started, so its extras carry the new
		// category.
		Activity chooser2 = open(PublishPlaceChooseActivity.class, places);
		ListView list = (ListView) chooser2.findViewById(R.id.list_home);
		waitFor(() -> texts(list).contains("歌厅"));
		// The places asked for are those of 唱歌, category 10001.
		assertEquals("10001", server.last("appointmentPlaceSelect").fields.get("appointmentCategoryId"));
		list.performItemClick(null, 3, 0);
		Activity packs = next(chooser2);
		ListView packList = (ListView) packs.findViewById(R.id.listview);
		waitFor(() -> texts(packList).contains("双人套餐"));
		packList.performItemClick(null, 1, 0);
		PublishActivity again = next(packs);
		assertEquals("唱歌", text(again, R.id.tv_service));
		((EditText) again.findViewById(R.id.et_title)).setText("周五唱歌");
		pickTime(again, tomorrow());
		again.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> again.isFinishing());
		// The republished invite carries the new intent's id and name.
		assertEquals("10001", sent().getString("intentIds"));
		assertEquals("唱歌", sent().getString("intentName"));
	}

	@Test
	public void invitedFriendsAreSentAndAnotherSexDropsThem() throws Exception {
		// Two friends are offered, and pickFriends(publish, 2) ticks both of them.
		answer("queryNewUserFriendList", "{\"pageNo\":1,\"totalCounts\":2,\"haveNextPage\":false,\"data\":["
				+ "{\"userId\":12,\"fullname\":\"阿明\",\"gender\":1,\"age\":26},{\"userId\":34,\"fullname\":\"小红\",\"gender\":2,\"age\":24}]}");
		answer("addAppointment", "{\"orderId\":53}");
		PublishActivity publish = publishForm();
		((EditText) publish.findViewById(R.id.et_title)).setText("周五晚饭");
		pickTime(publish, tomorrow());
		pickFriends(publish, 2);
		// The form counts invited friends against a limit of 10 and shows the invited row only
		// while there are some.
		assertEquals("2/10", text(publish, R.id.tv_apply));
		assertEquals(View.VISIBLE, publish.findViewById(R.id.layout_apply).getVisibility());

		// the friends were picked for "不限": 男 drops them, and the picker starts empty for men
		((RadioGroup) publish.findViewById(R.id.filter_sex_layout)).findViewWithTag("1").performClick();
		// Friends are picked for the chosen sex, so switching from "不限" to 男 drops the two picked
		// for "不限" and hides the row.
		assertEquals(View.GONE, publish.findViewById(R.id.layout_apply).getVisibility());
		pickFriends(publish, 1);
		// The friend list is asked for with the form's sex, 1 for 男.
		assertEquals("1", server.last("queryNewUserFriendList").fields.get("sexType"));
		publish.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> publish.isFinishing());
		// Only the first row, userId 12, was ticked in the second pick, so it alone is sent.
		assertEquals("12", sent().getString("inviterIds"));
		assertEquals(1, sent().getIntValue("sexType"));
	}

	@Test
	@Config(qualifiers = "h1000dp") // all the rows on screen
	public void placesComeInSectionsAndASearchListsOnlyItsFinds() throws Exception {
		// extData holds the frequent places and data holds the nearby ones, and each group is
		// listed under its own title with its count.
		answer("appointmentPlaceSelect", "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,"
				+ "\"extData\":[{\"id\":30,\"name\":\"老地方\"}],\"data\":[{\"id\":31,\"name\":\"小馆\"}]}");
		signInSample();
		// as the main menu's "其他" opens it: no category
		InvitePlaceChooseActivity places = open(InvitePlaceChooseActivity.class,
				new Intent().putExtra("categoryId", 0).putExtra("categoryName", "其他"));
		ListView list = listWith(places.getWindow().getDecorView(), "小馆");
		assertTrue(texts(list).containsAll(java.util.Arrays.asList("常去场所(1)", "老地方", "附近场所(1)")));
		// Category 0 sends no appointmentCategoryId, so places of every category are listed.
		assertNull(server.last("appointmentPlaceSelect").fields.get("appointmentCategoryId"));
		list.performItemClick(null, 2, 0); // a section's title leads nowhere
		assertNull(shadowOf(places).getNextStartedActivity());

		// The search reply has an empty data list, so the screen shows "很抱歉，没有找到你需要的场所." (no place
		// found). The frequent place in extData is not listed during a search either.
		answer("appointmentPlaceSelect", "{\"pageNo\":1,\"totalCounts\":0,\"haveNextPage\":false,\"extData\":[{\"id\":30,\"name\":\"老地方\"}],\"data\":[]}");
		EditText query = (EditText) places.findViewById(R.id.query);
		query.setText("火锅");
		query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> texts(places.getWindow().getDecorView()).contains("很抱歉，没有找到你需要的场所."));
		// The typed text is sent as keyword when the keyboard's search action fires.
		assertEquals("火锅", server.last("appointmentPlaceSelect").fields.get("keyword"));
		assertFalse(texts(list).contains("老地方"));
	}

	@Test
	public void aTypedIntentNeedsTextAndClearsThePlace() throws Exception {
		// The chooser is given one intent, but the test only uses its typed-intent dialog.
		answer("appointmentCategoryList", "[{\"id\":10002,\"name\":\"吃饭\"}]");
		PublishActivity publish = publishForm();
		publish.findViewById(R.id.layout_service).performClick();
		Intent toChooser = shadowOf(publish).peekNextStartedActivity();
		IntentChooseActivity chooser = next(publish);
		// An empty text is refused and leaves the chooser open. " 桌游 " is accepted and finishes
		// it.
		for (String typed : new String[] { "", " 桌游 " }) {
			chooser.findViewById(R.id.tv_other).performClick();
			waitFor(() -> chooser.getSupportFragmentManager().findFragmentByTag("PromptDialog") != null);
			View dialog = chooser.getSupportFragmentManager().findFragmentByTag("PromptDialog").getView();
			((EditText) dialog.findViewById(R.id.et_content)).setText(typed);
			dialog.findViewById(R.id.tv_btn1).performClick();
			waitFor(() -> true);
			assertEquals(!typed.isEmpty(), chooser.isFinishing());
		}
		// The latest toast is still the one from the empty text, so accepting a typed intent shows
		// none.
		assertEquals("请输入自定义意向.", ShadowToast.getTextOfLatestToast());
		// A typed intent has no category, so its result carries cid "0".
		assertEquals("0", shadowOf(chooser).getResultIntent().getStringExtra("cid"));
		shadowOf(publish).receiveResult(toChooser, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
		// The typed text is shown without its spaces.
		assertEquals("桌游", text(publish, R.id.tv_service));
		// a typed intent drops the place as well, so the user picks one again
		assertEquals("", text(publish, R.id.tv_address));
	}

	@Test
	public void theServerDecidesWhetherTheOrderIsPaid() throws Exception {
		signInSample();
		// When preparing the order fails, the pay screen shows the server's message and closes
		// without offering payment.
		error("preparePayOrder", 2001, "订单已关闭");
		PayActivity closed = open(PayActivity.class, new Intent().putExtra("orderId", 51).putExtra("title", "周五晚饭"));
		waitFor(() -> closed.isFinishing());
		assertEquals("订单已关闭", ShadowToast.getTextOfLatestToast());

		answer("preparePayOrder", "{\"orderTitle\":\"周五晚饭\",\"amount\":88}");
		answer("createPayOrderNew", "{\"prepayId\":\"pre52\"}");
		// The paid state is taken from the status query run on resume, not from WeChat's reply, so
		// status 1 counts as paid.
		answer("queryAppointemntPayStatus", "{\"status\":1}"); // paid by other means
		ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class,
				new Intent(closed, PayActivity.class).putExtra("orderId", 52)).setup();
		// No title extra is passed here, so the title shown must come from the preparePayOrder
		// reply.
		waitFor(() -> texts(pay.get().getWindow().getDecorView()).contains("周五晚饭")); // the server's title
		pay.get().findViewById(R.id.tv_pay).performClick();
		waitFor(() -> WXAPIFactory.REQUESTS.contains("pay pre52"));
		// The order id goes to createPayOrderNew as payContent.
		assertEquals("52", server.last("createPayOrderNew").fields.get("payContent"));
		pay.pause().resume();
		waitFor(() -> pay.get().isFinishing());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// A paid order finishes the screen with RESULT_OK for the screen that started it.
		assertEquals(Activity.RESULT_OK, shadowOf(pay.get()).getResultCode());
	}

	@Test
	public void tenFriendsAtMostAndASearchNeedsAnId() throws Exception {
		// Builds eleven friend rows with ids 1 to 11, putting a comma before every row but the
		// first.
		StringBuilder rows = new StringBuilder();
		for (int id = 1; id <= 11; id++) {
			rows.append(id == 1 ? "" : ",").append("{\"userId\":").append(id).append(",\"fullname\":\"友").append(id).append("\"}");
		}
		answer("queryNewUserFriendList", "{\"pageNo\":1,\"totalCounts\":11,\"data\":[" + rows + "]}");
		answer("userInfoSearch", "[{\"userId\":99,\"fullname\":\"搜到的人\"}]");
		PublishActivity publish = publishForm();
		publish.findViewById(R.id.btn_invite_friends).performClick();
		InviteFriendsActivity friends = next(publish);
		ListView list = (ListView) friends.findViewById(R.id.list_friends);
		// The list holds 12 rows: the search header at position 0 and the eleven friends after it.
		waitFor(() -> list.getCount() == 12); // the search header and 11 friends
		// The first ten ticks fill the limit, so the eleventh is refused with the "邀请好友数已满"
		// (invite list full) toast and the counter stays at 10/10.
		for (int i = 1; i <= 11; i++) {
			list.performItemClick(null, i, 0);
		}
		assertEquals("邀请好友数已满", ShadowToast.getTextOfLatestToast());
		assertEquals("10/10", text(friends, R.id.number));
		// The limit only blocks new ticks, so unticking row 1 brings the count down to 9/10.
		list.performItemClick(null, 1, 0); // a ticked one can still be dropped
		assertEquals("9/10", text(friends, R.id.number));

		EditText search = (EditText) friends.findViewById(R.id.search_et);
		// An empty search is refused locally with the "用户ID不能为空" (user ID required) toast. A typed
		// id is sent as keyword, and the found user is listed.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("用户ID不能为空", ShadowToast.getTextOfLatestToast());
		search.setText("99");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> texts(list).contains("搜到的人"));
		assertEquals("99", server.last("userInfoSearch").fields.get("keyword"));
	}

	/** Opens the friend picker from the form, ticks the first n friends and hands them back. */
	private void pickFriends(PublishActivity publish, int n) throws Exception {
		// Expects the queued friend list to hold "小红", since the wait below needs it.
		publish.findViewById(R.id.btn_invite_friends).performClick();
		// The request is peeked so its intent can be handed back to receiveResult below.
		Intent toFriends = shadowOf(publish).peekNextStartedActivity();
		InviteFriendsActivity friends = next(publish);
		ListView list = (ListView) friends.findViewById(R.id.list_friends);
		waitFor(() -> texts(list).contains("小红"));
		// Checking 0/10 on entry proves that no earlier pick is carried into the picker.
		assertEquals("0/10", text(friends, R.id.number));
		for (int i = 1; i <= n; i++) {
			list.performItemClick(null, i, 0); // under the search header
		}
		assertEquals(n + "/10", text(friends, R.id.number));
		friends.findViewById(R.id.complete).performClick();
		shadowOf(publish).receiveResult(toFriends, Activity.RESULT_OK, shadowOf(friends).getResultIntent());
	}
}
