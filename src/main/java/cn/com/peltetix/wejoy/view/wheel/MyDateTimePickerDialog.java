/*
 * An AlertDialog with five wheels for year, month, day, hour and minute, all built in the
 * constructor from mydatetime_layout and attached with setView. The dialog is the click listener
 * for both of its buttons. The positive button converts each wheel index to a value and passes all
 * five to OnDateTimeSetListener, and the negative button dismisses. Year and month change
 * listeners recompute the day wheel's length, reading the other field from the other wheel's
 * current position. The curr_* fields are written only on confirm, and nothing is saved to a
 * bundle.
 */
package cn.com.peltetix.wejoy.view.wheel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.wheel.adapters.NumericWheelAdapter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择对话框
 * 
 */
public class MyDateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
	/**
	 * May be null, which onClick checks before calling back.
	 */
	private final OnDateTimeSetListener mCallBack;
	final WheelView wv_year;// 年
	final WheelView wv_month;// 月
	final WheelView wv_day;// 日
	final WheelView wv_hours;// 时
	final WheelView wv_mins;// 分
	// 数据
	private int mStartYear;
	private int mEndYear;
	private int curr_year;
	private int curr_month;
	private int curr_day;
	private int curr_hour;
	private int curr_minute;

	// 月份
	String[] months_big = new String[] { "1", "3", "5", "7", "8", "10", "12" };
	String[] months_little = new String[] { "4", "6", "9", "11" };

	final List<String> list_big = Arrays.asList(months_big);
	final List<String> list_little = Arrays.asList(months_little);
	private final Calendar mCalendar = Calendar.getInstance();

	/**
	 * Hour (0 to 23) and minute (0 to 59) are used directly as wheel indices. Year, month and day
	 * are shifted by the start year, 1 and 1.
	 */
	public MyDateTimePickerDialog(Context context, String title, int startYear, int endYear,
			int year, int month, int day, int hour, int minute, OnDateTimeSetListener listener) {
		super(context);
		mStartYear = startYear;
		mEndYear = endYear;
		curr_hour = hour;
		curr_minute = minute;
		mCallBack = listener;
		// Both buttons route to this class's onClick, which tells them apart by the which
		// argument.
		this.setButton(DialogInterface.BUTTON_POSITIVE, "确定", this);
		this.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", this);

		this.setTitle(title);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.mydatetime_layout, null);

		adjustFontSize(this.getWindow().getWindowManager());

		wv_year = (WheelView) v.findViewById(R.id.year);

		wv_year.setWheelBackground(R.drawable.wheel_bg_holo);
		wv_year.setWheelForeground(R.drawable.wheel_val_holo);
		wv_year.setShadowColor(0xFFFFFFFF, 0x88FFFFFF, 0xFFFFFFFF);
		wv_year.setViewAdapter(new NumericWheelAdapter(getContext(),
				startYear, endYear));
		// There are endYear - startYear + 1 years. A difference above 9, such as 2000 to 2010,
		// makes the wheel cyclic.
		if ((endYear - startYear) > 9) {
			wv_year.setCyclic(true);// 可循环滚动
		} else {
			wv_year.setCyclic(false);// 不可循环滚动
		}

		wv_year.setCurrentItem(year - startYear);

		wv_month = (WheelView) v.findViewById(R.id.month);

		wv_month.setWheelBackground(R.drawable.wheel_bg_holo);
		wv_month.setWheelForeground(R.drawable.wheel_val_holo);
		wv_month.setShadowColor(0xFFFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
		wv_month.setViewAdapter(new NumericWheelAdapter(getContext(),
				1, 12));
		wv_month.setCyclic(true);
		wv_month.setCurrentItem(month - 1);

		wv_day = (WheelView) v.findViewById(R.id.day);

		wv_day.setWheelBackground(R.drawable.wheel_bg_holo);
		wv_day.setWheelForeground(R.drawable.wheel_val_holo);
		wv_day.setShadowColor(0xFFFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
		wv_day.setCyclic(true);

		wv_hours = (WheelView) v.findViewById(R.id.hour);
		wv_hours.setViewAdapter(new NumericWheelAdapter(getContext(),
				0, 23));

		wv_hours.setWheelBackground(R.drawable.wheel_bg_holo);
		wv_hours.setWheelForeground(R.drawable.wheel_val_holo);
		wv_hours.setShadowColor(0xFFFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
		wv_hours.setCyclic(true);
		wv_hours.setCurrentItem(curr_hour);

		wv_mins = (WheelView) v.findViewById(R.id.mins);
		// The "%02d" format pads minutes to two digits, so 5 shows as "05".
		wv_mins.setViewAdapter(new NumericWheelAdapter(getContext(),
				0, 59, "%02d"));

		wv_mins.setWheelBackground(R.drawable.wheel_bg_holo);
		wv_mins.setWheelForeground(R.drawable.wheel_val_holo);
		wv_mins.setShadowColor(0xFFFFFFFF, 0x88FFFFFF, 0x00FFFFFF);
		wv_mins.setCyclic(true);
		wv_mins.setCurrentItem(curr_minute);

		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month))) {
			wv_day.setViewAdapter(new NumericWheelAdapter(getContext(),
					1, 31));
		} else if (list_little
				.contains(String.valueOf(month))) {
			wv_day.setViewAdapter(new NumericWheelAdapter(getContext(),
					1, 30));
		} else {
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
				wv_day.setViewAdapter(new NumericWheelAdapter(getContext(),
						1, 29));
			} else {
				wv_day.setViewAdapter(new NumericWheelAdapter(getContext(),
						1, 28));
			}
		}
		wv_day.setCurrentItem(day - 1);

		// The year comes from newValue, but the month is read from the month wheel's current item.
		OnWheelChangedListener yearLis = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + mStartYear;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String
						.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setViewAdapter(new NumericWheelAdapter(getContext(),
							1, 31));
				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setViewAdapter(new NumericWheelAdapter(getContext(),
							1, 30));
				} else {
					if (((year_num % 4 == 0) && (year_num % 100 != 0))
							|| (year_num % 400 == 0))
						wv_day.setViewAdapter(new NumericWheelAdapter(
								getContext(), 1, 29));
					else
						wv_day.setViewAdapter(new NumericWheelAdapter(
								getContext(), 1, 28));
				}
			}
		};

		// The month comes from newValue, while the year is rebuilt from the year wheel's index
		// plus mStartYear.
		OnWheelChangedListener monthLis = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setViewAdapter(new NumericWheelAdapter(getContext(),
							1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setViewAdapter(new NumericWheelAdapter(getContext(),
							1, 30));
				} else {
					// Same leap rule as above. For example, index 50 with a start of 1950 gives
					// 2000, which is divisible by 400, so February gets 29 days.
					if ((((wv_year.getCurrentItem() + mStartYear) % 4 == 0) && ((wv_year
							.getCurrentItem() + mStartYear) % 100 != 0))
							|| ((wv_year.getCurrentItem() + mStartYear) % 400 == 0))
						wv_day.setViewAdapter(new NumericWheelAdapter(
								getContext(), 1, 29));
					else
						wv_day.setViewAdapter(new NumericWheelAdapter(
								getContext(), 1, 28));
				}
			}
		};
		// The listeners are registered only after all initial setCurrentItem calls, so those calls
		// cannot reach them.
		wv_year.addChangingListener(yearLis);
		wv_month.addChangingListener(monthLis);
		this.setView(v);
	}

	/**
	 * Same width thresholds as MyDatePickerDialog. For example, a width of 320 returns 14 and a
	 * width of 540 returns 26.
	 */
	public static int adjustFontSize(WindowManager windowManager) {
		Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth  = size.x;
		if (screenWidth <= 240) {
			return 10;
		} else if (screenWidth <= 320) {
			return 14;
		} else if (screenWidth <= 480) {
			return 24;
		} else if (screenWidth <= 540) {
			return 26;
		} else {
			return 30;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    if(which == DialogInterface.BUTTON_POSITIVE){
	    	 // For example, with a start of 1950, year index 40, month index 11 and day index 24
	    	 // give 1990, 12 and 25. Hour and minute are passed unchanged.
	    	 curr_year = wv_year.getCurrentItem() + mStartYear;
				curr_month = wv_month.getCurrentItem() + 1;
				curr_day = wv_day.getCurrentItem() + 1;
				curr_hour = wv_hours.getCurrentItem();
				curr_minute = wv_mins.getCurrentItem();
				if (mCallBack != null) {
					mCallBack.onDateTimeSet(curr_year, curr_month, curr_day, curr_hour,
							curr_minute);
				}
	    }else if(which == DialogInterface.BUTTON_NEGATIVE){
	       dismiss();
	    }
	}
	
	@Override
	public void show() {
		super.show();
	}

	/**
	 * Delivers month and day counted from 1, hour from 0 to 23, and minutes from 0 to 59.
	 */
	public interface OnDateTimeSetListener {
		void onDateTimeSet(int year, int month, int day, int hour, int mins);

	}

}
