/*
 * Shows one category of nearby points of interest and marks the chosen row. The fragment keeps the
 * list, the chosen index and the click listener itself, so setters can be called before the view
 * exists. getExtView later hands them to a new adapter. The adapter shares the fragment's list
 * object, so getLocationAtPostion and the displayed rows use the same positions.
 */
package cn.com.peltetix.wejoy.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.AdapterBase;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建群组选地点：一类附近地点（如写字楼、小区、学校）的列表，选中的一行打勾。
 * 数据和选中项存在Fragment里，页面视图还没建好时也可以设置。
 */
public class FragmentLocationList extends BaseFragment {
	private List<PoiInfo> locationList = new ArrayList<PoiInfo>();
	/**
	 * Compared with each row position in LocationAdapter, so -1 matches no row.
	 */
	private int chosen = -1;// 选中的行，-1为没有
	private AdapterView.OnItemClickListener onItemClickListener;
	private LocationAdapter adapter;

	/**
	 * A null list keeps the empty default. Otherwise the given list is used directly, not copied.
	 */
	public static FragmentLocationList newInstance(List<PoiInfo> list) {
		FragmentLocationList f = new FragmentLocationList();
		if (list != null)
			f.locationList = list;
		return f;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_location_list;
	}

	@Override
	public void getExtView(View view) {
		ListView listView = (ListView) view.findViewById(R.id.listview);
		adapter = new LocationAdapter(getActivity());
		adapter.setList(locationList);
		listView.setAdapter(adapter);
		// The listener is read from the field only here. Calling setOnItemClickListener after the
		// view is created does not reach the ListView.
		listView.setOnItemClickListener(onItemClickListener);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	/**
	 * 换成新的检索结果，清除选中
	 */
	public void setLocationList(List<PoiInfo> list) {
		locationList = list;
		// A new list makes the old index meaningless, so the choice is reset.
		chosen = -1;
		// Before the view exists, only the fields change, and getExtView picks them up later.
		if (adapter != null) {
			adapter.setList(list);
			adapter.notifyDataSetChanged();
		}
	}

	public void chooseItem(int position) {
		// There is no bounds check. Any index is stored, and one outside the list simply marks no
		// row.
		chosen = position;
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	public void unchooseItem() {
		chooseItem(-1);
	}

	public PoiInfo getLocationAtPostion(int position) {
		return locationList.get(position);
	}

	class LocationAdapter extends AdapterBase<PoiInfo> {

		public LocationAdapter(Context context) {
			super(context);
		}

		@Override
		protected View getExView(int position, View view, ViewGroup parent) {
			// No ViewHolder is used, so each field is looked up again on every bind.
			if (view == null)
				view = inflater.inflate(R.layout.item_list_poi, null);
			PoiInfo vo = getMyItem(position);
			((TextView) view.findViewById(R.id.tv_name)).setText(vo.name);
			((TextView) view.findViewById(R.id.tv_address)).setText(vo.address);
			// The chosen row is read from the fragment's field, so chooseItem only needs a notify
			// to move the check mark.
			view.findViewById(R.id.iv_check).setVisibility(position == chosen ? View.VISIBLE : View.GONE);
			return view;
		}
	}
}
