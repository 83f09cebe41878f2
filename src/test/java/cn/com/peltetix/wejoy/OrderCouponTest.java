/*
 * Exercises the order and coupon screens through Robolectric, building each activity from the
 * intent the previous one started. Server replies are JSON built with order and page. The tests
 * wait for visible texts, then compare the fields of the last request for each action. qrText
 * reads the exchange code from the shown image with ZXing. longPress returns what a row's context
 * menu shows, or an empty list when no menu appears.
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.peltetix.wejoy.activity.BusinessDetailActivity;
import cn.com.peltetix.wejoy.activity.CouponActivity;
import cn.com.peltetix.wejoy.activity.MoviePersonalActivity;
import cn.com.peltetix.wejoy.activity.MyAllCouponActivity;
import cn.com.peltetix.wejoy.activity.OrderActivity;
import cn.com.peltetix.wejoy.activity.PayActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 19, orders and coupons: the order list and an order's details with its exchange QR code, paying
 * an unpaid order (left unpaid by the WeChat stand-in), confirming and cancelling, my coupons with the
 * status filter, and buying coupons of a place.
 */
public class OrderCouponTest extends CardsTestBase {

	/**
	 * more is pasted in before the closing brace, so it must be empty or start with a comma;
	 * order(21, 0, 3, "已完成", "") gives orderNo "NO21" and orderTitle "订单21".
	 */
	static String order(int id, int type, int status, String statusName, String more) {
		return "{\"orderId\":" + id + ",\"orderNo\":\"NO" + id + "\",\"orderTitle\":\"订单" + id + "\",\"type\":" + type
				+ ",\"status\":" + status + ",\"statusName\":\"" + statusName + "\",\"createTime\":\"2024-05-01 10:00:00\"" + more + "}";
	}

	/**
	 * totalCounts is the number of rows passed, so page(1, false) is an empty first page with
	 * totalCounts 0 and data [].
	 */
	static String page(int pageNo, boolean next, String... rows) {
		return "{\"pageNo\":" + pageNo + ",\"totalCounts\":" + rows.length + ",\"haveNextPage\":" + next + ",\"data\":["
				+ String.join(",", rows) + "]}";
	}

