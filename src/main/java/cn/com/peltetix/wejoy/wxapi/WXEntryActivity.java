/*
 * Receives WeChat SDK callbacks. handleIntent parses the launching intent and calls back onResp.
 * onResp turns a successful sign-in into an app-local broadcast carrying the code, or shows a
 * toast for share results and errors, and then closes the activity.
 */
package cn.com.peltetix.wejoy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.peltetix.wejoy.utils.Utils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXEntryActivity";
	public static final String LOGIN_ACTION = "wejoy.weixin.login";
	public static final String BIND_ACTION = "wejoy.weixin.bind";
	public static final String TYPE_LOGIN = "login";
	public static final String TYPE_BIND = "bind";

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
		api.registerApp("YOUR_WEIXIN_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest callback intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK :
				if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
					SendAuth.Resp rv = (SendAuth.Resp) resp;
					String code = rv.code;
					String transaction = resp.transaction;
					// The auth request's transaction must be exactly "login" or "bind" to choose
					// the broadcast; any other value sends nothing.
					if (TYPE_LOGIN.equals(transaction)) {
						Intent intent = new Intent(LOGIN_ACTION);
						// Limits the broadcast to receivers in this app.
						intent.setPackage(getPackageName());
						intent.putExtra("code", code);
						sendBroadcast(intent);
					} else if (TYPE_BIND.equals(transaction)) {
						Intent intent = new Intent(BIND_ACTION);
						intent.setPackage(getPackageName());
						intent.putExtra("code", code);
						sendBroadcast(intent);
					}
				} else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
					Utils.showShortToast("分享成功.");
				}
				break;
			case -4 :
				Utils.showShortToast("用户拒绝授权");
				break;
			// A cancel closes quietly; every code not listed shows the same failure toast,
			// including share failures.
			case BaseResp.ErrCode.ERR_USER_CANCEL :
				break;

			default :
				Utils.showShortToast("绑定失败");
				break;
		}
		// Finished on every outcome, so the activity never stays on screen.
		finish();
	}
}
