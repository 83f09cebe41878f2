/*
 * Fills a non-scrolling grid with photo cells from a list of image paths, loading each through the
 * shared image loader with placeholder options. The last entry may be the marker "1", which shows
 * the add-photo icon instead of loading an image. No image work is done while the grid reports
 * onMeasure as true. The holder of the row being bound is kept in a field between getExView calls.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.widget.GridViewNotScroll;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class PushCircleAdapter extends AdapterBase {
	private ViewHolder holder;
	private Context context;
    private DisplayImageOptions options;
    private GridViewNotScroll gridview;

	public PushCircleAdapter(Context context ,GridViewNotScroll gridview) {
		super(context);
		this.context = context;

	    this.options =  initOptions();
	    this.gridview = gridview;
	}

	private DisplayImageOptions initOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_unpic_load)
				.showImageForEmptyUri(R.drawable.bg_unpic_load)
				.showImageOnFail(R.drawable.bg_unpic_load).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}


	private int i = 0;

	@Override
	protected View getExView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_circle_gridview, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
        } else {
          holder = (ViewHolder) view.getTag();
        }
		// Only the cell contents are skipped while measuring; the view itself is still returned so
		// the grid can size it.
		if(!gridview.onMeasure){
			List<String> list = getList();

			// the last cell holds "1" as a placeholder for the add-photo button
			if (position == list.size() - 1) {
				// For example, with ["a","b","1"] cells 0 and 1 load their paths and cell 2 shows
				// add_photo; a "1" anywhere but last is loaded as a path.
				if (list.get(position).equals("1")) {
					holder.image.setImageResource(R.drawable.add_photo);
				} else {
					ImageLoaderUtil.getInstance().displayImage(ImageLoaderUtil.getImageUrl(list.get(position)),
							holder.image, options);
				}
			} else {

				ImageLoaderUtil.getInstance().displayImage(ImageLoaderUtil.getImageUrl(list.get(position)),
						holder.image, options);
			}
		}
		return view;
	}

	public final class ViewHolder {
		private ImageView image;

		public ViewHolder(View view) {
			this.image = (ImageView) view.findViewById(R.id.photo);
		}
	}
}
