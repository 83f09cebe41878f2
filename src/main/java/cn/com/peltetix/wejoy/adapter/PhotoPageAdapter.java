/*
 * Pages through Album photos. instantiateItem inflates a page, adds it to the pager container,
 * loads the album's big image into it and sets a tap that opens MySharePhotoActivity with the
 * whole list as JSON. destroyItem recycles the bitmap it finds in the container's photo view and
 * then removes the page. mContext is cast to Activity on tap, so the adapter must be built with an
 * Activity context.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.MySharePhotoActivity;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.vo.Album;

public class PhotoPageAdapter extends PagerAdapterBase<Album>  {
	public PhotoPageAdapter(Context context) {
		super(context);
	}

	@Override
	public void destroyItem(ViewGroup container, int index, Object object) {
		ImageView photoView = (ImageView) container.findViewById(R.id.iv_user_photo);
		Bitmap previousbitmap = photoView.getDrawingCache();
		// Only a live drawing-cache bitmap is recycled; a null or already recycled one is skipped.
		if (previousbitmap != null && !previousbitmap.isRecycled()) {
			previousbitmap.recycle();
		}
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View layView = inflater.inflate(R.layout.item_photo_page, null);
		ImageView photoView = (ImageView) layView.findViewById(R.id.iv_user_photo);
		// Inserted at index 0 of the container; the same view is returned as the page key that
		// destroyItem later removes.
		container.addView(layView, 0);
		Bitmap previousbitmap = photoView.getDrawingCache();
		if (previousbitmap != null && !previousbitmap.isRecycled()) {
			previousbitmap.recycle();
		}
		final Album album = getMyItem(position);
		
		ImageLoaderUtil.getInstance().displayBigImage(ImageLoaderUtil.getImageUrl(album.getImageUrl()),photoView);
		
		
		photoView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Serializes the whole adapter list, not just this album, so the opened screen
				// receives every album plus the tapped position under the key "postion" and type
				// 0.
				String json = JsonUtil.toJSONString(getList());
				Intent intent = new Intent(mContext,MySharePhotoActivity.class);
				intent.putExtra("json", json);
				intent.putExtra("postion", position);
				intent.putExtra("type",0);
				// The transition call casts mContext to Activity, so a non-Activity context throws
				// ClassCastException here.
				mContext.startActivity(intent);
				((Activity)mContext).overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
			}
		});
		return layView;
	}

}
