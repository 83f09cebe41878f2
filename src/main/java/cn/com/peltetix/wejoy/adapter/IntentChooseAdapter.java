/*
 * Shows PlaceCategory items as grid cells whose look follows each item's check flag, with the item
 * whose id is -1 able to show free text. A checked cell gets the selected background and white
 * text, and an unchecked one gets the plain background and red text.
 */
package cn.com.peltetix.wejoy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.vo.PlaceCategory;

public class IntentChooseAdapter extends AdapterBase<PlaceCategory> {

	/**
	 * Fallback label for the checked -1 item when it has no text of its own; the one-argument
	 * constructor leaves it null.
	 */
	private String otherTitle;

	public IntentChooseAdapter(Context c, String otherTitle) {
		super(c);
		this.otherTitle = otherTitle;
	}

	public IntentChooseAdapter(Context c) {
		super(c);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getExView(int position, View convertView, ViewGroup parent) {

		PlaceCategory vo = getMyItem(position);
		ViewHolder viewholder = null;
		// The holder stored in the tag lets recycled cells skip both findViewById calls.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_grid_other_pack, null);
			viewholder.textView = (TextView) convertView.findViewById(R.id.tv_name);
			viewholder.layout_content = (LinearLayout) convertView.findViewById(R.id.layout_content);
			convertView.setTag(viewholder);
		} else
			viewholder = (ViewHolder) convertView.getTag();

		if (vo.isCheck()) {
			viewholder.layout_content.setBackgroundResource(R.drawable.bg_select_other_pack);
			viewholder.textView.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			viewholder.layout_content.setBackgroundResource(R.drawable.bg_other_pack);
			viewholder.textView.setTextColor(mContext.getResources().getColor(R.color.red));
		}

		// Only the checked -1 item shows custom text. Every other item, and the -1 item once it is
		// unchecked, has its other text cleared on the model here, so drawing a cell discards text
		// entered earlier.
		if (vo.getId() == -1 && vo.isCheck()) {
			if (!StringHelper.isEmpty(vo.getOther()))
				viewholder.textView.setText(String.valueOf(vo.getOther()));
			else
				viewholder.textView.setText(otherTitle);
		} else {
			vo.setOther(null);
			viewholder.textView.setText(vo.getName());
		}

		return convertView;
	}


	public final class ViewHolder {
		TextView textView;
		LinearLayout layout_content;
	}

}
