/*
 * Stand-in for the Easemob chat SDK's EMConnectionListener (com.easemob): told when the current
 * user's link to the chat server is up (after a login) or lost.
 */
package com.easemob;

public interface EMConnectionListener {

	void onConnected();

	/** error: -1014 账号在其他终端登录 */
	void onDisconnected(int error);
}
