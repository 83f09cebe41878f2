/*
 * Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase): a request to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	/** 请求标识，原样带回应答 */
	public String transaction;

	/** ConstantsAPI 中的类型 */
	public abstract int getType();
}
