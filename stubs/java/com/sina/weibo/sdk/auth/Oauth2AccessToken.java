/*
 * Stand-in for the Sina Weibo SDK's Oauth2AccessToken (com.sina.weibo.sdk.auth): a Weibo sign-in.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
	private String uid;
	private String token;
	private long expiresTime;

	/** 从授权结果 uid、access_token、expires_in(秒) 读出 */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken t = new Oauth2AccessToken();
		if (values != null) {
			// Only uid, access_token and expires_in are read here; the Weibo SDK's token also
			// keeps the refresh_token from the same answer.
			t.uid = values.getString("uid", "");
			t.token = values.getString("access_token", "");
			try {
				t.expiresTime = System.currentTimeMillis() + Long.parseLong(values.getString("expires_in", "0")) * 1000;
			} catch (NumberFormatException e) {
				t.expiresTime = 0;
			}
		}
		return t;
	}

	public String getUid() {
		return uid;
	}

	public boolean isSessionValid() {
		return token != null && token.length() > 0 && expiresTime > System.currentTimeMillis();
	}
}
