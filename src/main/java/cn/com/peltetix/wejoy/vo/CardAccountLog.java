/*
 * Holds one page of card account records: whether another page follows, the page number, the total
 * record count, and the QueryCardAccount entries on this page, all set and read through plain
 * accessors.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

public class CardAccountLog {
	private boolean	haveNextPage;
	private int pageNo;
	private int totalCounts;
	/**
	 * Null until setData is called, because no empty list is created here by default.
	 */
	private List<QueryCardAccount> data;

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

	public List<QueryCardAccount> getData() {
		return data;
	}

	public void setData(List<QueryCardAccount> data) {
		this.data = data;
	}
}
