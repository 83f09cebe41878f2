/*
 * Holds one city: its id, its name and the id of the province it belongs to.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 城市
 */
public class City {
	private int id;
	private String name;
	private int provinceId;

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

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	@Override
	public String toString() {
		return name;
	}
}
