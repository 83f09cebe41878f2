/*
 * Lists PlaceReview entries with the reviewer's face, name, time, score and text, plus a
 * horizontal strip of the review's photos. Each bind attaches a new MyShareAlbumAdapter, built
 * with a 40dp width and the adapter's type, to the photo strip and fills it with the review's
 * image list. Tapping the face area opens the reviewer's user info screen.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.view.HorizontalListView;
import cn.com.peltetix.wejoy.vo.PlaceReview;

public class PlaceReviewAdapter extends AdapterBase<PlaceReview> {

	/**
	 * Field initializers run after super(context) returns, so the 40dp conversion uses the context
	 * the base constructor stored.
	 */
	private int width = Utils.dip2px(mContext,40);
	private int type;

	public PlaceReviewAdapter(Context context,int type) {
		super(context);
		this.type = type;
	}

	@Override
	protected View getExView(int position, View view, ViewGroup parent) {
		final  ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_list_place_review,
					null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final PlaceReview vo = getMyItem(position);
		// A new album adapter is made on every bind, so a recycled row never shows the previous
		// review's photos.
		MyShareAlbumAdapter albumAdapter =  new MyShareAlbumAdapter(mContext,width,type);
		holder.listview_photo.setAdapter(albumAdapter);

		holder.tv_name.setText(vo.getFullname());
		holder.tv_des_content.setText(vo.getContent());
		holder.rb_score.setRating(vo.getScore());
		holder.tv_time.setText(vo.getShowCreateTime());
		// A null or empty image list hides the strip entirely rather than leaving an empty row.
		if(vo.getImageList()==null||vo.getImageList().size()==0){
			holder.listview_photo.setVisibility(View.GONE);
		}else{
			holder.listview_photo.setVisibility(View.VISIBLE);
		}
		holder.layout_face.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GoActivityHelper.goUserInfoActivity((Activity)mContext, vo.getUserId(),vo.getFullname());
			}
		});
		albumAdapter.refreshToList(vo.getImageList());
		ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), holder.iv_face);

		return view;
	}

	public final class ViewHolder {
		@Bind(R.id.listview_photo)
		HorizontalListView listview_photo;
        @Bind(R.id.iv_face)
        CircleImageView iv_face;
        @Bind(R.id.layout_face)
        FrameLayout layout_face;
        @Bind(R.id.rb_score)
        RatingBar rb_score;
        @Bind(R.id.tv_name)
        TextView tv_name;
      	@Bind(R.id.tv_time)
		TextView tv_time;
		@Bind(R.id.tv_des_content)
		TextView tv_des_content;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
