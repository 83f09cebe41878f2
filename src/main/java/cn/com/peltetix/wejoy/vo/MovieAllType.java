/*
 * Groups three lists of MovieType, named area, category and order, into one bean. None of them is
 * initialized, so each getter returns null until its setter runs.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

public class MovieAllType {
	private List<MovieType> area;
	private List<MovieType> category;
	private List<MovieType> order;

	public List<MovieType> getArea() {
		return area;
	}

	public void setArea(List<MovieType> area) {
		this.area = area;
	}

	public List<MovieType> getCategory() {
		return category;
	}

	public void setCategory(List<MovieType> category) {
		this.category = category;
	}

	public List<MovieType> getOrder() {
		return order;
	}

	public void setOrder(List<MovieType> order) {
		this.order = order;
	}
}
