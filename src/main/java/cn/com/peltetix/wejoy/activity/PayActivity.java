/*
 * Pays one order through WeChat Pay using three server calls. PrepareTask loads the order's title
 * and amount when the screen opens. A tap on pay runs PayTask, which has the server create a
 * prepaid order and hands the signed request to the WeChat app. The paying flag links that
 * hand-off to onResume: when this screen next comes to the foreground, PayStatusTask asks the
 * server whether the order is paid, and only then posts an event, returns RESULT_OK and finishes.
 */
package cn.com.peltetix.wejoy.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.EventOrderPayOk;
import cn.com.peltetix.wejoy.vo.EventPayOk;
import cn.com.peltetix.wejoy.vo.PreOrder;
import cn.com.peltetix.wejoy.vo.PrePayResult;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 订单支付：显示订单("orderId")的标题和金额，用微信支付。付款请求交给微信后，回到本页时向服务器查订单
 * 是否已付：已付返回RESULT_OK(调用方的REQUEST_PAY_CODE)并关闭，未付留在本页，返回时为RESULT_CANCELED。
 * 开会员卡的订单("from"为MemberCardInfoActiviy)付完发EventPayOk，其他带"from"的订单(电影、充值、优惠券)发EventOrderPayOk
 */
public class PayActivity extends BaseSwipeBackActivity implements View.OnClickListener {
	/** 支付方式：微信 */
	private static final int PAY_TYPE_WEIXIN = 1;
	/**
	 * Order id from the intent, or 0 if the extra is missing. It is sent as-is to all three server
	 * calls.
	 */
	private int orderId;
	/**
	 * Caller tag that decides which pay-success event is posted. A null tag posts none.
	 */
	private String from;
	private IWXAPI api;
	/** 付款请求已交给微信，回到本页时查结果 */
	private boolean paying = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_pay);
		super.initActionBar("订单支付");
		orderId = getIntent().getIntExtra("orderId", 0);
		from = getIntent().getStringExtra("from");
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
		api.registerApp("YOUR_WEIXIN_APP_ID");
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.tv_pay).setOnClickListener(this);
		// The loading tips stay up until PrepareTask finishes and hides them.
		setLoadingTips();
		new PrepareTask().execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the query, so each successful hand-off to WeChat leads to one
		// status check on return.
		if (paying) {
			paying = false;
			new PayStatusTask().execute();
		}
	}

	@Override
	public void onClick(View v) {
		// Checked on every tap. Without the WeChat app installed, no server pay order is created.
		if (!api.isWXAppInstalled()) {
			Utils.showShortToast("请安装微信再支付.");
		} else {
			new PayTask().execute();
		}
	}

	/**
	 * 取订单的标题和金额，失败时关闭本页
	 */
	class PrepareTask extends AsyncTask<Void, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().preparePayOrder(orderId);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				PreOrder preOrder = (PreOrder) result.getObj();
				// A title given by the caller wins. The server's title only fills in when the
				// extra was empty or missing.
				if (StringHelper.isEmpty(getIntent().getStringExtra("title"))) {
					((TextView) findViewById(R.id.tv_title)).setText(preOrder.getOrderTitle());
				}
				((TextView) findViewById(R.id.tv_amount)).setText("￥" + NumbericHelper.getDefFormatNumber(preOrder.getAmount()));
			} else {
				Utils.showShortToast(result.getMsg());
				// Without order details there is nothing to pay, so the screen closes.
				finish();
			}
		}
	}

	/**
	 * 服务器建微信预支付单，再把付款请求交给微信
	 */
	class PayTask extends AsyncTask<Void, Void, ResponseResult> {

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			// 付的内容就是这张订单
			return DataAccessManager.getInstance().createPayOrder(PAY_TYPE_WEIXIN, String.valueOf(orderId));
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				PrePayResult pre = (PrePayResult) result.getObj();
				// Every field of the WeChat request, including the signature, comes straight from
				// the server's prepay result. The client signs nothing.
				PayReq req = new PayReq();
				req.appId = pre.getAppId();
				req.partnerId = pre.getPartnerId();
				req.prepayId = pre.getPrepayId();
				req.nonceStr = pre.getNonceStr();
				req.timeStamp = pre.getTimeStamp();
				req.packageValue = pre.getPackageValue();
				req.sign = pre.getSign();
				// If sendReq returns false, the request never reached WeChat. paying then stays
				// false, so onResume will not query the status.
				paying = api.sendReq(req);
				if (!paying) {
					Utils.showShortToast("支付失败");
				}
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	/**
	 * 以服务器的订单状态为准：0为未支付
	 */
	class PayStatusTask extends AsyncTask<Void, Void, ResponseResult> {

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().queryAppointemntPayStatus(orderId);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (!result.issuccess()) {
				Utils.showShortToast(result.getMsg());
			} else if (NumbericHelper.getIntValue(result.getObj(), 0) == 0) {
				Utils.showShortToast("支付未完成");
			} else {
				Utils.showShortToast("支付成功");
				// The caller tag must match the string exactly. A null tag posts no event but
				// still returns RESULT_OK below.
				if ("MemberCardInfoActiviy".equals(from)) {
					EventBus.getDefault().post(new EventPayOk());
				} else if (from != null) {
					EventBus.getDefault().post(new EventOrderPayOk());
				}
				// RESULT_OK is set only on this path. Leaving the screen any other way returns the
				// default canceled result.
				setResult(RESULT_OK);
				finish();
			}
		}
	}
}
