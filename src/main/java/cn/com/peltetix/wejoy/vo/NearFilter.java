/*
 * Carries the filter and sort choices for nearby searches as int codes, as the field comments
 * describe, plus city and category ids. isEmpty looks only at the sex, age and time filters.
 */
package cn.com.peltetix.wejoy.vo;

public class NearFilter {

	public static final int I_TYPE = 0;
	public static final int N_TYPE = 1;
	
	public static final int I_TYPE_PLACE = 2;
	
	// 性别筛选：1-男 2-女 0-不加筛选
	private int sexType;
	// 年龄筛选：0-不加筛选   1-0~20  2-20~40  3-40~60  4-60~80  5-80~
	private int ageArea;
	// 时间筛选：0-不加筛选   1-24h  2-3天  3-一周  4-1月
	private int timeArea;
	// 排序方式：1：优质排序   2：距离排序
	private int orderType;
	
	// 页面来源：0-同城聊   1-想约聊
	private int pageFrom;
	
	// 排序字段：0-优质排序   1-距离排序   所有页面使用
	private int orderBy;
	
	// 城市id
	private int cityId;
	// 分类Id：邀约使用
	private int categoryId=-1;

	
	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public int getPageFrom() {
		return pageFrom;
	}

	public void setPageFrom(int pageFrom) {
		this.pageFrom = pageFrom;
	}
	
	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	/**
	 * True only when sex, age and time are all 0, which is the "no filter" code. For example,
	 * sexType 2 gives false, while orderBy 1 or a cityId alone still gives true.
	 */
	public boolean isEmpty(){
		if(sexType==0 && ageArea==0 && timeArea==0){
			return true;
		}
		return false;
	}
	
	public int getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}

	public int getSexType() {
		return sexType;
	}

	public void setSexType(int sexType) {
		this.sexType = sexType;
	}
	
	public int getAgeArea() {
		return ageArea;
	}

	public void setAgeArea(int ageArea) {
		this.ageArea = ageArea;
	}
	
	public int getTimeArea() {
		return timeArea;
	}

	public void setTimeArea(int timeArea) {
		this.timeArea = timeArea;
	}

	/**
	 * Returns -1 until it is set, unlike the other int fields, which start at 0.
	 */
	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

}
