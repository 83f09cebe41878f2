/*
 * Lists every integer from minValue to maxValue, both included, as wheel items, optionally passing
 * each one through String.format.
 */
package cn.com.peltetix.wejoy.view.wheel.adapters;

import android.content.Context;

/**
 * 数字滚轮适配器：minValue 到 maxValue，可按 format 格式化
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private int minValue;
	private int maxValue;
	private String format;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	/**
	 * @param format 如 "%02d"，为 null 时直接显示数字
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	@Override
	public int getItemsCount() {
		// Both ends count: min 1 and max 12 give 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return "";
		}
		// The index is an offset from minValue; with minValue 1900, index 5 is 1905.
		int value = minValue + index;
		// With the format "%02d", value 7 becomes "07".
		return format != null ? String.format(format, value) : Integer.toString(value);
	}
}
