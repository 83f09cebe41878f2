/*
 * Lists Cinema entries as rows showing name, address, distance, a member price and a
 * struck-through regular price. getExView inflates a row only when no recycled view is passed in,
 * and keeps the ViewHolder in the view's tag. It then refills every text from the item.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.vo.Cinema;

public class MemberCinemaAdapter extends AdapterBase<Cinema>{
	/**
	 * Holds whichever holder was bound last. getExView overwrites it on every call, so it is
	 * meaningful only during that call.
	 */
	private ViewHolder viewHolder;
	public MemberCinemaAdapter(Context context) {
		super(context);
	}
	
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		
        final Cinema msg = getMyItem(position);
        
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_member_cinema_main, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        viewHolder.tvTitle.setText(msg.getName());
        // Both prices are shown with a yuan sign placed before the item's value.
        viewHolder.tvAddress.setText(msg.getAddress());
        //在此修改最平价格
        viewHolder.tvPrice.setText("￥"+msg.getVipDisAmount());
        //在此修改距离
        viewHolder.tvDistance.setText(msg.getDistance());
        //在此修改原价格
        viewHolder.tvPriceCinema.setText("￥"+msg.getLowerAmount());
        //添加删除线
        viewHolder.tvPriceCinema.getPaint().setFlags(viewHolder.tvPriceCinema.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); 
		// The strike-through flag is OR-ed into the paint's existing flags on every fill.
		// Repeating it on a recycled row keeps the flag set and leaves the other flags unchanged.
		return convertView;
	}

	public class ViewHolder {

		@Bind(R.id.tvNameMemberCinema)
		public TextView tvTitle;
		@Bind(R.id.tvMemberCinemaAddress)
		public TextView tvAddress;
		@Bind(R.id.tvPriceMemberCinema)
		public TextView tvPrice;
		//原价
		@Bind(R.id.tvPriceCinema)
		public TextView tvPriceCinema;
		@Bind(R.id.tvMemberCinemaDistance)
		public TextView tvDistance;
		
		
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
			 
		}
	}

}
