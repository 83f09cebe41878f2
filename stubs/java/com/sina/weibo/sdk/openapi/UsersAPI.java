/*
 * Stand-in for the Sina Weibo SDK's UsersAPI (com.sina.weibo.sdk.openapi), Weibo's users/show.
 * The request is recorded in com.sina.weibo.sdk.api.share.WeiboShareSDK.REQUESTS; for a valid
 * sign-in it answers (main thread) the user's JSON {"id","idstr","name"}, the name taken from the
 * Java system property wejoy.nickname (empty when unset; no gender or picture); else the error
 * 21332 "invalid_access_token".
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {
	private final Oauth2AccessToken token;

	public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
		this.token = token;
	}

	public void show(final long uid, final RequestListener listener) {
		WeiboShareSDK.REQUESTS.add("users/show " + uid);
		final boolean valid = token != null && token.isSessionValid();
		final JSONObject json = new JSONObject();
		try {
			if (valid) {
				json.put("id", uid);
				json.put("idstr", String.valueOf(uid));
				json.put("name", System.getProperty("wejoy.nickname", ""));
			} else {
				json.put("error_code", 21332);
				json.put("error", "invalid_access_token");
				json.put("request", "/2/users/show.json");
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (valid) {
					listener.onComplete(json.toString());
				} else {
					listener.onWeiboException(new WeiboException(json.toString()));
				}
			}
		});
	}
}
