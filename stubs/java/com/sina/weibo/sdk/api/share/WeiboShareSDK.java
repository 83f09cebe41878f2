/*
 * Stand-in for the Sina Weibo SDK's WeiboShareSDK (com.sina.weibo.sdk.api.share) and the Weibo app
 * behind it. Every Weibo request is recorded in REQUESTS, a line each: "authorize <scope>" (by
 * SsoHandler), "users/show <uid>" (by UsersAPI), "share <actionUrl> <title>"; a share answers sent.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.api.WebpageObject;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
	/** 发给微博的请求记录 */
	public static final List<String> REQUESTS = new ArrayList<String>();

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			@Override
			public boolean registerApp() {
				return true;
			}

			@Override
			public boolean isWeiboAppInstalled() {
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
				WebpageObject page = request.message.mediaObject;
				REQUESTS.add("share " + page.actionUrl + " " + page.title);
				return true;
			}
		};
	}
}
