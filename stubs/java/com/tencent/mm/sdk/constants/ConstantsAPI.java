/*
 * Stand-in for the WeChat SDK's ConstantsAPI (com.tencent.mm.sdk.constants): request/answer types.
 */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	int COMMAND_SENDAUTH = 1;
	int COMMAND_SENDMESSAGE_TO_WX = 2;
	int COMMAND_JUMP_TO_BIZ_PROFILE = 7;
}
