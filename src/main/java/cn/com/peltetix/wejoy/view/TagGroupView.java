/*
 * Lays out its children as tags that flow left to right and wrap onto a new row when the running
 * right edge passes the view's width. onMeasure and onLayout use the same row arithmetic, so the
 * height reported by measure matches where the children are placed. setAdapter fills the view from
 * an Adapter, and the spacing setters request a new layout.
 */
package cn.com.peltetix.wejoy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

public class TagGroupView extends ViewGroup {

	private static final int PADDING_VERTICAL = 0;
	private static final int PADDING_HOR = 0;
	private static final int TEXT_MARGIN = 10;
	private static final int SIDE_MARGIN = 0;
	/**
	 * Both spacings start at TEXT_MARGIN (10) and are read by onMeasure and onLayout alike.
	 */
	private int horizontalSpacing = TEXT_MARGIN;
	private int verticalSpacing = TEXT_MARGIN;

	public TagGroupView(Context context) {
		super(context);
	}

	public TagGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean isChanged, int l, int t, int r, int b) {
		int count = getChildCount();
		int row = 1;
		int width = r - l;
		int childW = 0;
		int childH = 0;
		int childR = 0;
		int childB = 0;
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			// Each child's background is set to transparent on every layout pass.
			v.setBackgroundColor(Color.TRANSPARENT);
			childW = v.getMeasuredWidth();
			childH = v.getMeasuredHeight();
			// childR is the running right edge, including the spacing after the child, and a child
			// wraps when childR exceeds width. With width 320, 100-wide tags and spacing 10, the
			// third tag gives 330 and wraps, even though it would end at 320 in row one.
			childR += childW + horizontalSpacing;
			if (childR > width) {
				// 超出右边界重新开始
				childR = childW + SIDE_MARGIN;
				++row;
			}
			// Each row's bottom is computed from the current child's height, so tags of different
			// heights in the same row get different bottoms.
			childB = row * (childH + verticalSpacing);
			// Children in the first row are shifted left by TEXT_MARGIN so the row starts at 0:
			// right edge 110 becomes bounds 0..100.
			if (row == 1) {
				v.layout(childR - childW - horizontalSpacing, childB - childH, childR
						- horizontalSpacing, childB);
			} else {
				// Later rows restart at SIDE_MARGIN (0), so a wrapped tag spans 0..childW, and
				// spacing comes before each tag that follows it in the row.
				v.layout(childR - childW, childB - childH, childR, childB);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeaSpec, int heightMeaSpec) {
		int width = MeasureSpec.getSize(widthMeaSpec);
		int childW = 0;
		int childH = 0;
		int bottom = 0;
		int childR = 0;
		int row = 1;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View v = getChildAt(i);
			v.setPadding(0, 0, 0, 0);
			// measure(0, 0) passes UNSPECIFIED specs, so each tag takes its natural size and is
			// not limited to the row width.
			v.measure(0, 0);

			childW = v.getMeasuredWidth();
			childH = v.getMeasuredHeight();
			childR += childW + horizontalSpacing;
			if (childR > width) {
				// 超出右边界重新开始
				childR = childW + SIDE_MARGIN;
				++row;
			}
			// The final height comes from the last child's row and height. For example, 2 rows of
			// 40-high tags with spacing 10 give 2 × (40 + 10) = 100.
			bottom = row * (childH + verticalSpacing);
		}

		setMeasuredDimension(width, bottom);
	}

	/** 标签之间的横向间距，默认 TEXT_MARGIN */
	public void setHorizontalSpacing(int spacing) {
		horizontalSpacing = spacing;
		requestLayout();
	}

	/** 行间距，默认 TEXT_MARGIN */
	public void setVerticalSpacing(int spacing) {
		verticalSpacing = spacing;
		requestLayout();
	}

	/** 用 adapter 的每一项作为一个标签，替换现有的子视图 */
	public void setAdapter(Adapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each item view is created with a null convertView, so no view is reused. Each
			// addView triggers a new measure and layout.
			addView(adapter.getView(i, null, this));
		}
	}

}
