/*
 * Shows PlaceCategory items as square grid cells sized by the width given at construction, with
 * the category name as text. A cell's background marks its check state: bg_filter_color when
 * checked, white otherwise. Both constructors build the same image options and layout params; the
 * Fragment one takes its context from the fragment's activity.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.vo.PlaceCategory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class PlaceFilterAdapter extends AdapterBase<PlaceCategory> {
	private ViewGroup.LayoutParams lp;
	private DisplayImageOptions options;

	private DisplayImageOptions initOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_unpic_load)
				.showImageForEmptyUri(R.drawable.bg_unpic_load)
				.showImageOnFail(R.drawable.bg_unpic_load).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	/**
	 * The fragment must be attached when this runs, since its activity becomes the adapter's
	 * context.
	 */
	public PlaceFilterAdapter(Fragment fragment, int imageWidth) {
		super(fragment.getActivity());
		options = initOptions();
		lp = new AbsListView.LayoutParams(imageWidth, imageWidth);
	}

	public PlaceFilterAdapter(Context context, int imageWidth) {
		super(context);
		options = initOptions();
		lp = new AbsListView.LayoutParams(imageWidth, imageWidth);
	}

	@Override
	public View getExView(final int position, View view, ViewGroup parent) {
		ViewHolder viewholder;
		if (view == null) {
			viewholder = new ViewHolder();
			view = inflater.inflate(R.layout.item_grid_place, null);
			viewholder.textView = (TextView) view.findViewById(R.id.tv_name);
			viewholder.layout_content = (LinearLayout) view.findViewById(R.id.layout_content);
			// AbsListView.LayoutParams makes each cell imageWidth by imageWidth; for example, 200
			// gives a 200x200 cell.
			view.setLayoutParams(lp);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}
		PlaceCategory v = getMyItem(position);

		// Both branches set a color, so a recycled cell never keeps the previous category's
		// highlight.
		if(v.isCheck()){
			viewholder.layout_content.setBackgroundColor(mContext.getResources().getColor(R.color.bg_filter_color));
		}else{
			viewholder.layout_content.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		}
		viewholder.textView.setText(v.getName());
		return view;
	}

	public final class ViewHolder {
		TextView textView;
		LinearLayout layout_content;
	}
}
