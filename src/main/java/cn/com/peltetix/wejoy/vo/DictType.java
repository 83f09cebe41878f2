/*
 * Gathers the string keys that name dictionary categories as public constants, so callers compare
 * against one shared value instead of repeating literals.
 */
package cn.com.peltetix.wejoy.vo;

public class DictType {
	public static final String HOBBY = "hobby"; // 爱好
	public static final String INTENTION = "intention"; // 意向
	public static final String PERSON = "person"; // 人数
	public static final String INDUSTRY = "industry"; // 行业
}
