/*
 * Holds one province record whose string form is just its name.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 省份; type 不为 1 时 (直辖市) 只显示省名
 */
public class Province {
	private int id;
	private String name;
	private int type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the name alone, so a null name gives null here and prints as "null" when
	 * concatenated.
	 */
	@Override
	public String toString() {
		return name;
	}
}
