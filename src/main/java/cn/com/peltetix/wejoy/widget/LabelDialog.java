/*
 * Shows a paged picker of labels in a dialog and reports the picked ones through a callback. The
 * constructor stores the full label list, the pre-checked list and the callback; onCreate inflates
 * the layout, and init wires the pager, indicator and OK button before setData builds one tag page
 * per nine labels. All pages share checkMap, seeded from the pre-checked labels. The OK click
 * turns that map's values into the list passed to onChecked, then dismisses the dialog.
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
import cn.com.peltetix.wejoy.adapter.LabelAdapter;
import cn.com.peltetix.wejoy.view.TagGroupView;
import cn.com.peltetix.wejoy.view.viewpagerindicator.CirclePageIndicator;
import cn.com.peltetix.wejoy.vo.GroupLabelBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LabelDialog extends AlertDialog implements View.OnClickListener {

	private ViewPager dialog_viewpager;
	private CirclePageIndicator dialog_indicator;

	private List<GroupLabelBean.LabelBean> dataList;
	private List<GroupLabelBean.LabelBean> checkList;
	private OnDialogCheckResult mDialogCheckResult;
	/**
	 * Keyed by the label id as a string, so a label checked twice holds one entry; insertion order
	 * is kept, which fixes the order of the list handed to onChecked.
	 */
	LinkedHashMap<String, GroupLabelBean.LabelBean> checkMap = new LinkedHashMap<String, GroupLabelBean.LabelBean>();

	protected LabelDialog(Context context) {
		super(context);
	}

	public LabelDialog(Context context, List<GroupLabelBean.LabelBean> dataList,
			List<GroupLabelBean.LabelBean> checkList, OnDialogCheckResult dialogCheckResult) {
		super(context);
		this.dataList = dataList;
		this.checkList = checkList;
		this.mDialogCheckResult = dialogCheckResult;
	}

	public interface OnDialogCheckResult {
		void onChecked(List<GroupLabelBean.LabelBean> labels);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_setting_interest);
		init();
	}

	@Override
	public void onClick(View v) {
		// Only the OK button is handled, since init attaches this listener to it alone.
		if (v.getId() == R.id.dialog_ok) {
			List<GroupLabelBean.LabelBean> p = new ArrayList<GroupLabelBean.LabelBean>();
			for (Map.Entry<String, GroupLabelBean.LabelBean> entry : checkMap.entrySet()) {
				p.add(entry.getValue());
			}
			// The callback gets a new list, so later changes to checkMap do not reach it.
			mDialogCheckResult.onChecked(p);
			this.dismiss();
		}
	}

	private void init() {
		TextView dialog_ok = (TextView) findViewById(R.id.dialog_ok);
		dialog_viewpager = (ViewPager) findViewById(R.id.dialog_viewpager);
		dialog_indicator = (CirclePageIndicator) findViewById(R.id.dialog_indicator);
		setData(dialog_viewpager, dialog_indicator, dataList, checkList);
		dialog_ok.setOnClickListener(this);
	}

	// Splits the labels into pages of nine, one TagGroupView per page
	private void setData(ViewPager pager, CirclePageIndicator indicator, List<GroupLabelBean.LabelBean> dataList,
			List<GroupLabelBean.LabelBean> checkList) {

		int pageNum = 0;
		// Rounds the page count up: 20 labels give 20 / 9 + 1 = 3 pages holding 9, 9 and 2; an
		// empty list gives no pages.
		if (dataList.size() % 9 == 0) {
			pageNum = dataList.size() / 9;
		} else {
			pageNum = dataList.size() / 9 + 1;
		}

		List<View> tvList = new ArrayList<View>();
		// Cleared before refilling so a second call does not keep stale checks; a label id
		// repeated in the checked list keeps its first position and its last value.
		checkMap.clear();
		for (GroupLabelBean.LabelBean v : this.checkList) {
			checkMap.put(String.valueOf(v.getId()), v);
		}
		for (int i = 0; i < pageNum; i++) {

			TagGroupView tvg = new TagGroupView(getContext());
			DisplayMetrics tm = getContext().getResources().getDisplayMetrics();
			// Spacing is in dp converted to pixels, e.g. at density 2 it is 24 px vertical and 16
			// px horizontal.
			tvg.setVerticalSpacing((int) (12 * tm.density));
			tvg.setHorizontalSpacing((int) (8 * tm.density));
			ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
			lp.gravity = Gravity.CENTER;
			lp.width = tm.widthPixels;
			tvg.setLayoutParams(lp);
			List<GroupLabelBean.LabelBean> sList = new ArrayList<GroupLabelBean.LabelBean>();
			for (int c = 0; c < 9; c++) {
				int t = i * 9 + c;
				if (t >= dataList.size()) {
					break;
				}
				sList.add(dataList.get(t));
			}

			// The same checkMap goes to every page's adapter, and onClick reads it back, so all
			// pages feed one shared selection.
			tvg.setAdapter(new LabelAdapter(getContext(), sList, checkMap));
			tvList.add(tvg);
		}

		pager.setAdapter(new DefaultPagerAdapter(tvList));
		indicator.setViewPager(pager);
	}
}
