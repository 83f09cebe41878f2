/*
 * Static wrappers over fastjson's JSON class for parsing objects, generic types, lists and maps,
 * and for serializing.
 */
package cn.com.peltetix.wejoy.utils;

import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

/**
 * JSON解析工具(fastjson)
 */
public class JsonUtil {

	public static <T> T parseObject(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}

	/**
	 * The TypeReference overload keeps generic type arguments, e.g. a PageUtil of some item class.
	 */
	public static <T> T parseObject(String json, TypeReference<T> type) {
		return JSON.parseObject(json, type);
	}

	public static <T> List<T> parseList(String json, Class<T> clazz) {
		return JSON.parseArray(json, clazz);
	}

	/**
	 * 解析为以key取值的Map, 如 {"rand":"1234"}
	 */
	@SuppressWarnings("unchecked")
	public static <T> Map<String, T> parseMapKey(String json) {
		// The parsed JSONObject is cast without checks, so a mismatched T shows up as a
		// ClassCastException only when a value is used.
		return (Map<String, T>) (Map<String, ?>) JSON.parseObject(json);
	}

	public static String toJSONString(Object obj) {
		return JSON.toJSONString(obj);
	}
}
