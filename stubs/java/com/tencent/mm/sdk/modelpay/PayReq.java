/*
 * Stand-in for the WeChat SDK's PayReq (com.tencent.mm.sdk.modelpay): a payment request. The
 * stand-in WeChat records it and pays nothing, so the order stays unpaid.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;

	@Override
	public int getType() {
		return 5;
	}
}
