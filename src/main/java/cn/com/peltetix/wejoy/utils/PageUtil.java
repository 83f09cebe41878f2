/*
 * Holds one page of server results together with its page number, total count and next-page flag,
 * read and written through getter and setter pairs; PageUtilExt extends it.
 */
package cn.com.peltetix.wejoy.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回的分页数据
 */
public class PageUtil<T> {

	private boolean haveNextPage; // 是否有下一页
	private int pageNo; // 当前页
	private int totalCounts; // 数据总量
	private List<T> data = new ArrayList<T>();

	/**
	 * 空的一页: 没有数据也没有下一页
	 */
	public static <T> PageUtil<T> getEmptyPage() {
		// A new instance has no next page, page 0, count 0 and an empty, non-null list.
		return new PageUtil<T>();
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

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}
}
