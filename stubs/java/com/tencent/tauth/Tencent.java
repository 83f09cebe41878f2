/*
 * Stand-in for the QQ connect SDK's Tencent (com.tencent.tauth) and the QQ app behind it. Every
 * request is recorded in REQUESTS, a line each: "login <scope>", "get_user_info <openid>" (by
 * com.tencent.connect.UserInfo). A sign-in answers on the main thread with the QQ openid the Java
 * system property wejoy.qq.openid gives (and a fresh access token), or as cancelled when it is unset.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Tencent {
	/** 发给QQ的请求记录 */
	public static final List<String> REQUESTS = new ArrayList<String>();

	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		REQUESTS.add("login " + scope);
		final String openId = System.getProperty("wejoy.qq.openid");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (openId == null || openId.length() == 0) {
					listener.onCancel();
					return;
				}
				token.openId = openId;
				token.accessToken = UUID.randomUUID().toString().replace("-", "");
				JSONObject response = new JSONObject();
				try {
					response.put("ret", 0);
					response.put("openid", token.openId);
					response.put("access_token", token.accessToken);
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				listener.onComplete(response);
			}
		});
		return 0;
	}

	public void logout(Context context) {
		token.openId = null;
		token.accessToken = null;
	}

	public boolean isSessionValid() {
		return token.openId != null && token.accessToken != null;
	}

	public QQToken getQQToken() {
		return token;
	}

	public String getOpenId() {
		return token.openId;
	}
}
