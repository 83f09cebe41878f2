/*
 * Stand-in for the Baidu map SDK's PoiCitySearchOption (com.baidu.mapapi.search.poi): a keyword in
 * a city, one page of 10.
 */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	String city;
	String keyword;
	int pageNum;
	int pageCapacity = 10;

	public PoiCitySearchOption city(String city) {
		this.city = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}
}
