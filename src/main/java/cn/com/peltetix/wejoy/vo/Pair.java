/*
 * Holds an id string and a name string, both of which can be null.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 字典项 (兴趣, 行业, 标签): id 和名称
 */
public class Pair {
	private String id;
	private String name;

	/**
	 * Needed because declaring the other constructor removes the implicit one; both fields start
	 * null.
	 */
	public Pair() {
	}

	public Pair(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
