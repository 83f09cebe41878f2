/*
 * Pairs a template string with two lists of PlaceCategory, named priceList and categoryList, which
 * share one element type. Neither list is initialized, so both are null until they are set.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

public class OtherPack {
	private String template;

	private List<PlaceCategory> priceList;

	private List<PlaceCategory> categoryList;

	public List<PlaceCategory> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<PlaceCategory> categoryList) {
		this.categoryList = categoryList;
	}

	public List<PlaceCategory> getPriceList() {
		return priceList;
	}

	public void setPriceList(List<PlaceCategory> priceList) {
		this.priceList = priceList;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

}
