/*
 * Tests customized invites: the user's list of them, the details screen with the merchants that
 * joined, confirming, closing and removing merchants, publishing a new invite that ends on the
 * payment screen, and the toasts shown on server errors. It relies on InviteTestBase helpers; next
 * builds each screen from the one before it. Replies are staged with answer, either as JSON or as
 * a "#code message" line whose message becomes a toast, and error makes a call fail with a code
 * and a message. The publish test also sets the wejoy.location system property, which noLocation
 * clears after every test.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.CustInviteActivity;
import cn.com.peltetix.wejoy.activity.CustInviteDetailsActivity;
import cn.com.peltetix.wejoy.activity.InvitePlaceChooseActivity;
import cn.com.peltetix.wejoy.activity.InviteFriendsActivity;
import cn.com.peltetix.wejoy.activity.JoinMerchantDetailActivity;
import cn.com.peltetix.wejoy.activity.MainActivity;
import cn.com.peltetix.wejoy.activity.MapSearchActivity;
import cn.com.peltetix.wejoy.activity.PayActivity;
import cn.com.peltetix.wejoy.activity.PublishCustInviteActivity;
import cn.com.peltetix.wejoy.utils.UserStateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 12: customized invites and the merchants that join them.
 */
public class CustInviteTest extends InviteTestBase {

	/**
	 * The status is the only field filled in, by String.format; every test here passes 0.
	 */
	private static final String CUST = "{\"id\":7,\"title\":\"公司聚餐\",\"showStatus\":1,\"status\":%d,\"budgetAmountDesc\":\"2000元\","
			+ "\"place\":\"人民路1号\",\"intentionName\":\"吃饭\",\"confirmNumber\":0,\"partNumber\":1,\"partPersonDesc\":\"6人以上\","
			+ "\"startTime\":\"2016-05-01 18:00:00\"}";

	/**
	 * The id 71 is what confirming or removing this merchant must send back as customizedPartId.
	 */
	private static final String MERCHANT = "{\"id\":71,\"placeId\":31,\"placeName\":\"小馆\",\"schemeName\":\"十人宴\","
			+ "\"contractName\":\"王经理\",\"contractMobile\":\"13900000000\"}";

