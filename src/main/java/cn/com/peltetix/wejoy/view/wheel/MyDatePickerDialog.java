/*
 * A dialog fragment with three wheels for year, month and day that reports the chosen date to an
 * OnDateTimeSetListener when the confirm text is tapped. The year range and starting date come
 * from the constructor, and newInstance also writes them into the arguments bundle, which onCreate
 * reads back. initView fills the wheels and attaches year and month listeners. Those listeners
 * update curr_year and curr_month, then rebuild the day wheel through setDay so it has 28 to 31
 * entries. A wheel index maps to a value by offset: the year is the index plus the start year, and
 * the month and day are the index plus one.
 */
package cn.com.peltetix.wejoy.view.wheel;

import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.MyNumberWheelAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 日期选择对话框
 */
public class MyDatePickerDialog extends DialogFragment implements
		View.OnClickListener {
	private TextView cancelButton;
	private TextView okButton;
	/**
	 * Null when the no-argument constructor is used, so onClick checks it before calling back.
	 */
	private final OnDateTimeSetListener mCallBack;
	WheelView wv_year;// 年
	WheelView wv_month;// 月
	WheelView wv_day;// 日
	// 数据
	private int mStartyear;
	private int mEndYear;
	private int curr_year;
	private int curr_month;
	private int curr_day;
	private TextView dialog_format_title;

	// 月份
	String[] months_big = new String[] { "1", "3", "5", "7", "8", "10", "12" };
	String[] months_little = new String[] { "4", "6", "9", "11" };

	final List<String> list_big = Arrays.asList(months_big);
	final List<String> list_little = Arrays.asList(months_little);

	/**
	 * With this constructor the range and date come only from the arguments bundle read in
	 * onCreate, and there is no listener to notify.
	 */
	public MyDatePickerDialog() {
		mCallBack = null;
	}

	public MyDatePickerDialog(int startYear, int endYear, int year, int month,
			int day, OnDateTimeSetListener listener) {
		mStartyear = startYear;
		mEndYear = endYear;
		curr_year = year;
		curr_month = month;
		curr_day = day;
		mCallBack = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// The fields are overwritten only when the bundle holds the keys that newInstance puts
		// there. A fragment built with the six-argument constructor alone keeps its constructor
		// values.
		if (args != null && args.containsKey("startYear")) {
			mStartyear = args.getInt("startYear");
			mEndYear = args.getInt("endYear");
			curr_year = args.getInt("year");
			curr_month = args.getInt("month");
			curr_day = args.getInt("day");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable with color 0 is fully transparent, so only the inflated layout shows.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		View view = inflater
				.inflate(R.layout.mydate_layout, container, false);
		initView(view);
		return view;
	}

	public static final MyDatePickerDialog newInstance(int startyear,
			int endYear, int year, int month, int day,
			OnDateTimeSetListener listener) {
		MyDatePickerDialog cdd = new MyDatePickerDialog(startyear, endYear,
				year, month, day, listener);

		// The range and date also travel in the bundle so they survive recreation.
		Bundle args = new Bundle();
		args.putInt("startYear", startyear);
		args.putInt("endYear", endYear);
		args.putInt("year", year);
		args.putInt("month", month);
		args.putInt("day", day);

		cdd.setArguments(args);
		return cdd;
	}

	private void initView(View view) {
		okButton = (TextView) view.findViewById(R.id.dialog_format_sure);
		cancelButton = (TextView) view.findViewById(R.id.dialog_format_cancel);
		dialog_format_title = (TextView) view
				.findViewById(R.id.dialog_format_title);
		dialog_format_title.setText("请选择你的生日");
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setViewAdapter(new MyNumberWheelAdapter(getActivity(),
				mStartyear, mEndYear, "%d 年"));// 设置"年"的显示数据
		// The wheel holds mEndYear - mStartyear + 1 years. For example, 2000 to 2010 gives a
		// difference of 10, so its 11 items scroll cyclically, while 2000 to 2009 gives 9, so it
		// does not.
		if ((mEndYear - mStartyear) > 9) {
			wv_year.setCyclic(true);// 可循环滚动
		} else {
			wv_year.setCyclic(false);// 不可循环滚动
		}

		wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setViewAdapter(new MyNumberWheelAdapter(getActivity(), 1, 12,
				"%d 月"));// 设置"月"的显示数据
		// The index is the year minus the start year. For example, 1990 with a start of 1950
		// selects index 40.
		wv_year.setCurrentItem(curr_year - mStartyear);// 初始化时显示的数据

		wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);// 可循环滚动
		// 初始化时显示的数据
		wv_month.setCurrentItem(curr_month - 1);
		// setDay gives the day wheel its adapter, so it must run before the day wheel's
		// setCurrentItem below.
		setDay(curr_year, curr_month);

		wv_day.setCurrentItem(curr_day - 1);

		OnWheelChangedListener yearLis = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + mStartyear;
				curr_year = year_num;
				// 判断大小月及是否闰年,用来确定"日"的数据
				setDay(curr_year, curr_month);

			}
		};
		OnWheelChangedListener monthLis = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				curr_month = month_num;
				// setDay reads curr_month from the field, not from its parameter, so the
				// assignment above has to come first.
				setDay(curr_year, curr_month);
			}
		};
		wv_year.addChangingListener(yearLis);
		wv_month.addChangingListener(monthLis);

	}

	/**
	 * 设置天数
	 * 
	 * @param year
	 * @param month
	 */
	private void setDay(int year, int month) {
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(curr_month))) {
			// The branch is chosen from the fields curr_month and curr_year, which every caller
			// passes as the arguments anyway. Each branch replaces the whole day adapter.
			wv_day.setViewAdapter(new MyNumberWheelAdapter(getActivity(), 1,
					31, "%d 号"));
		} else if (list_little.contains(String.valueOf(curr_month))) {
			wv_day.setViewAdapter(new MyNumberWheelAdapter(getActivity(), 1,
					30, "%d 号"));
		} else {
			// For example, 2000 is divisible by 400 and gets 29 days, while 1900 is divisible by
			// 100 but not by 400 and gets 28.
			if (((curr_year % 4 == 0) && (curr_year % 100 != 0))
					|| (curr_year % 400 == 0))
				wv_day.setViewAdapter(new MyNumberWheelAdapter(getActivity(), 1,
						29, "%d 号"));
			else
				wv_day.setViewAdapter(new MyNumberWheelAdapter(getActivity(), 1,
						28, "%d 号"));
		}
	}

	/**
	 * Maps the default display's width in pixels to a size through fixed thresholds. For example,
	 * a width of 480 returns 24 and a width of 720 returns 30.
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_format_sure:
			// This converts indices back to values. For example, year index 40 with a start of
			// 1950 gives 1990, and month index 0 gives 1.
			curr_year = wv_year.getCurrentItem() + mStartyear;
			curr_month = wv_month.getCurrentItem() + 1;
			curr_day = wv_day.getCurrentItem() + 1;
			if (mCallBack != null) {
				mCallBack.onDateTimeSet(curr_year, curr_month, curr_day);
			}
			dismiss();
			break;
		case R.id.dialog_format_cancel:
			dismiss();
			break;
		}
	}

	public interface OnDateTimeSetListener {
		void onDateTimeSet(int year, int month, int day);
	}

}
