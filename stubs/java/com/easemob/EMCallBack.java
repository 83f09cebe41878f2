/*
 * Stand-in for the Easemob chat SDK's EMCallBack (com.easemob): the answer to an asynchronous SDK
 * call such as a login.
 */
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
