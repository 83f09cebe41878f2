/*
 * Shows nearby places with a name and an address, reusing each row's views through a ViewHolder
 * kept in the tag.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.vo.InvitePlace;

/**
 * 附近地点列表：名称和地址，没有地址的行（如“不显示位置”）只显示名称
 */
public class NearlyPOISearchAdapter extends AdapterBase<InvitePlace> {

	public NearlyPOISearchAdapter(Context context) {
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
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		InvitePlace vo = getMyItem(position);
		holder.tv_name.setText(vo.getName());
		holder.tv_address.setText(vo.getAddress());
		// Visibility is set both ways on every bind. A recycled row that hid an empty address
		// therefore shows the next place's address again.
		holder.tv_address.setVisibility(StringHelper.isEmpty(vo.getAddress()) ? View.GONE : View.VISIBLE);
		return view;
	}

	public final class ViewHolder {
		TextView tv_name;
		TextView tv_address;
	}
}
