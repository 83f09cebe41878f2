/*
 * Runs the member-card screens against scripted server replies: listing and inspecting cards, the
 * recharge log and its paging, binding a card, recharging, opening a card online and paying an
 * order by card. Each test either builds an activity directly or follows the intent the previous
 * screen started, through open(intent). It then checks toasts, shown text and the fields of the
 * last request of each server method. Orders ready for payment are handed to payStaysUnpaid with
 * the amount the pay screen must show.
 */
package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.BindVipCardActivity;
import cn.com.peltetix.wejoy.activity.MemberCardActivity;
import cn.com.peltetix.wejoy.activity.MemberCardInfoActivity;
import cn.com.peltetix.wejoy.activity.MemberCardPayActivity;
import cn.com.peltetix.wejoy.activity.MoviePersonalActivity;
import cn.com.peltetix.wejoy.activity.MyVIPCardActivity;
import cn.com.peltetix.wejoy.activity.OrderActivity;
import cn.com.peltetix.wejoy.activity.PayActivity;
import cn.com.peltetix.wejoy.activity.RechangeCardDetailsActivity;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 18, member cards: the card list, a card's details and recharge log, binding a card, recharging
 * and opening a card online, each paid through PayActivity (the WeChat stand-in leaves it unpaid).
 */
public class MemberCardTest extends CardsTestBase {

	/**
	 * Card details reply shared by two tests: a balance of 300 and one store, id 3, whose tap must
	 * start a screen with placeId 3.
	 */
	static final String CARD = "{\"cardNo\":\"8800123\",\"name\":\"小约\",\"mobile\":\"13800000000\",\"placeName\":\"乐迪影院\","
			+ "\"cardBalance\":300,\"categoryRemark\":\"<b>八折</b>\",\"stgList\":[{\"id\":3,\"name\":\"乐迪一店\","
			+ "\"address\":\"路1号\",\"distance\":\"1km\",\"lowerAmount\":50.0,\"vipDisAmount\":40.0}]}";

	@Test
	public void cardListDetailsAndRechargeLog() throws Exception {
		// The card list reply is a bare array; its cardId 7 is what the details and log requests
		// must send.
		answer("queryUserStgCardList", "[{\"cardId\":7,\"cardNo\":\"8800123\",\"cardCategoryName\":\"金卡\",\"cardBalance\":300}]");
		answer("queryStgCardDetail", CARD);
		answer("queryCardAccountLog", "{\"pageNo\":1,\"totalCounts\":1,\"haveNextPage\":false,\"data\":[{\"amount\":200.0,"
				+ "\"remark\":\"充值\",\"createTime\":\"2024-05-01 10:00:00\"}]}");
		Activity me = Robolectric.buildActivity(MoviePersonalActivity.class).setup().get();
		// The personal screen counts the bound cards from the same list reply.
		waitFor(() -> texts(me.getWindow().getDecorView()).contains("1张会员卡已绑定"));
		me.findViewById(R.id.user_layout).performClick();
		Activity cards = open(shadowOf(me).getNextStartedActivity());
		waitFor(() -> shown(cards).contains("No：8800123"));
		assertTrue(shown(cards).contains("金卡"));

		ListView list = (ListView) cards.findViewById(R.id.vip_card_list);
		// Position 0 is the card row itself, since this list has no header.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity card = open(shadowOf(cards).getNextStartedActivity());
		waitFor(() -> shown(card).contains("卡内余额:¥300"));
		assertEquals("7", server.last("queryStgCardDetail").fields.get("cardId"));
		assertTrue(shown(card).contains("卡        号:8800123"));
		ListView places = (ListView) card.findViewById(R.id.list_home_member_cards2);
		View place = row(card, places, "乐迪一店");
		places.performItemClick(place, places.getPositionForView(place), 0);
		assertEquals(3, shadowOf(card).getNextStartedActivity().getIntExtra("placeId", 0));

		// menu_option1 opens the recharge log for the card shown.
		shadowOf(card).clickMenuItem(R.id.menu_option1);
		Activity log = open(shadowOf(card).getNextStartedActivity());
		waitFor(() -> shown(log).contains("充值"));
		assertTrue(shown(log).contains("2024-05-01 10:00:00"));
		assertTrue(shown(log).contains("200.0"));
		assertEquals("7", server.last("queryCardAccountLog").fields.get("cardId"));
		assertEquals("1", server.last("queryCardAccountLog").fields.get("pageNo"));
	}

