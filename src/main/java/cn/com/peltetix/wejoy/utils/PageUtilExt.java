/*
 * Page result that also carries one extra value of type E beside the list.
 */
package cn.com.peltetix.wejoy.utils;

/**
 * 带附加数据extData的分页数据
 */
public class PageUtilExt<T, E> extends PageUtil<T> {

	private E extData;

	public E getExtData() {
		return extData;
	}

	public void setExtData(E extData) {
		this.extData = extData;
	}
}
