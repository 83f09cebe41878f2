/*
 * A dialog that pages a list of Pair options nine per page in a ViewPager with a circle indicator,
 * then returns the checked options. checkMap is keyed by Pair id and seeded from checkList. It is
 * passed to every page's InterestAdapter, and onClick reads the selection from it. On OK its
 * values go to OnDialogCheckResult in map order and the dialog closes. The public constructor
 * supplies the data lists, which setData iterates when onCreate runs.
 */
package cn.com.peltetix.wejoy.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.DefaultPagerAdapter;
import cn.com.peltetix.wejoy.adapter.InterestAdapter;
import cn.com.peltetix.wejoy.view.TagGroupView;
import cn.com.peltetix.wejoy.view.viewpagerindicator.CirclePageIndicator;
import cn.com.peltetix.wejoy.vo.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InterestDialog extends AlertDialog implements View.OnClickListener {

	private OnDialogCheckResult mDialogCheckResult;
	private ViewPager dialog_viewpager;
	private CirclePageIndicator dialog_indicator;
	private List<Pair> dataList;
	private List<Pair> checkList;
	/**
	 * A LinkedHashMap keeps the order in which ids were first put, and duplicate ids collapse to a
	 * single entry.
	 */
	LinkedHashMap<String, Pair> checkMap = new LinkedHashMap<String, Pair>();

	protected InterestDialog(Context context) {
		super(context);
	}

	public interface OnDialogCheckResult {
		void onChecked(List<Pair> checkList);
	}

	public InterestDialog(Context context, List<Pair> dataList,
			List<Pair> checkList, OnDialogCheckResult dialogCheckResult) {
		super(context);
		this.dataList = dataList;
		this.checkList = checkList;
		this.mDialogCheckResult = dialogCheckResult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_setting_interest);
		init();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dialog_ok) {
			List<Pair> p = new ArrayList<>();
			for (Map.Entry<String, Pair> entry : checkMap.entrySet()) {
				p.add(entry.getValue());
			}
			mDialogCheckResult.onChecked(p);
			dismiss();
		}
	}

	private void init() {
		TextView dialog_ok = (TextView) findViewById(R.id.dialog_ok);
		dialog_viewpager = (ViewPager) findViewById(R.id.dialog_viewpager);
		dialog_indicator = (CirclePageIndicator) findViewById(R.id.dialog_indicator);
		setData(dialog_viewpager, dialog_indicator, dataList, checkList);
		dialog_ok.setOnClickListener(this);
	}

	private void setData(ViewPager pager, CirclePageIndicator indicator,
			List<Pair> dataList, List<Pair> checkList) {
		int pageNum;

		// Ceiling division: 20 items give 20/9 = 2 with remainder 2, so 3 pages; 18 items give
		// exactly 2; an empty list gives 0 pages.
		if (dataList.size() % 9 == 0) {
			pageNum = dataList.size() / 9;
		} else {
			pageNum = dataList.size() / 9 + 1;
		}

		List<View> tvList = new ArrayList<View>();
		checkMap.clear();
		// Reads the field rather than the checkList parameter; when called from init, both hold
		// the same list.
		for (Pair v : this.checkList) {
			checkMap.put(v.getId(), v);
		}
		for (int i = 0; i < pageNum; i++) {
			TagGroupView tvg = new TagGroupView(getContext());
			DisplayMetrics tm = getContext().getResources().getDisplayMetrics();
			tvg.setVerticalSpacing((int) (12 * tm.density));
			tvg.setHorizontalSpacing((int) (8 * tm.density));
			ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
			lp.gravity = Gravity.CENTER;
			lp.width = tm.widthPixels;
			tvg.setLayoutParams(lp);
			List<Pair> sList = new ArrayList<Pair>();
			for (int c = 0; c < 9; c++) {
				// Global item index of slot c on page i. The break shortens the last page; for
				// example, page 2 of 20 items holds indices 18 and 19.
				int t = i * 9 + c;
				if (t >= dataList.size()) {
					break;
				}
				sList.add(dataList.get(t));
			}
			tvg.setAdapter(new InterestAdapter(getContext(), sList, checkMap));
			tvList.add(tvg);
		}
		pager.setAdapter(new DefaultPagerAdapter(tvList));
		indicator.setViewPager(pager);
	}

}
