/*
 * Stand-in for the QQ connect SDK's UserInfo (com.tencent.connect): the signed-in QQ user's profile.
 * The request is recorded in com.tencent.tauth.Tencent.REQUESTS; the answer (main thread) is
 * {"ret":0,"nickname":...}, the nickname taken from the Java system property wejoy.nickname (empty
 * when unset; no gender or picture), or {"ret":100030} when nobody is signed in.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		Tencent.REQUESTS.add("get_user_info " + token.openId);
		final JSONObject response = new JSONObject();
		try {
			if (token.openId == null) {
				response.put("ret", 100030);
			} else {
				response.put("ret", 0);
				response.put("nickname", System.getProperty("wejoy.nickname", ""));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(response);
			}
		});
	}
}
