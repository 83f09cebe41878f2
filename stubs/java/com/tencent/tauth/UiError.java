/*
 * Stand-in for the QQ connect SDK's UiError (com.tencent.tauth). The stand-in QQ never fails, so
 * none is ever made.
 */
package com.tencent.tauth;

public class UiError {
	public String errorMessage;
}
