/*
 * Holds the province list and the city list side by side. Cities are kept in one flat list, and
 * each City carries its own provinceId for grouping.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

/**
 * 省市数据 (assets/area.txt)
 */
public class District {
	private List<Province> provinces;
	private List<City> citys;

	public List<Province> getProvinces() {
		return provinces;
	}

	public void setProvinces(List<Province> provinces) {
		this.provinces = provinces;
	}

	public List<City> getCitys() {
		return citys;
	}

	public void setCitys(List<City> citys) {
		this.citys = citys;
	}

}
