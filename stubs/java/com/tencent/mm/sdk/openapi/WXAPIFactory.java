/*
 * Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi) and the WeChat app behind
 * it. Every request sent is recorded in REQUESTS, a line each:
 *   auth <scope> <transaction> | share <scene> <url> <title> | bizProfile <toUserName> | pay <prepayId>
 * WeChat answers the way the real app does, by starting the app's <package>.wxapi.WXEntryActivity,
 * whose handleIntent() hands the answer to its handler: a sign-in answers ERR_OK with the code the
 * Java system property wejoy.wx.code gives, or ERR_USER_CANCEL when it is unset; a share answers
 * ERR_OK (sent); opening an official account's profile answers nothing; a payment pays nothing and
 * answers nothing, so the order stays unpaid.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	/** 发给微信的请求记录 */
	public static final List<String> REQUESTS = new ArrayList<String>();

	private static final String EXTRA_TYPE = "wx_resp_type";
	private static final String EXTRA_ERR = "wx_resp_err";
	private static final String EXTRA_TRANSACTION = "wx_resp_transaction";
	private static final String EXTRA_CODE = "wx_resp_code";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, true);
	}

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				Intent answer = new Intent();
				answer.putExtra(EXTRA_TYPE, req.getType());
				answer.putExtra(EXTRA_TRANSACTION, req.transaction);
				if (req instanceof SendAuth.Req) {
					SendAuth.Req auth = (SendAuth.Req) req;
					REQUESTS.add("auth " + auth.scope + " " + auth.transaction);
					String code = System.getProperty("wejoy.wx.code");
					boolean signedIn = code != null && code.length() > 0;
					answer.putExtra(EXTRA_ERR, signedIn ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
					if (signedIn) answer.putExtra(EXTRA_CODE, code);
				} else if (req instanceof SendMessageToWX.Req) {
					SendMessageToWX.Req share = (SendMessageToWX.Req) req;
					REQUESTS.add("share " + share.scene + " " + share.message.mediaObject.webpageUrl + " "
							+ share.message.title);
					answer.putExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
				} else if (req instanceof JumpToBizProfile.Req) {
					REQUESTS.add("bizProfile " + ((JumpToBizProfile.Req) req).toUserName);
					return true;
				} else if (req instanceof PayReq) {
					REQUESTS.add("pay " + ((PayReq) req).prepayId);
					return true;
				} else {
					return false;
				}
				// 微信回到本应用的 WXEntryActivity
				String pkg = context.getPackageName();
				answer.setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
				if (!(context instanceof Activity)) answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(answer);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_TYPE)) return false;
				BaseResp resp;
				if (intent.getIntExtra(EXTRA_TYPE, 0) == ConstantsAPI.COMMAND_SENDAUTH) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra(EXTRA_CODE);
					resp = auth;
				} else {
					resp = new SendMessageToWX.Resp();
				}
				resp.errCode = intent.getIntExtra(EXTRA_ERR, BaseResp.ErrCode.ERR_OK);
				resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