	@After
	public void noLocation() {
		// Clears the location set by the publish test so it does not carry into other tests.
		System.clearProperty("wejoy.location");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void detail(int status) throws Exception {
		// One merchant in partList gives the details list two items: its head and that merchant.
		answer("getCustomizedDetail", "{\"customizedInfo\":" + String.format(CUST, status) + ",\"partList\":[" + MERCHANT + "]}");
	}

	@Test
	public void confirmAMerchantOfMyCustomizedInvite() throws Exception {
		answer("myCustomized", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[" + String.format(CUST, 0) + "]}");
		detail(0);
		// The text after "#0" is the toast the merchant screen must show once confirming succeeds.
		answer("confirmCustomized", "#0 已确认商家\n");
		MainActivity main = main();
		main.findViewById(R.id.layout_user).performClick();
		// The user tab's entry appears and gets its listener only after the tab loads, so clicking
		// sooner would do nothing.
		waitFor(() -> main.findViewById(R.id.layout_cust) != null && main.findViewById(R.id.layout_cust).hasOnClickListeners());
		main.findViewById(R.id.layout_cust).performClick();

		CustInviteActivity list = next(main);
		listWith(list.getWindow().getDecorView(), "公司聚餐").performItemClick(null, 1, 0);
		assertEquals("1", server.last("myCustomized").fields.get("userId"));
		CustInviteDetailsActivity details = next(list);
		ListView merchants = (ListView) details.findViewById(R.id.listview);
		waitFor(() -> merchants.getCount() == 2); // the head and one merchant
		assertTrue(texts(merchants).contains("报名商家（1） 家"));
		assertEquals("7", server.last("getCustomizedDetail").fields.get("customizedId"));
		merchants.performItemClick(null, 1, 0);

		JoinMerchantDetailActivity merchant = next(details);
		// The contact fields are prefilled from the signed-in user, not from the merchant's
		// contract name and phone.
		assertEquals("林小约", text(merchant, R.id.et_name)); // the signed-in user's name and phone
		assertEquals("13811112222", text(merchant, R.id.et_phone));
		((EditText) merchant.findViewById(R.id.et_remark)).setText("靠窗");
		merchant.findViewById(R.id.btn_next).performClick();
		// Clicking the button only opens a warning dialog; the confirm call goes out after its OK.
		assertNull(server.last("confirmCustomized")); // not before the warning is accepted
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		waitFor(() -> merchant.isFinishing());
		assertEquals("已确认商家", ShadowToast.getTextOfLatestToast());
		// RESULT_OK lets the details screen know a merchant was confirmed.
		assertEquals(Activity.RESULT_OK, shadowOf(merchant).getResultCode());
		assertEquals("71", server.last("confirmCustomized").fields.get("customizedPartId"));
		assertEquals("林小约", server.last("confirmCustomized").fields.get("userName"));
		assertEquals("13811112222", server.last("confirmCustomized").fields.get("userMobile"));
		assertEquals("靠窗", server.last("confirmCustomized").fields.get("userRemark"));
	}

	@Test
	public void publishACustomizedInvite() throws Exception {
		// Gives longitude, latitude, city, district and address; the first two reach the request
		// as placePosition "116.4551,39.9088".
		System.setProperty("wejoy.location", "116.4551,39.9088,北京市,朝阳区,朝阳区建国路93号");
		answer("appointmentPlaceSelect", "{\"pageNo\":1,\"totalCounts\":0,\"data\":[],\"extData\":[]}");
		answer("queryNewUserFriendList", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"userId\":12,\"fullname\":\"阿明\",\"gender\":1,\"age\":26}]}");
		answer("addCustomized", "{\"orderId\":81,\"title\":\"公司聚餐\"}");
		MainActivity main = main();
		// The map screen opens on this stored location, so the test waits until it is set.
		waitFor(() -> !UserStateUtil.getInstace().getLocationTemp().isEmpty()); // the map opens on it
		main.findViewById(R.id.btn_nearby).performClick();
		main.findViewById(R.id.layout_invite_dinner).performClick();
		InvitePlaceChooseActivity places = next(main);
		places.findViewById(R.id.layout_cust).performClick(); // the chooser's header
		PublishCustInviteActivity publish = next(places);
		assertEquals("吃饭", text(publish, R.id.tv_service));

		// The submit checks, in this order; each pass fills only the field that was refused, so
		// the next submit fails on the following check.
		String[] refusals = { "主题不能为空哦", "请选择时间", "请选择参加人数", "请输入大于0的预算金额", "请选择地点." };
		for (int step = 0; step < refusals.length; step++) {
			publish.findViewById(R.id.btn_submit).performClick();
			assertEquals(refusals[step], ShadowToast.getTextOfLatestToast());
			if (step == 0) {
				((EditText) publish.findViewById(R.id.et_title)).setText("公司聚餐");
			} else if (step == 1) {
				// Two days ahead, so the time is in the future.
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DAY_OF_MONTH, 2);
				pickTime(publish, c);
			} else if (step == 2) {
				// The option tagged "3" is the one sent as partPerson 3.
				publish.findViewById(R.id.layout_people).findViewWithTag("3").performClick(); // 6人以上
			} else if (step == 3) {
				((EditText) publish.findViewById(R.id.et_amount)).setText("2000");
				// The budget is shown with two decimals as soon as it is typed.
				assertEquals("订单总额：2000.00", text(publish, R.id.tv_amount));
			}
		}
		// After five refusals the place is still missing, so nothing has been sent.
		assertNull(server.last("addCustomized"));

		publish.findViewById(R.id.rl_address).performClick();
		// Peeking reads the intent without removing it, and the same intent is handed to
		// receiveResult to match the request.
		Intent toMap = shadowOf(publish).peekNextStartedActivity();
		MapSearchActivity map = next(publish);
		listWith(map.getWindow().getDecorView(), "朝阳区建国路93号");
		shadowOf(map).clickMenuItem(R.id.menu_option1);
		// Robolectric does not pass results between activities built on their own, so the map's
		// result is delivered by hand.
		shadowOf(publish).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		assertEquals("朝阳区建国路93号", text(publish, R.id.tv_address));

		publish.findViewById(R.id.btn_invite_friends).performClick();
		Intent toFriends = shadowOf(publish).peekNextStartedActivity();
		InviteFriendsActivity friends = next(publish);
		listWith(friends.getWindow().getDecorView(), "阿明").performItemClick(null, 1, 0);
		friends.findViewById(R.id.complete).performClick();
		shadowOf(publish).receiveResult(toFriends, Activity.RESULT_OK, shadowOf(friends).getResultIntent());
		// One invited friend shows as 1 of 10.
		assertEquals("1/10", text(publish, R.id.tv_apply));

		publish.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> publish.isFinishing());
		JSONObject v = JSON.parseObject(server.last("addCustomized").fields.get("content"));
		assertEquals("公司聚餐", v.getString("title"));
		assertEquals(2000f, v.getFloatValue("budgetAmount"), 0);
		assertEquals(3, v.getIntValue("partPerson"));
		assertEquals("10002", v.getString("intentIds"));
		assertEquals("吃饭", v.getString("intentionName"));
		assertEquals("朝阳区建国路93号", v.getString("place"));
		assertEquals("116.4551,39.9088", v.getString("placePosition"));
		assertEquals("12", v.getString("inviterIds"));
		// The payment screen receives the orderId 81 that addCustomized returned.
		Intent pay = shadowOf(publish).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(81, pay.getIntExtra("orderId", 0));
	}

	@Test
	public void manageCloseAndRemoveAMerchant() throws Exception {
		detail(0);
		answer("closeCustomized", "#0 已关闭\n");
		answer("removeCustPart", "#0 已剔除\n");
		signInSample();
		CustInviteDetailsActivity details = open(CustInviteDetailsActivity.class, new Intent().putExtra("inviteId", 7));
		waitFor(() -> texts(details.getWindow().getDecorView()).contains("管理"));
		shadowOf(details).clickMenuItem(R.id.menu_option1);
		// The second item of the manage menu, then the OK of the confirmation dialog it opens.
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_menu_two).performClick(); // 关闭定制约会
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		waitFor(() -> "已关闭".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("7", server.last("closeCustomized").fields.get("customizedId"));
		// Once closed, the manage option is no longer offered.
		assertFalse(texts(details.getWindow().getDecorView()).contains("管理"));

		// a merchant of an open invite: contact details are required, then it can be removed
		JoinMerchantDetailActivity merchant = open(JoinMerchantDetailActivity.class,
				new Intent().putExtra("jsonData", MERCHANT).putExtra("status", 0));
		((EditText) merchant.findViewById(R.id.et_name)).setText("");
		merchant.findViewById(R.id.btn_next).performClick();
		// An empty name is refused before the phone is checked, so the phone is filled again only
		// after the name.
		assertEquals("请填写称呼", ShadowToast.getTextOfLatestToast());
		((EditText) merchant.findViewById(R.id.et_name)).setText("林小约");
		((EditText) merchant.findViewById(R.id.et_phone)).setText("");
		merchant.findViewById(R.id.btn_next).performClick();
		assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());
		// On a merchant of an open invite the menu item removes it, after the dialog's OK.
		shadowOf(merchant).clickMenuItem(R.id.menu_option1); // 剔除
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		waitFor(() -> merchant.isFinishing());
		assertEquals("71", server.last("removeCustPart").fields.get("customizedPartId"));

		// a confirmed invite's merchant offers neither
		JoinMerchantDetailActivity done = open(JoinMerchantDetailActivity.class,
				new Intent().putExtra("jsonData", MERCHANT).putExtra("status", 1));
		// Status 1 marks a confirmed invite, which hides the confirm section.
		assertEquals(View.GONE, done.findViewById(R.id.layout_confirm).getVisibility());
		waitFor(() -> true);
		assertFalse(texts(done.getWindow().getDecorView()).contains("剔除"));
	}

	@Test
	public void emptyListAndServerErrors() throws Exception {
		answer("myCustomized", "{\"pageNo\":1,\"totalCounts\":0,\"data\":[]}");
		signInSample();
		CustInviteActivity list = open(CustInviteActivity.class, new Intent());
		// An empty list shows a hint text instead of rows.
		waitFor(() -> texts(list.getWindow().getDecorView()).contains("你还没相关的定制服务."));

		error("getCustomizedDetail", 4001, "定制不存在");
		CustInviteDetailsActivity details = open(CustInviteDetailsActivity.class, new Intent().putExtra("inviteId", 7));
		waitFor(() -> "定制不存在".equals(ShadowToast.getTextOfLatestToast()));
		// A failed detail call leaves the manage option hidden.
		assertFalse(texts(details.getWindow().getDecorView()).contains("管理"));

		error("confirmCustomized", 4002, "商家已退出");
		JoinMerchantDetailActivity merchant = open(JoinMerchantDetailActivity.class,
				new Intent().putExtra("jsonData", MERCHANT).putExtra("status", 0));
		merchant.findViewById(R.id.btn_next).performClick();
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		waitFor(() -> "商家已退出".equals(ShadowToast.getTextOfLatestToast()));
		// A failed confirmation keeps the merchant screen open so it can be tried again.
		assertFalse(merchant.isFinishing());
	}
}