	@Test
	public void rechargeLogLoadsTheNextPageWhileThereIsOne() throws Exception {
		// haveNextPage true is what lets onLoadMore ask for page 2; page 2 rows are added below
		// page 1, so both remain shown.
		answer("queryCardAccountLog", "{\"pageNo\":1,\"haveNextPage\":true,\"data\":[{\"amount\":200.0,\"remark\":\"充值\"}]}");
		RechangeCardDetailsActivity log = Robolectric.buildActivity(RechangeCardDetailsActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), RechangeCardDetailsActivity.class).putExtra("cardId", 7)).setup().get();
		waitFor(() -> shown(log).contains("充值"));
		answer("queryCardAccountLog", "{\"pageNo\":2,\"haveNextPage\":false,\"data\":[{\"amount\":-35.5,\"remark\":\"观影消费\"}]}");
		log.onLoadMore();
		waitFor(() -> shown(log).contains("观影消费"));
		assertEquals("2", server.last("queryCardAccountLog").fields.get("pageNo"));
		assertTrue(shown(log).containsAll(Arrays.asList("充值", "-35.5")));

		error("queryCardAccountLog", 9, "登录已过期");
		// A refresh asks for page 1 again even after page 2 was loaded, and a failing reply shows
		// its message as a toast.
		log.onRefresh();
		waitFor(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", server.last("queryCardAccountLog").fields.get("pageNo"));
	}

	@Test
	public void bindCardChecksFieldsAndSendsThePasswordHashed() throws Exception {
		answer("queryUserStgCardList", "[]");
		Activity cards = Robolectric.buildActivity(MyVIPCardActivity.class).setup().get();
		cards.findViewById(R.id.right_icon).performClick();
		Activity bind = open(shadowOf(cards).getNextStartedActivity());
		// Tapping the add icon opens the bind screen and finishes the card list.
		assertTrue(cards.isFinishing());

		bind.findViewById(R.id.bind_vip_card).performClick();
		// Fields are checked in order, card number first and then password, and nothing is sent
		// while either is empty.
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.user_card_number, "8800123");
		bind.findViewById(R.id.bind_vip_card).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("userBindStgCard"));

		error("userBindStgCard", 2, "卡号或密码错误");
		type(bind, R.id.user_card_password, "123456");
		bind.findViewById(R.id.bind_vip_card).performClick();
		waitFor(() -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("8800123", server.last("userBindStgCard").fields.get("cardNo"));
		// The password goes as this fixed hex string, not as typed; the same string appears for
		// the same typed password when opening a card and paying.
		assertEquals("e14fcd72fc01736928c70c08a0328de5", server.last("userBindStgCard").fields.get("cardPassword"));
		assertFalse(bind.isFinishing());

		// An empty reply counts as success and finishes the bind screen.
		answer("userBindStgCard", "");
		bind.findViewById(R.id.bind_vip_card).performClick();
		waitFor(() -> bind.isFinishing());
	}

	@Test
	public void rechargeTakesWholeHundredsUpTo100000AndStaysUnpaid() throws Exception {
		error("queryStgCardDetail", 6, "会员卡不存在");
		Activity card = Robolectric.buildActivity(MemberCardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MemberCardActivity.class).putExtra("cardId", 7).putExtra("cardName", "金卡")).setup().get();
		waitFor(() -> "会员卡不存在".equals(ShadowToast.getTextOfLatestToast()));
		// no details, no recharge log
		shadowOf(card).clickMenuItem(R.id.menu_option1);
		// When card details failed, the log menu starts nothing, but the recharge dialog below
		// still opens.
		assertNull(shadowOf(card).getNextStartedActivity());
		card.findViewById(R.id.tvChangeCard1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText money = (EditText) dialog.findViewById(R.id.edittext_verify_pwd);
		View sure = dialog.findViewById(R.id.button_verify_pwd_sure);
		// An empty amount, 250 (not a multiple of 100) and 0 each get the same toast, and the
		// field is cleared each time.
		for (String wrong : new String[] { "", "250", "0" }) {
			money.setText(wrong);
			sure.performClick();
			assertEquals("请输入金额(100的整数倍)", ShadowToast.getTextOfLatestToast());
			assertEquals("", money.getText().toString());
		}
		// 100100 is a multiple of 100 but above 100000, so it gets the limit toast and the dialog
		// stays open.
		money.setText("100100");
		sure.performClick();
		assertEquals("输入金额不超过10万", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		error("chargeStgCard", 3, "该卡已停用");
		money.setText("300");
		sure.performClick();
		// 300 is accepted, so the dialog closes before the reply arrives; a failing reply then
		// starts no pay screen.
		assertFalse(dialog.isShowing());
		waitFor(() -> "该卡已停用".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("300", server.last("chargeStgCard").fields.get("amount"));
		assertEquals("7", server.last("chargeStgCard").fields.get("cardId"));
		assertNull(shadowOf(card).getNextStartedActivity());

		answer("chargeStgCard", "{\"orderId\":55}");
		card.findViewById(R.id.tvChangeCard1).performClick();
		Dialog again = ShadowDialog.getLatestDialog();
		((EditText) again.findViewById(R.id.edittext_verify_pwd)).setText("100000");
		again.findViewById(R.id.button_verify_pwd_sure).performClick();
		waitFor(() -> "下单成功，请支付.".equals(ShadowToast.getTextOfLatestToast()));
		Intent pay = shadowOf(card).getNextStartedActivity();
		assertEquals(55, pay.getIntExtra("orderId", 0));
		assertEquals("MemberCardActivity", pay.getStringExtra("from"));
		payStaysUnpaid(pay, "100000.00");
	}


	@Test
	public void aRechargeOfTenDigitsShowsTheLimit() throws Exception {
		answer("queryStgCardDetail", CARD);
		Activity card = Robolectric.buildActivity(MemberCardActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MemberCardActivity.class).putExtra("cardId", 7).putExtra("cardName", "金卡")).setup().get();
		card.findViewById(R.id.tvChangeCard1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edittext_verify_pwd)).setText("9999999999");
		dialog.findViewById(R.id.button_verify_pwd_sure).performClick();
		assertEquals("输入金额不超过10万", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("chargeStgCard"));
	}

	@Test
	public void aCardJustShortOfThePriceIsRefused() throws Exception {
		// A balance of 80 covers the realAmount of 64 but falls 0.5 short of the price of 80.5;
		// since the card is refused, the check is against the price.
		answer("preMoviePayOrder", "{\"payBillId\":0,\"price\":80.5,\"realAmount\":64.0,\"movieName\":\"电影A\","
				+ "\"cardList\":[{\"cardId\":7,\"cardCategoryName\":\"金卡\",\"cardBalance\":80}]}");
		Activity pay = Robolectric.buildActivity(MemberCardPayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				MemberCardPayActivity.class).putExtra("orderId", 31)).setup().get();
		waitFor(() -> shown(pay).contains("￥80.5"));
		ViewGroup cards = cardList(pay);
		cards.getChildAt(0).performClick();
		assertEquals("卡内余额不足", ShadowToast.getTextOfLatestToast());
		// The refused card causes no new quote, so the only request is still the first one,
		// without payCardId.
		assertNull(server.last("preMoviePayOrder").fields.get("payCardId"));
	}

	/** Opens the pay screen's card chooser and lays it out, so that its rows can be clicked. */
	private ViewGroup cardList(Activity pay) {
		click(pay, R.id.tvChangeCard);
		ViewGroup cards = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewDialog);
		// The chooser is measured and laid out at 720 by 1280 so that it creates its row views;
		// before layout it has no children to click.
		cards.getRootView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
		cards.getRootView().layout(0, 0, 720, 1280);
		return cards;
	}

	@Test
	public void openCardOnlineNeedsNameMatchingPasswordsAndTheSmsCode() throws Exception {
		answer("queryCardCategoryList", "[{\"id\":2,\"name\":\"金卡\"},{\"id\":4,\"name\":\"银卡\"}]");
		answer("queryCardCategoryDetail", "{\"remark\":\"<b>八折</b>\",\"price\":200.0,\"stgList\":[{\"id\":3,\"name\":\"乐迪一店\"}]}");
		Activity bind = Robolectric.buildActivity(BindVipCardActivity.class).setup().get();
		bind.findViewById(R.id.openCardOnLine).performClick();
		Activity kinds = open(shadowOf(bind).getNextStartedActivity());
		// The first category, id 2, has its details loaded as soon as the list opens, showing its
		// price of 200.0.
		waitFor(() -> shown(kinds).contains("共计:200.0"));
		assertEquals("2", server.last("queryCardCategoryDetail").fields.get("categoryId"));
		assertTrue(shown(kinds).contains("银卡"));
		((ViewGroup) kinds.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
		waitFor(() -> "4".equals(server.last("queryCardCategoryDetail").fields.get("categoryId")));
		kinds.findViewById(R.id.btnSureOpenCard).performClick();
		Intent next = shadowOf(kinds).getNextStartedActivity();
		assertEquals(4, next.getIntExtra("cardCategoryId", 0));
		MemberCardInfoActivity info = (MemberCardInfoActivity) open(next);

		// Each row holds name, password, confirmation, code and the expected toast; together they
		// show the check order: real name, password, confirmation, match, then code.
		String[][] cases = { { "小", "123456", "123456", "", "请输入真实姓名" }, { "小约", "", "", "", "密码不能为空" },
				{ "小约", "123456", "", "", "确认密码不能为空" }, { "小约", "123456", "654321", "", "两次输入的密码不一致" },
				{ "小约", "123456", "123456", "", "验证码不能为空" } };
		for (String[] c : cases) {
			type(info, R.id.etMemberInfoName, c[0]);
			type(info, R.id.etPasswordMemberInfo, c[1]);
			type(info, R.id.etSurePasswordMemberInfo, c[2]);
			type(info, R.id.etVerPasswords, c[3]);
			click(info, R.id.tvSureOpenCard);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		answer("sendValidateCode", "{\"rand\":\"4321\"}");
		// The code is sent to the signed-in user's mobile, and the reply's rand is filled into the
		// code field.
		click(info, R.id.tvSendVer);
		waitFor(() -> "4321".equals(((TextView) info.findViewById(R.id.etVerPasswords)).getText().toString()));
		assertEquals("13800000000", server.last("sendValidateCode").fields.get("mobile"));
		// A code that differs from the received rand is refused locally, and no order is
		// submitted.
		type(info, R.id.etVerPasswords, "1111");
		click(info, R.id.tvSureOpenCard);
		assertEquals("验证码不正确,请重试", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("submitCardBuyOrder"));

		answer("submitCardBuyOrder", "{\"orderId\":88}");
		type(info, R.id.etVerPasswords, "4321");
		click(info, R.id.tvSureOpenCard);
		waitFor(() -> server.last("submitCardBuyOrder") != null);
		assertEquals("小约", server.last("submitCardBuyOrder").fields.get("memberName"));
		assertEquals("4", server.last("submitCardBuyOrder").fields.get("cardCategoryId"));
		assertEquals("4321", server.last("submitCardBuyOrder").fields.get("rand"));
		assertEquals("e14fcd72fc01736928c70c08a0328de5", server.last("submitCardBuyOrder").fields.get("cardPassword"));
		// Held in an array so that the lambda can store the intent it waits for.
		Intent[] pay = new Intent[1];
		waitFor(() -> (pay[0] = shadowOf(info).getNextStartedActivity()) != null);
		assertEquals(88, pay[0].getIntExtra("orderId", 0));
		payStaysUnpaid(pay[0], "200.00");
	}


	@Test
	public void payAnOrderWithACardAsksForASixDigitPassword() throws Exception {
		answer("queryUserStgOrder", "{\"pageNo\":1,\"totalCounts\":1,\"data\":[{\"orderId\":31,\"orderNo\":\"NO31\","
				+ "\"orderTitle\":\"观影\",\"type\":4,\"status\":0,\"statusName\":\"未支付\",\"payAmount\":80}]}");
		// Card 7 holds 50, less than both the price and the realAmount; card 9 holds 500, enough
		// for either.
		answer("preMoviePayOrder", "{\"payBillId\":0,\"price\":80.0,\"realAmount\":64.0,\"movieName\":\"电影A\","
				+ "\"roomCategoryName\":\"大包\",\"roomName\":\"1号\",\"cardList\":[{\"cardId\":7,\"cardCategoryName\":\"金卡\","
				+ "\"cardBalance\":50},{\"cardId\":9,\"cardCategoryName\":\"银卡\",\"cardBalance\":500}]}");
		Activity orders = Robolectric.buildActivity(OrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				OrderActivity.class).putExtra("type", 1)).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.listview);
		waitFor(() -> shown(orders).contains("未支付"));
		row(orders, list, "未支付").findViewById(R.id.layout_operation).performClick();
		Activity pay = open(shadowOf(orders).getNextStartedActivity());
		waitFor(() -> shown(pay).contains("电影A"));
		assertTrue(shown(pay).containsAll(Arrays.asList("包厢类型：大包——1号", "13800000000", "￥80.0", "￥64.0")));

		click(pay, R.id.tvPay);
		ShadowDialog.getLatestDialog().findViewById(R.id.ivDialogNotify).performClick();
		// Confirming payment with no card chosen asks for one.
		assertEquals("请选择会员卡", ShadowToast.getTextOfLatestToast());

		// The reply to choosing card 9 returns the bill id and the lower realAmount, 56.0, that
		// the screen then shows.
		answer("preMoviePayOrder", "{\"payBillId\":12,\"payCardId\":9,\"price\":80.0,\"realAmount\":56.0}");
		ViewGroup cards = cardList(pay);
		cards.getChildAt(0).performClick();
		assertEquals("卡内余额不足", ShadowToast.getTextOfLatestToast());
		cards.getChildAt(1).performClick();
		waitFor(() -> shown(pay).contains("￥56.0"));
		assertEquals("9", server.last("preMoviePayOrder").fields.get("payCardId"));

		error("payOrderByCard", 4, "密码错误");
		click(pay, R.id.tvPay);
		ShadowDialog.getLatestDialog().findViewById(R.id.ivDialogNotify).performClick();
		Dialog pwd = ShadowDialog.getLatestDialog();
		((EditText) pwd.findViewById(R.id.edittext_verify_pwd)).setText("12345");
		pwd.findViewById(R.id.button_verify_pwd_sure).performClick();
		assertEquals("请输入六位数密码", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("payOrderByCard"));
		((EditText) pwd.findViewById(R.id.edittext_verify_pwd)).setText("123456");
		pwd.findViewById(R.id.button_verify_pwd_sure).performClick();
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		Map<String, String> sent = server.last("payOrderByCard").fields;
		assertEquals("e14fcd72fc01736928c70c08a0328de5", sent.get("cardPassword"));
		// The request combines the order id, the bill id from the latest quote, the chosen card
		// and the quoted realAmount.
		assertEquals(Arrays.asList("31", "12", "9", "56.0"),
				Arrays.asList(sent.get("orderId"), sent.get("payBillId"), sent.get("cardId"), sent.get("realAmount")));
		assertFalse(pay.isFinishing());

		// without the card the order goes to the plain payment screen
		click(pay, R.id.llCardPay);
		// Tapping the card option again drops the card and restores the full price, so payment
		// goes to PayActivity with the same order id.
		assertTrue(shown(pay).contains("￥80.0"));
		click(pay, R.id.tvPay);
		ShadowDialog.getLatestDialog().findViewById(R.id.ivDialogNotify).performClick();
		Intent plain = shadowOf(pay).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), plain.getComponent().getClassName());
		assertEquals(31, plain.getIntExtra("orderId", 0));
	}
}
