/*
 * Stand-in for the WeChat SDK's SendAuth (com.tencent.mm.sdk.modelmsg): WeChat sign-in.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Models WeChat sign-in request and answer; this stub's Resp carries only the code, unlike the
 * SDK's, which also returns state.
 */
public final class SendAuth {
	public static class Req extends BaseReq {
		public String scope;
		public String state;
		public String openId;

		@Override
		public int getType() {
			return ConstantsAPI.COMMAND_SENDAUTH;
		}
	}

	public static class Resp extends BaseResp {
		/** 授权码 */
		public String code;

		@Override
		public int getType() {
			return ConstantsAPI.COMMAND_SENDAUTH;
		}
	}
}
