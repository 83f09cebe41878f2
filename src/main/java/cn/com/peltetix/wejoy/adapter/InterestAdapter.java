/*
 * Shows interest labels as check boxes in one of two modes chosen by bgResId. With a positive
 * background resource the labels are only styled. Otherwise each box takes a third of the screen
 * width and both shows and updates checkMap, which is keyed by label id. onCheckedChanged allows
 * at most eight selections and keeps them in the order they were picked.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.Pair;

import java.util.LinkedHashMap;
import java.util.List;

public class InterestAdapter extends AdapterBase<Pair> implements CompoundButton.OnCheckedChangeListener {

	/**
	 * With the map-taking constructor this is the caller's own map, so selections made here are
	 * visible to the caller; the other constructor starts with an empty one.
	 */
	private LinkedHashMap<String, Pair> checkMap;

	private int bgResId = 0;

	public InterestAdapter(Context c, List<Pair> list, int bgResId) {
		super(c);
		setList(list);
		this.bgResId = bgResId;
		this.checkMap = new LinkedHashMap<String, Pair>();
	}

	public InterestAdapter(Context c, List<Pair> list, LinkedHashMap<String, Pair> checkMap) {
		super(c);
		setList(list);
		this.checkMap = checkMap;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.label_item, null);
			holder = new ViewHolder();
			holder.label_text = (CheckBox) convertView.findViewById(R.id.label_text);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		final Pair vo = getMyItem(position);
		holder.label_text.setText(vo.getName());

		// Display mode: no listener is attached and the check state is never set, so these boxes
		// have no link to checkMap.
		if (bgResId > 0) {
			holder.label_text.setBackgroundResource(bgResId);
			holder.label_text.setTextColor(mContext.getResources().getColor(R.color.interest_cb_textcolor));
		} else {
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) holder.label_text.getLayoutParams();
			// Three columns after 64dp of total margin; on a 1080px-wide screen at density 3 this
			// gives (1080 - 192) / 3 = 296px.
			lp.width = (int) ((dm.widthPixels - 64 * dm.density) / 3);
			lp.setMargins(Utils.dip2px(mContext, 12), 0, 0, 0);
			holder.label_text.setPadding(0, Utils.dip2px(mContext, 3), 0, Utils.dip2px(mContext, 3));
			// The listener and tag are set before setChecked so that a callback fired by the
			// change sees this row's Pair, not the one the recycled box held before.
			holder.label_text.setOnCheckedChangeListener(this);
			holder.label_text.setTag(vo);
			if (checkMap.get(vo.getId()) != null)
				holder.label_text.setChecked(true);
			else
				holder.label_text.setChecked(false);
		}
		return convertView;
	}

	public final class ViewHolder {
		CheckBox label_text;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		Pair vo = (Pair) buttonView.getTag();
		if (vo != null) {
			if (isChecked) {
				// At eight entries a new id is refused and the box unchecked; that fires the
				// callback again with isChecked false, which removes an id not in the map, so
				// nothing changes. Checking an id already present just replaces its entry.
				if ((checkMap.size() >= 8) && (checkMap.get(vo.getId()) == null)) {
					Utils.showShortToast("最多选择8项，请重新选择。");
					buttonView.setChecked(false);
				} else {
					checkMap.put(vo.getId(), vo);
				}
			} else
				checkMap.remove(vo.getId());
		}

	}

}
