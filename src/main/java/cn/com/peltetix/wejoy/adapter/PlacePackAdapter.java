/*
 * Lists PlacePack offers with name, price and short description, each with an entry that opens the
 * pack's detail page in a web view. With the two-argument constructor, setAdapterData loads the
 * list and then sets the given ListView's height to the total of all its rows. That way every row
 * is laid out at once.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.vo.PlacePack;

import java.util.List;

public class PlacePackAdapter extends AdapterBase<PlacePack> {

	public PlacePackAdapter(Context context) {
		super(context);
	}

	private ListView listView;

	/**
	 * listView放在另一个列表的头部里（如商家详情），setAdapterData按全部行撑开它的高度
	 */
	public PlacePackAdapter(Context context, ListView listView) {
		super(context);
		this.listView = listView;
	}

	/**
	 * Needs the ListView from the two-argument constructor, which must already have layout params.
	 * Each row is built fresh, measured with unspecified size, and the divider gaps between rows
	 * are added. For example, three 100px rows with a 2px divider give 300 + 2*2 = 304. An empty
	 * list gives height 0.
	 */
	public void setAdapterData(List<PlacePack> list) {
		refreshToList(list);
		int height = 0;
		for (int i = 0; i < getCount(); i++) {
			View item = getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams lp = listView.getLayoutParams();
		// Math.max keeps the divider term at zero for an empty list instead of subtracting one
		// divider.
		lp.height = height + listView.getDividerHeight() * Math.max(0, getCount() - 1);
		listView.setLayoutParams(lp);
	}

	@Override
	public View getExView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_list_actpack_choose, null);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
			holder.tv_context = (TextView) view.findViewById(R.id.tv_context);
			holder.layout_enter = (LinearLayout) view.findViewById(R.id.layout_enter);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final PlacePack vo = getMyItem(position);
		holder.tv_name.setText(vo.getName());

		holder.tv_price.setText(mContext.getString(R.string.act_price,String.valueOf(NumbericHelper.foramtDoubleValue(vo.getPrice(),2))));

		holder.tv_context.setText(vo.getShortDesc());
		holder.layout_enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GoActivityHelper.goToWebViewActivity((Activity) mContext, vo.getName(), vo.getPlacePackDetailUrl());
			}
		});
		return view;
	}

	public final class ViewHolder {
		TextView tv_name;
		TextView tv_price;
		TextView tv_context;
		
		LinearLayout layout_enter;
	}

}
