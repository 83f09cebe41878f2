/*
 * Registers the app with the WeChat SDK whenever this receiver gets a broadcast, creating a fresh
 * API instance on each call.
 */
package cn.com.peltetix.wejoy.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);

		api.registerApp("YOUR_WEIXIN_APP_ID");
	}
}
