/*
 * Stand-in for the Sina Weibo SDK's ErrorInfo (com.sina.weibo.sdk.openapi.models): an error answer
 * of the Weibo API.
 */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
	public String error;
	public String error_code;
	public String request;

	/** 不是错误 JSON 时整段作为 error */
	public static ErrorInfo parse(String json) {
		ErrorInfo info = new ErrorInfo();
		try {
			JSONObject o = new JSONObject(json);
			info.error = o.optString("error");
			info.error_code = o.optString("error_code");
			info.request = o.optString("request");
		} catch (JSONException | NullPointerException e) {
			info.error = json;
		}
		return info;
	}

	@Override
	public String toString() {
		return "error: " + error + ", error_code: " + error_code + ", request: " + request;
	}
}
