/*
 * Wraps a page of FriendsCircleData items with the same three paging fields used by the other page
 * holders here, each set and read through plain accessors.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

/**
 * 
 * 显示朋友圈实体（列表）
 */
public class FriendsCircle {

	/**
	 * 1.是否有下一页 2.当前页 3.数据总量
	 */
	private boolean haveNextPage;
	/**
	 * pageNo and totalCounts are ints and haveNextPage is a boolean, so before they are set the
	 * object reads as page 0 with 0 records and no next page.
	 */
	private int pageNo;
	private int totalCounts;

	/**
	 * 朋友圈数据的集合
	 */
	private List<FriendsCircleData> data;

	/**
	 * Returns the stored list itself, which is null when setData was never called.
	 */
	public List<FriendsCircleData> getData() {
		return data;
	}

	public void setData(List<FriendsCircleData> data) {
		this.data = data;
	}

	public boolean isHaveNextPage() {
		return haveNextPage;
	}

	public void setHaveNextPage(boolean haveNextPage) {
		this.haveNextPage = haveNextPage;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getTotalCounts() {
		return totalCounts;
	}

	public void setTotalCounts(int totalCounts) {
		this.totalCounts = totalCounts;
	}

}
