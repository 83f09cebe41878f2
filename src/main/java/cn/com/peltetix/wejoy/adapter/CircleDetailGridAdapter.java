/*
 * Shows a circle post's images as a grid of square cells; tapping one opens CircleDetailShowPhoto
 * with the full image list. getExView stores each cell's position in its ImageView tag and
 * registers the adapter itself as the click listener. onClick reads that tag back. The list holds
 * Image objects and is cast on each access.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.CircleDetailShowPhoto;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.vo.Image;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class CircleDetailGridAdapter extends AdapterBase implements View.OnClickListener{

	private Context context ;
	
	private DisplayImageOptions options;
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
	
	public CircleDetailGridAdapter(Context context) {
		super(context);
		this.context = context;
		options = initOptions();
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_circledetail_grid, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The raw AdapterBase type makes this cast necessary; any other element type fails here.
		Image image = (Image) getList().get(position);
		ImageLoaderUtil.getInstance().displayImage(image.getImageUrl(), holder.image, options);
		// onClick is shared by all cells and relies on this tag to know which image was tapped.
		holder.image.setTag(position);
		holder.image.setOnClickListener(this);
		
		return convertView;
	}

	public final class ViewHolder {
		private ImageView image;
		private FrameLayout frame;
		
		public ViewHolder(View view){
			image = (ImageView) view.findViewById(R.id.image);
			frame = (FrameLayout) view.findViewById(R.id.frame);
			// Each cell is a square of (width - width/9) / 3 px; for example, a width of 1080
			// gives (1080 - 120) / 3 = 320 px per side.
			int width = PicUtill.getWidth(context);
			ViewGroup.LayoutParams params = frame.getLayoutParams();
			params.width = (width-width/9)/3;
			params.height = (width-width/9)/3;
			frame.setLayoutParams(params);
			// CENTER shows the image unscaled in the middle of the cell.
			image.setScaleType(ImageView.ScaleType.CENTER);
		}
	}

	/**
	 * Sends the tapped index as "position" and every image URL in list order as "image", both
	 * inside a Bundle stored under the extra "bundle". CircleDetailShowPhoto must read those same
	 * keys.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, CircleDetailShowPhoto.class);
		Bundle bundle = new Bundle();
		// The tag is the Integer set in getExView, so the cast holds for cells from this adapter.
		bundle.putInt("position", (Integer)v.getTag());
		ArrayList<String> list = new ArrayList<String>();
		for(int i = 0;i<getList().size();i++){
			Image image = (Image) getList().get(i);
			list.add(image.getImageUrl());
		}
		bundle.putStringArrayList("image", list);
		intent.putExtra("bundle", bundle);
		context.startActivity(intent);
	}
	
}
