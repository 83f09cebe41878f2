/*
 * Alert dialog that wraps a NumberPicker and reports the picked value through a listener only when
 * the positive button is pressed; cancel just dismisses the dialog.
 */
package cn.com.peltetix.wejoy.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

/**
 * 数字选择对话框：在 min..max 间选一个数，点确定回调 onNumberSet
 */
public class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private final NumberPicker mPicker;
	private final OnNumberSetListener mListener;

	public NumberPickerDialog(Context context, OnNumberSetListener listener, int number,
			int minValue, int maxValue, String title) {
		super(context);
		mListener = listener;
		mPicker = new NumberPicker(context);
		mPicker.setMinValue(minValue);
		mPicker.setMaxValue(maxValue);
		// Set after the bounds, since NumberPicker clamps the value into min..max. For example,
		// number 150 with max 120 shows 120.
		mPicker.setValue(number);
		mPicker.setWrapSelectorWheel(false);
		// 不弹出键盘
		mPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		setTitle(title);
		setView(mPicker);
		setButton(BUTTON_POSITIVE, "确定", this);
		setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button is wired to this method, so which is not checked. A null
		// listener just lets the dialog close.
		if (mListener != null) {
			mListener.onNumberSet(mPicker.getValue());
		}
	}

	public interface OnNumberSetListener {
		void onNumberSet(int number);
	}
}
