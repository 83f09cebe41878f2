/*
 * Extends InvitePlace with what a place detail view shows: business hours, a favourite flag,
 * category, poster and pack lists, and two PageUtil pages, one of SimpleUserInfo and one of
 * PlaceReview. Unlike InviteList, no field here has an initializer, so each list and page stays
 * null until its setter is called.
 */
package cn.com.peltetix.wejoy.vo;

import cn.com.peltetix.wejoy.utils.PageUtil;

import java.util.List;

public class InvitePlaceDetail extends InvitePlace {

	private String businessHours;
	/**
	 * An int, so it reads 0 when never set; nothing in this class limits it to 0 or 1.
	 */
	private int favFlag;
	private List<PlaceCategory> categoryList;
	private List<Album> posterList;
	private List<PlacePack> packList;
	private PageUtil<SimpleUserInfo> favUser;
	private PageUtil<PlaceReview> dpData;

	private String shortDesc;
	private String detailUrl; // 场所介绍网页

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public String getBusinessHours() {
		return businessHours;
	}

	public void setBusinessHours(String businessHours) {
		this.businessHours = businessHours;
	}

	public PageUtil<PlaceReview> getDpData() {
		return dpData;
	}

	public void setDpData(PageUtil<PlaceReview> dpData) {
		this.dpData = dpData;
	}

	public PageUtil<SimpleUserInfo> getFavUser() {
		return favUser;
	}

	public void setFavUser(PageUtil<SimpleUserInfo> favUser) {
		this.favUser = favUser;
	}

	public List<PlacePack> getPackList() {
		return packList;
	}

	public void setPackList(List<PlacePack> packList) {
		this.packList = packList;
	}

	public List<Album> getPosterList() {
		return posterList;
	}

	public void setPosterList(List<Album> posterList) {
		this.posterList = posterList;
	}

	public List<PlaceCategory> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<PlaceCategory> categoryList) {
		this.categoryList = categoryList;
	}

	public int getFavFlag() {
		return favFlag;
	}

	public void setFavFlag(int favFlag) {
		this.favFlag = favFlag;
	}

}
