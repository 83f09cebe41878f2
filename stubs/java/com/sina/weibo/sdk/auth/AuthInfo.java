/*
 * Stand-in for the Sina Weibo SDK's AuthInfo (com.sina.weibo.sdk.auth): what a sign-in asks for.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
	public final String scope;

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		this.scope = scope;
	}
}