	/** The text a QR code image shows. */
	static String qrText(ImageView view) throws Exception {
		// The cast needs the view's drawable to be a BitmapDrawable; the pixels are read in
		// row-major order with a stride of the bitmap's width.
		Bitmap bm = ((BitmapDrawable) view.getDrawable()).getBitmap();
		int[] pixels = new int[bm.getWidth() * bm.getHeight()];
		bm.getPixels(pixels, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
		// ZXing's decode throws when it finds no code, so a missing or unreadable image fails the
		// test instead of returning text.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), pixels)))).getText();
	}

	@Test
	public void orderListDetailsAndExchangeQrCode() throws Exception {
		// prePayAmount 12.5 shows as 订单金额 ￥12.50 and payAmount 30 as 消费金额 ￥30.00, both with two
		// decimals.
		answer("queryUserStgOrder", page(1, false, order(21, 0, 3, "已完成", ",\"exchangeCode\":\"EX2100\",\"prePayAmount\":12.5,"
				+ "\"payAmount\":30")));
		answer("getPayOrderDetail", order(21, 0, 3, "已完成", ",\"exchangeCode\":\"EX2100\",\"prePayAmount\":12.5,\"realAmount\":40,"
				+ "\"payList\":[{\"typeName\":\"预付款\",\"amount\":12.5,\"createTime\":\"2024-05-01 10:00:00\"}]"));
		Activity me = Robolectric.buildActivity(MoviePersonalActivity.class).setup().get();
		me.findViewById(R.id.order_layout).performClick();
		Activity orders = open(shadowOf(me).getNextStartedActivity());
		waitFor(() -> shown(orders).contains("已完成"));
		assertTrue(shown(orders).containsAll(Arrays.asList("订  单  号：NO21", "订单金额：￥12.50", "消费金额：￥30.00",
				"交  易  码：EX2100", "下单时间：2024-05-01 10:00:00")));
		ListView list = (ListView) orders.findViewById(R.id.listview);

		View row = row(orders, list, "已完成");
		row.findViewById(R.id.layout_qcode).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup's image decodes to the order's exchangeCode EX2100.
		assertEquals("EX2100", qrText((ImageView) popup.getContentView().findViewById(R.id.iv_code)));

		list.performItemClick(row, list.getPositionForView(row), 0);
		Activity detail = open(shadowOf(orders).getNextStartedActivity());
		waitFor(() -> shown(detail).contains("订单主题：订单21"));
		// The detail asks with orderId 21; its realAmount 40 then shows as 应付金额 ￥40.00.
		assertEquals("21", server.last("getPayOrderDetail").fields.get("orderId"));
		assertTrue(shown(detail).containsAll(Arrays.asList("订  单  号：NO21", "已完成", "订单金额：￥12.50", "应付金额：￥40.00",
				"订单支付明细", "查看邀约")));
		detail.findViewById(R.id.layout_qcode).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals("EX2100", qrText((ImageView) popup.getContentView().findViewById(R.id.iv_code)));
	}

	@Test
	public void orderRowsShowWhatTheStatusAllows() throws Exception {
		// One order for each status from 0 to 3. Statuses 0, 1 and 2 show 支付订单, 取消订单 and 确认付款;
		// status 3 hides its operation area.
		answer("queryUserOrder", page(1, true, order(1, 0, 0, "未支付", ",\"prePayAmount\":20"),
				order(2, 0, 1, "待通知", ",\"deleteFlag\":1"), order(3, 0, 2, "待确定金额", ",\"extraAmount\":5,\"realAmount\":25"),
				order(4, 0, 3, "已完成", ",\"extraAmount\":-3,\"realAmount\":17")));
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.listview);
		waitFor(() -> shown(orders).contains("未支付"));
		assertEquals("支付订单", text(row(orders, list, "未支付"), R.id.tv_operation));
		assertEquals("取消订单", text(row(orders, list, "待通知"), R.id.tv_operation));
		assertEquals("确认付款", text(row(orders, list, "待确定金额"), R.id.tv_operation));
		assertEquals(View.INVISIBLE, row(orders, list, "已完成").findViewById(R.id.layout_operation).getVisibility());
		// A positive extraAmount shows as 再付金额 and a negative one as 退款金额 with its sign, ￥-3.00;
		// realAmount 25 shows as 消费金额.
		assertTrue(shown(orders).containsAll(Arrays.asList("再付金额：￥5.00", "退款金额：￥-3.00", "消费金额：￥25.00")));

		// the next page is appended
		answer("queryUserOrder", page(2, false, order(5, 0, 3, "第二页", "")));
		// onLoadMore asks for pageNo 2 and appends, so 未支付 from the first page stays.
		orders.onLoadMore();
		waitFor(() -> shown(orders).contains("第二页"));
		assertEquals("2", server.last("queryUserOrder").fields.get("pageNo"));
		assertTrue(shown(orders).contains("未支付"));

		// an unpaid order goes to the payment screen, which the stand-in leaves unpaid
		row(orders, list, "未支付").findViewById(R.id.layout_operation).performClick();
		Intent pay = shadowOf(orders).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("订单1", pay.getStringExtra("title"));
		// The expected 20.00 is the order's prePayAmount 20 written with two decimals.
		payStaysUnpaid(pay, "20.00");
	}

	@Test
	public void confirmingSendsTheRefundAsAPositiveAmountAndServerErrorsAreShown() throws Exception {
		// realAmount 17 with extraAmount -3: the dialog names ￥17.00 going to the business and
		// ￥3.00 returned.
		answer("queryUserOrder", page(1, false, order(3, 0, 2, "待确定金额", ",\"prePayAmount\":20,\"extraAmount\":-3,\"realAmount\":17"),
				order(2, 0, 1, "待通知", ",\"deleteFlag\":1,\"prePayAmount\":20")));
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.listview);
		waitFor(() -> shown(orders).contains("待确定金额"));

		answer("confirmPayOrderNew", "{\"status\":0}");
		row(orders, list, "待确定金额").findViewById(R.id.layout_operation).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains("确认付款后，预付款￥17.00会打到商家账号,同时￥3.00原路退回。"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		waitFor(() -> server.last("confirmPayOrderNew") != null);
		// the confirmation ends by reloading the list (its loading tip shows until then)
		settle();
		// The refund goes out as amount 3.00, the absolute value of extraAmount -3.
		assertEquals("3.00", server.last("confirmPayOrderNew").fields.get("amount"));
		assertEquals("3", server.last("confirmPayOrderNew").fields.get("orderId"));

		error("cancelPayOrderNew", 5, "订单已开始，不能取消");
		row(orders, list, "待通知").findViewById(R.id.layout_operation).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		// A cancel error shows the server's message as a toast; the request named order 2.
		waitFor(() -> "订单已开始，不能取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", server.last("cancelPayOrderNew").fields.get("orderId"));

		error("queryUserOrder", 9, "登录已过期");
		orders.onRefresh();
		// An error while loading the list shows on the page itself.
		waitFor(() -> shown(orders).contains("登录已过期"));
	}

