/*
 * Lists VIP cards with one item_vip_card row per card, reaching its views through a
 * ButterKnife-bound ViewHolder stored in the row tag. Each row shows the card's category name and
 * number on a background colour that cycles through three shades by position.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.vo.VIPCard;

/**
 * VIP列表
 */
public class VIPCardAdapter extends AdapterBase<VIPCard> {
	private Context context;


	public VIPCardAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_vip_card, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		VIPCard vo = getMyItem(position);
		// The colour depends only on position: position 4 gives 4 % 3 = 1, which is the second
		// shade, so the pattern repeats every three rows whatever the card.
		if (position % 3 == 0) {
			viewHolder.card_layout.setBackgroundColor(Color.rgb(251, 161, 43));
		} else if (position % 3 == 1) {
			viewHolder.card_layout.setBackgroundColor(Color.rgb(250, 108, 55));
		} else {
			viewHolder.card_layout.setBackgroundColor(Color.rgb(220, 49, 118));
		}
		viewHolder.card_name.setText(vo.getCardCategoryName());
		// The card number follows a full-width colon.
		viewHolder.card_num.setText("No："+vo.getCardNo());
		return convertView;
	}

	public class ViewHolder {
		@Bind(R.id.card_layout)
		RelativeLayout card_layout;
		@Bind(R.id.card_name)
		TextView card_name;
		@Bind(R.id.card_num)
		TextView card_num;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
