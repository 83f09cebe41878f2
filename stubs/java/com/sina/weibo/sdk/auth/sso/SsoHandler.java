/*
 * Stand-in for the Sina Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso): Weibo sign-in. The
 * request is recorded in com.sina.weibo.sdk.api.share.WeiboShareSDK.REQUESTS; it answers on the
 * main thread with the Weibo uid the Java system property wejoy.weibo.uid gives (and a fresh access
 * token for a day), or as cancelled when it is unset.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	public void authorize(final WeiboAuthListener listener) {
		WeiboShareSDK.REQUESTS.add("authorize " + authInfo.scope);
		final String uid = System.getProperty("wejoy.weibo.uid");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (uid == null || uid.length() == 0) {
					listener.onCancel();
					return;
				}
				Bundle values = new Bundle();
				values.putString("uid", uid);
				values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
				values.putString("expires_in", "86400");
				listener.onComplete(values);
			}
		});
	}

	/**
	 * 授权页返回时调用。替身的授权不经过其它界面，结果已由 authorize 交给监听，这里没有要处理的。
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