	@Test
	public void myCouponsFilterByStatus() throws Exception {
		// Two coupons, type 30 with value 20 and type 10; haveNextPage true lets onLoadMore ask
		// for page 2 later.
		String coupons = page(1, true, "{\"couponNo\":\"C001\",\"schemeName\":\"观影抵值券\",\"statusName\":\"未使用\",\"type\":30,\"value\":20}",
				"{\"couponNo\":\"C002\",\"schemeName\":\"双人套餐\",\"statusName\":\"已使用\",\"type\":10}");
		answer("queryUserCouponList", coupons);
		Activity me = Robolectric.buildActivity(MoviePersonalActivity.class).setup().get();
		me.findViewById(R.id.coupon_layout).performClick();
		Activity mine = open(shadowOf(me).getNextStartedActivity());
		waitFor(() -> shown(mine).contains("观影抵值券"));
		// Type 30 shows as 抵值券 with its value 20.0, and type 10 as 团购券.
		assertTrue(shown(mine).containsAll(Arrays.asList("抵值券", "20.0", "C001", "团购券", "双人套餐")));
		assertNull(server.last("queryUserCouponList").fields.get("status"));

		// right_icon opens the status filter; confirming rb_status2 sends status 2 and starts
		// again at page 1.
		mine.findViewById(R.id.right_icon).performClick();
		((RadioButton) mine.findViewById(R.id.rb_status2)).setChecked(true);
		answer("queryUserCouponList", page(1, false));
		mine.findViewById(R.id.app_title_right).performClick();
		waitFor(() -> shown(mine).contains("暂无优惠券"));
		assertEquals("2", server.last("queryUserCouponList").fields.get("status"));
		assertEquals("1", server.last("queryUserCouponList").fields.get("pageNo"));
		assertFalse(shown(mine).contains("观影抵值券"));

		((RadioButton) mine.findViewById(R.id.rb_status0)).setChecked(true);
		answer("queryUserCouponList", coupons);
		mine.findViewById(R.id.app_title_right).performClick();
		waitFor(() -> shown(mine).contains("观影抵值券"));
		// With rb_status0, the request carries no status at all.
		assertNull(server.last("queryUserCouponList").fields.get("status"));

		error("queryUserCouponList", 9, "登录已过期");
		((MyAllCouponActivity) mine).onLoadMore();
		waitFor(() -> "登录已过期".equals(ShadowToast.getTextOfLatestToast()));
		// The failed load still asked for pageNo 2, and its error shows as a toast.
		assertEquals("2", server.last("queryUserCouponList").fields.get("pageNo"));
	}

	@Test
	public void buyCouponsOfAPlace() throws Exception {
		// allowSaleCoupon 1 makes the place show layout_coupon; couponSchemeId 15 then goes with
		// placeId 6 into the scheme request.
		answer("queryStgDetail", "{\"id\":6,\"name\":\"乐迪影院\",\"allowSaleCoupon\":1,\"couponSchemeId\":15}");
		answer("queryCouponSchemeDetail", "{\"id\":15,\"name\":\"观影券\",\"placeName\":\"乐迪影院\",\"placeTel\":\"020-1234\","
				+ "\"shortDesc\":\"<p>周末可用</p>\",\"payAmount\":20,\"price\":35}");
		Activity place = Robolectric.buildActivity(BusinessDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				BusinessDetailActivity.class).putExtra("placeId", 6)).setup().get();
		waitFor(() -> place.findViewById(R.id.layout_coupon).getVisibility() == View.VISIBLE);
		place.findViewById(R.id.layout_coupon).performClick();
		Activity coupon = open(shadowOf(place).getNextStartedActivity());
		waitFor(() -> shown(coupon).contains("观影券"));
		assertEquals(Arrays.asList("6", "15"), Arrays.asList(server.last("queryCouponSchemeDetail").fields.get("placeId"),
				server.last("queryCouponSchemeDetail").fields.get("couponSchemeId")));
		// payAmount 20 and price 35 show with one decimal.
		assertTrue(shown(coupon).containsAll(Arrays.asList("乐迪影院", "020-1234", "￥20.0", "￥35.0")));

