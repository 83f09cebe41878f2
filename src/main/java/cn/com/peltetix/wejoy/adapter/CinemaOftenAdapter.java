/*
 * Shows the places in the often-visited list with name, address, phone and distance. getExView
 * builds a ViewHolder by hand with findViewById when it has no recycled view. It stores the holder
 * in the tag and refills the four texts on every call.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.vo.InvitePlace;

/**
 * 邀请码__常去地点__适配器
 */
public class CinemaOftenAdapter extends AdapterBase<InvitePlace> {

	public CinemaOftenAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getExView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_list_place, null);
			holder.tv_place_distance = (TextView) convertView.findViewById(R.id.tv_place_distance);
			holder.tv_place_name = (TextView) convertView.findViewById(R.id.tv_place_name);
			holder.tv_place_tel = (TextView) convertView.findViewById(R.id.tv_place_tel);
			holder.tv_place_Address = (TextView) convertView.findViewById(R.id.tv_place_address);
			
			// The star is made visible and given its pressed image only at creation; every row
			// shows the same star, so recycled rows need no reset.
			holder.btn_star = (ImageView) convertView.findViewById(R.id.btn_star);
			holder.btn_star.setVisibility(View.VISIBLE);
			holder.btn_star.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_star_pressed));
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Only the text fields change per position; the InvitePlace at that position supplies all
		// four.
		final InvitePlace vo = getMyItem(position);
		holder.tv_place_name.setText(vo.getName());
		holder.tv_place_Address.setText(vo.getAddress());
		holder.tv_place_tel.setText(vo.getTel());
		holder.tv_place_distance.setText(vo.getDistance());
		
		return convertView;
	}
	
	public final class  ViewHolder{
        TextView tv_place_distance,tv_place_name,tv_place_tel,tv_place_Address;
        ImageView btn_star,btn_map;
	}

}
