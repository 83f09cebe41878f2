/*
 * Stand-in for the QQ connect SDK's QQToken (com.tencent.connect.auth): the signed-in QQ user.
 */
package com.tencent.connect.auth;

public class QQToken {
	public String openId;
	public String accessToken;
}
