/*
 * Shows a circle post's preview grid of at most three loaded images. The third cell is labelled
 * with the total image count passed to the constructor. getExView reuses recycled cells through
 * the tag holder, and the ViewHolder sizes each cell as a square from the width PicUtill reports.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.vo.ImageList;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class CircleGridAdapter extends AdapterBase {
	
	private Context context ;

	private final DisplayImageOptions options;
	private final DisplayImageOptions initOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_unpic_load) // resource or drawable
				.showImageForEmptyUri(R.drawable.bg_unpic_load) // resource or
																// drawable
				.showImageOnFail(R.drawable.bg_unpic_load) // resource or
															// drawable
				.cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.build();
		return options;
	}
	
	public CircleGridAdapter(Context context,int count) {
		super(context);
		this.context = context;
		options = initOptions();
		// The total shown in the label; it is independent of how many items the list holds.
		this.imageCount = count;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_grid, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ImageList image = (ImageList) getList().get(position);
		// Only positions 0 to 2 load an image; cells at position 3 or later get neither an image
		// nor a label set here.
		if(position<3){
			ImageLoaderUtil.getInstance().displayImage(image.getImageUrl(), holder.image, options);
			// Example: with count 7, the cell at position 2 reads "查看7张图片", while positions 0 and
			// 1 hide the label, which also clears it on recycled cells.
			if(position == 2){
				holder.all_text.setText("查看"+imageCount+"张图片");
				holder.all_text.setVisibility(View.VISIBLE);
			}else{
				holder.all_text.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	final class ViewHolder {
		private ImageView image;
		private TextView all_text;
		private FrameLayout frame;
		public ViewHolder(View view){
			image = (ImageView) view.findViewById(R.id.image);
			all_text = (TextView) view.findViewById(R.id.all_text);
			frame = (FrameLayout) view.findViewById(R.id.frame);
			ViewGroup.LayoutParams params = frame.getLayoutParams();
			int width = PicUtill.getWidth(context);
			// Square side is (width - width/6) / 3; a width of 1080 gives (1080 - 180) / 3 = 300
			// px.
			params.width = (width-width/6)/3;
			params.height = (width-width/6)/3;
			frame.setLayoutParams(params);
			image.setScaleType(ImageView.ScaleType.CENTER);
		}
	}

	/**
	 * Set once in the constructor and read only for the position 2 label.
	 */
	private final int imageCount;
	
}
