/*
 * Stand-in for the Sina Weibo SDK's WeiboMessage (com.sina.weibo.sdk.api): what is shared.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {
	public WebpageObject mediaObject;
}
