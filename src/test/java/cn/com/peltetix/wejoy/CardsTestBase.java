package cn.com.peltetix.wejoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.com.peltetix.wejoy.activity.PayActivity;
import cn.com.peltetix.wejoy.utils.UserStateUtil;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared steps of the member card, order and coupon tests: a signed-in user, screens opened the way the
 * system opens them, and the payment screen that the WeChat stand-in leaves unpaid.
 */
public abstract class CardsTestBase extends AppTestBase {

	@Before
	public void user() throws Exception {
		signIn("{\"id\":1,\"userId\":1,\"fullname\":\"小约\",\"username\":\"13800000000\"}");
		UserStateUtil.getInstace().getSharedPreferences().save("login_name", "13800000000");
		answer("stgUserCenter", "{\"userId\":1,\"cardCount\":1,\"fullname\":\"小约\"}");
	}

	/** Builds the activity the intent names, as the system would. */
	static Activity open(Intent next) throws Exception {
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
	}

	/** The visible texts of the activity, laid out on a phone-sized screen so list rows exist. */
	static List<String> shown(Activity a) {
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		return texts(root);
	}

	/** The row of the list whose texts contain the text, after a layout pass. */
	static View row(Activity a, ListView list, String text) {
		shown(a);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** Clicks the view and runs what the click posts (ButterKnife's clicks stay off until then). */
	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** PayActivity shows the amount, hands the payment to WeChat, and stays open when the order is still unpaid. */
	void payStaysUnpaid(Intent intent, String amount) throws Exception {
		answer("preparePayOrder", "{\"orderTitle\":\"会员卡订单\",\"amount\":" + amount + "}");
		answer("createPayOrderNew", "{\"appId\":\"wx1\",\"prepayId\":\"prepay" + intent.getIntExtra("orderId", 0) + "\"}");
		answer("queryAppointemntPayStatus", "{\"status\":0}");
		ActivityController<PayActivity> c = Robolectric.buildActivity(PayActivity.class, intent).setup();
		PayActivity pay = c.get();
		waitFor(() -> shown(pay).contains("￥" + amount));
		pay.findViewById(R.id.tv_pay).performClick();
		waitFor(() -> WXAPIFactory.REQUESTS.contains("pay prepay" + intent.getIntExtra("orderId", 0)));
		assertEquals(String.valueOf(intent.getIntExtra("orderId", 0)), server.last("createPayOrderNew").fields.get("payContent"));
		c.pause().resume();
		waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
	}
}
