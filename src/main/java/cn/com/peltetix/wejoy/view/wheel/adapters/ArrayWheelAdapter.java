/*
 * Shows an array's elements as wheel items, each one as its String.valueOf text, so a null element
 * shows as "null".
 */
package cn.com.peltetix.wejoy.view.wheel.adapters;

import android.content.Context;

/**
 * 数组滚轮适配器：条目文字为元素的 toString()
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		// An index outside the array gives an empty string instead of throwing.
		if (index < 0 || index >= items.length) {
			return "";
		}
		return String.valueOf(items[index]);
	}
}
