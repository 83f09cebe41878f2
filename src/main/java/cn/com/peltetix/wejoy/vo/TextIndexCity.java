/*
 * Carries city data for display: allCityList groups IndexCity objects into inner lists, charCity
 * holds strings and hotCity holds integers. The class only stores the lists and hands them back by
 * reference.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

public class TextIndexCity {
	
	private List<List<IndexCity>> allCityList;
	private List<String> charCity;
	private List<Integer> hotCity;
	
	public List<List<IndexCity>> getAllCityList() {
		return allCityList;
	}
	public void setAllCityList(List<List<IndexCity>> allCityList) {
		this.allCityList = allCityList;
	}
	public List<String> getCharCity() {
		return charCity;
	}
	public void setCharCity(List<String> charCity) {
		this.charCity = charCity;
	}
	public List<Integer> getHotCity() {
		return hotCity;
	}
	public void setHotCity(List<Integer> hotCity) {
		this.hotCity = hotCity;
	}
	
	
}
