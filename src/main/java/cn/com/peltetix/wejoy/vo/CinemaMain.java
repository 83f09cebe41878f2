/*
 * One page of cinemas, with a flag telling whether another page follows.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

/**
 * 影院分页列表
 */
public class CinemaMain {
	/**
	 * false means the last page has been reached, so loading more can stop.
	 */
	private boolean haveNextPage;
	private List<Cinema> data;

	public boolean isHaveNextPage() {
		return haveNextPage;
	}

	public void setHaveNextPage(boolean haveNextPage) {
		this.haveNextPage = haveNextPage;
	}

	public List<Cinema> getData() {
		return data;
	}

	public void setData(List<Cinema> data) {
		this.data = data;
	}

}
