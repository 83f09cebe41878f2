/*
 * Shows one list of movie filter options as radio buttons and keeps a single checked option per
 * filter list. A tap reads which list it belongs to from the parent view's id, so one adapter
 * class serves the place, type and order lists. The selection state sits in static fields shared
 * by every instance. The last_* fields hold list positions used to uncheck the previous choice,
 * while place_position, type_position and order_position hold the chosen items' ids that getType
 * returns.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.vo.MovieType;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影分类
 */
public class MovieTypeAdapter extends AdapterBase<MovieType> {
	private Context context;
	private static int place_position, type_position, order_position;
	private static int last_place_position = 0;// 上一选择项位置
	private static int last_type_position = 0;
	private static int last_order_position = 0;
	
	private List<Integer> idList = new ArrayList<>();

	public MovieTypeAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public int getLast_place_position() {
		return last_place_position;
	}

	public int getLast_type_position() {
		return last_type_position;
	}

	public int getLast_order_position() {
		return last_order_position;
	}
	
	@Override
	protected View getExView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			final View view = LayoutInflater.from(context).inflate(R.layout.item_movie_type, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
			convertView = view;
		} else
			holder = (ViewHolder) convertView.getTag();
		final MovieType myItem = getMyItem(position);
		holder.button_type.setText(myItem.getName());
		// A checked button has no click listener, so tapping the current choice does nothing.
		if (myItem.isChecked()) {
			holder.button_type.setChecked(true);
			holder.button_type.setOnClickListener(null);
		} else {
			holder.button_type.setChecked(false);
			holder.button_type.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (parent.getId()) {
					case R.id.movie_place:
						// Example: with last_place_position at 0, tapping position 2 whose id is 7
						// checks item 2, sets place_position to 7, unchecks item 0, stores 2 as
						// the last position and refreshes.
						MovieType placeItem = getMyItem(position);
						MovieType lastPlaceItem = getMyItem(last_place_position);
						placeItem.setIsChecked(true);
						place_position = placeItem.getId();
						if (position != last_place_position)
							lastPlaceItem.setIsChecked(false);
						last_place_position = position;
						notifyDataSetChanged();
						break;
					case R.id.movie_type:
						MovieType typeItem = getMyItem(position);
						type_position = typeItem.getId();
						MovieType lastTypeItem = getMyItem(last_type_position);
						typeItem.setIsChecked(true);
						if (position != last_type_position)
							lastTypeItem.setIsChecked(false);
						last_type_position = position;
						notifyDataSetChanged();
						break;
					case R.id.movie_order:
						MovieType orderItem = getMyItem(position);
						MovieType lastOrderItem = getMyItem(last_order_position);
						order_position = orderItem.getId();
						orderItem.setIsChecked(true);
						if (position != last_order_position)
							lastOrderItem.setIsChecked(false);
						last_order_position = position;
						notifyDataSetChanged();
						break;
					}
				}
			});
		}
		return convertView;
	}
	
	/** 取消选择 */
	public void deleteChoose(int last, int lastPosition) {
		// Checks the item at last and unchecks the one at lastPosition unless they are equal,
		// which restores an earlier choice. Both must be valid positions in this adapter.
		getMyItem(last).setIsChecked(true);
		if (last != lastPosition)
			getMyItem(lastPosition).setIsChecked(false);
		notifyDataSetChanged();
	}

	/** 初始化位置 */
	public void initPosition(int last_place, int last_type, int last_order)
	{
		// Sets only the previous-position fields, so the next tap unchecks these positions; the
		// chosen ids stay as they were.
		last_place_position = last_place;
		last_type_position = last_type;
		last_order_position = last_order;
	}
	
	/** 获取筛选类型 */
	public List<Integer> getType()
	{
		// The same list instance is cleared and refilled on each call, so a list returned earlier
		// changes too. The order is place, type, order.
		idList.clear();
		
		idList.add(place_position);
		idList.add(type_position);
		idList.add(order_position);
		return idList;
	}

	public class ViewHolder {
		private RadioButton button_type;

		public ViewHolder(View view) {
			button_type = (RadioButton) view.findViewById(R.id.movie_type);
		}
	}
}
