/*
 * Stand-in for the Sina Weibo SDK's IWeiboShareAPI (com.sina.weibo.sdk.api.share); made by
 * WeiboShareSDK.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {
	boolean registerApp();

	boolean isWeiboAppInstalled();

	boolean sendRequest(Activity activity, SendMessageToWeiboRequest request);
}
