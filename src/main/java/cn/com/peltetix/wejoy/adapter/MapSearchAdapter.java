/*
 * Shows map places, each with a title, an address and a check mark if chosen. The mark comes from
 * each MapLocation's own check flag, so the selection lives in the data: callers change the flags
 * and refresh the adapter.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.vo.MapLocation;

/**
 * 地图选点：当前位置和检索到的地点，选中的一行打勾
 */
public class MapSearchAdapter extends AdapterBase<MapLocation> {

	public MapSearchAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getExView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_list_poi, null);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
			holder.iv_check = (ImageView) view.findViewById(R.id.iv_check);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		MapLocation vo = getMyItem(position);
		holder.tv_name.setText(vo.getTitle());
		holder.tv_address.setText(vo.getAddress());
		// Set on every bind, so a recycled row never keeps the previous row's check mark.
		holder.iv_check.setVisibility(vo.isCheck() ? View.VISIBLE : View.GONE);
		return view;
	}

	public final class ViewHolder {
		TextView tv_name;
		TextView tv_address;
		ImageView iv_check;
	}
}
