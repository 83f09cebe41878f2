/*
 * Stand-in for the Sina Weibo SDK's User (com.sina.weibo.sdk.openapi.models): a Weibo user read
 * from users/show's JSON.
 */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
	public String idstr;
	public String name;
	public String gender;
	public String avatar_large;

	/** 解析失败时为 null */
	public static User parse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			User u = new User();
			u.idstr = o.optString("idstr", "");
			u.name = o.optString("name", "");
			u.gender = o.optString("gender", "");
			u.avatar_large = o.optString("avatar_large", "");
			return u;
		} catch (JSONException e) {
			return null;
		}
	}
}