		// At one coupon, minus only shows a toast. Add, add, minus then moves the count 1 → 2 → 3
		// → 2, giving totals of 2 × 20 = 40.0 and 2 × 35 = 70.0.
		coupon.findViewById(R.id.number_del).performClick();
		assertEquals("至少选择一张", ShadowToast.getTextOfLatestToast());
		coupon.findViewById(R.id.number_add).performClick();
		coupon.findViewById(R.id.number_add).performClick();
		coupon.findViewById(R.id.number_del).performClick();
		List<String> shown = shown(coupon);
		assertEquals("2", text(coupon.getWindow().getDecorView(), R.id.choose_number));
		assertTrue(shown.containsAll(Arrays.asList("数量:2张", "￥40.0", "￥70.0")));

		answer("submitCouponBuyOrder", "{\"orderId\":77}");
		coupon.findViewById(R.id.complete).performClick();
		// A one-slot array lets the lambda keep the started intent, since a captured local must be
		// effectively final.
		Intent[] pay = new Intent[1];
		waitFor(() -> (pay[0] = shadowOf(coupon).getNextStartedActivity()) != null);
		assertEquals("2", server.last("submitCouponBuyOrder").fields.get("quantity"));
		assertEquals("15", server.last("submitCouponBuyOrder").fields.get("couponSchemeId"));
		assertEquals("观影券", pay[0].getStringExtra("title"));
		// 40.00 is the total for two coupons at payAmount 20.
		payStaysUnpaid(pay[0], "40.00");
	}

	@Test
	public void couponWithoutItsDetailBuysNothing() throws Exception {
		// With the scheme detail failing, adding and completing send no buy order, and the
		// activity stays open.
		error("queryCouponSchemeDetail", 1012, "优惠券已下架");
		Activity coupon = Robolectric.buildActivity(CouponActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				CouponActivity.class).putExtra("placeId", 6).putExtra("couponSchemeId", 15)).setup().get();
		waitFor(() -> "优惠券已下架".equals(ShadowToast.getTextOfLatestToast()));
		coupon.findViewById(R.id.number_add).performClick();
		coupon.findViewById(R.id.complete).performClick();
		settle();
		assertNull(server.last("submitCouponBuyOrder"));
		assertFalse(coupon.isFinishing());
	}

	static String text(View root, int id) {
		// Throws ClassCastException when the view is not a TextView, and NullPointerException when
		// no view under root has the id.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void onlyDeletableOrdersOfferDeleteOnLongPress() throws Exception {
		// Order 2 has deleteFlag 1 and order 4 has none; only order 2 gives a menu.
		answer("queryUserOrder", page(1, false, order(2, 0, 3, "已取消", ",\"deleteFlag\":1"), order(4, 0, 3, "已完成", "")));
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.listview);
		waitFor(() -> shown(orders).contains("已取消"));
		assertEquals(Arrays.asList(), longPress(list, row(orders, list, "已完成")));

		List<String> menu = longPress(list, row(orders, list, "已取消"));
		// The menu shows the order title and then its single item, 删除订单.
		assertEquals(Arrays.asList("订单2", "删除订单"), menu);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getListView().performItemClick(dialog.getListView().getChildAt(0), 0, 0);
		// Picking item 0 brings a confirm dialog; both answers are set before confirming, so the
		// delete and the list reload after it find them.
		answer("deletePayOrder", "");
		answer("queryUserOrder", page(1, false, order(4, 0, 3, "已完成", "")));
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
		waitFor(() -> !shown(orders).contains("已取消"));
		assertEquals("2", server.last("deletePayOrder").fields.get("orderId"));
	}

	/** Long-presses the row and returns what its context menu shows (nothing when the app adds no item). */
	static List<String> longPress(ListView list, View row) {
		// The latest dialog before the press tells a new menu apart from an older dialog: if it is
		// unchanged, no menu was shown.
		Dialog before = ShadowDialog.getLatestDialog();
		// The item long-click listener gets the row's position before the context menu is shown
		// for that row.
		list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
		list.showContextMenuForChild(row);
		Dialog menu = ShadowDialog.getLatestDialog();
		if (menu == before) {
			return Arrays.asList();
		}
		View root = menu.getWindow().getDecorView();
		// A list makes its rows only when it is laid out, so the root is measured and laid out at
		// 720 by up to 1280 pixels before texts reads it.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
		root.layout(0, 0, 720, 1280);
		return texts(root);
	}
}
