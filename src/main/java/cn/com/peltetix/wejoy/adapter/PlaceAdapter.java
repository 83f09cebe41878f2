/*
 * Lists InvitePlace entries, where each item's own type picks between a full place row (type 0)
 * and a title row showing a pack count. The adapter-wide type is fixed at construction as NEAR,
 * FAVORITE, ADD or SELECT. It decides whether rows show the distance bar or the favorite star, and
 * how the star is drawn. Row taps open GoActivityHelper screens, and star taps go back to the
 * hosting context, which must implement FavoritesPlaceCallBack.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.InvitePlace;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class PlaceAdapter extends AdapterBase<InvitePlace> {
	/**
	 * Item kinds read from InvitePlace.getType(): 0 gets the full place row, and any other value
	 * gets the text-only title row.
	 */
	public final static int VIEW_TYPE_DEFAULT = 0;
	public final static int VIEW_TYPE_MY_TITLE = 1;
	public final static int VIEW_TYPE_NEAR_TITLE = 2;

	/**
	 * Screen modes for the adapter-wide type field; the one-argument constructor leaves type at 0,
	 * which is NEAR.
	 */
	public final static int NEAR = 0;
	public final static int FAVORITE = 1;
	public final static int ADD = 2;
	public final static int SELECT = 3;

	private DisplayImageOptions options;
	
	/**
	 * The placeholder drawable is shown while loading, for an empty URI and on failure; images are
	 * cached both in memory and on disk.
	 */
	private DisplayImageOptions initOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_unpic_load)
				.showImageForEmptyUri(R.drawable.bg_unpic_load)
				.showImageOnFail(R.drawable.bg_unpic_load).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	private int type;
	
	public PlaceAdapter(Context context,int type) {
		super(context);
		this.type= type;
		options = initOptions();
	}

	/**
	 * Builds no display options and leaves type at its default 0, so rows take the NEAR branches.
	 */
	public PlaceAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		final InvitePlace vo = getMyItem(position);
		// Any nonzero item type maps to VIEW_TYPE_MY_TITLE, so there are only two recycling pools,
		// matching getViewTypeCount.
		return vo.getType() == 0 ? VIEW_TYPE_DEFAULT : VIEW_TYPE_MY_TITLE;
	}

	/**
	 * Inflates item_list_place for the default kind and item_list_place_text for every other kind,
	 * including both title kinds.
	 */
	private View getView(int type) {
		View view;
		switch (type) {
		case VIEW_TYPE_DEFAULT:
			view = inflater.inflate(R.layout.item_list_place, null);
			break;
		default:
			view = inflater.inflate(R.layout.item_list_place_text, null);
			break;
		}
		return view;
	}

	@Override
	public View getExView(final int position, View view, ViewGroup parent) {
		final InvitePlace vo = getMyItem(position);
		final int pageType = vo.getType();
		ViewHolder holder;
		if (view == null) {
			// A holder is built only for a freshly inflated view; a recycled view of the same view
			// type reuses the holder stored in its tag.
			view = getView(pageType);
			holder = new ViewHolder();
			if (pageType == VIEW_TYPE_DEFAULT) {
				holder.rb_score = (RatingBar) view.findViewById(R.id.rb_score);
				holder.tv_place_name = (TextView) view
						.findViewById(R.id.tv_place_name);
				holder.tv_place_Address = (TextView) view
						.findViewById(R.id.tv_place_Address);
				holder.tv_location = (TextView) view
						.findViewById(R.id.tv_location);
				holder.layout_location = (LinearLayout) view
						.findViewById(R.id.layout_location);
				holder.tv_invite_count = (TextView) view
						.findViewById(R.id.tv_invite_count);
				holder.iv_photo = (ImageView) view.findViewById(R.id.iv_photo);

				holder.iv_fav = (ImageView) view.findViewById(R.id.iv_fav);
                // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized
                // by hand to a 15dp square before it is attached left of the count.
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_invite_here);

                int db = Utils.dip2px(mContext, 15);
                Utils.dip2px(mContext,5);

               drawable.setBounds(0, 0, db, db);
				holder.tv_invite_count.setCompoundDrawables(drawable,null,null,null);
				// Visibility is set only once per inflated row, which holds because type does not
				// change after construction. NEAR and SELECT show the location bar and hide the
				// star; all other modes do the reverse.
				if(type==NEAR||type==SELECT){
					holder.layout_location.setVisibility(View.VISIBLE);
					holder.iv_fav.setVisibility(View.GONE);
				}else{
					holder.layout_location.setVisibility(View.GONE);
					holder.iv_fav.setVisibility(View.VISIBLE);
				}
			} else {
				holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			}
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		if (pageType == VIEW_TYPE_DEFAULT) {
			holder.tv_place_name.setText(vo.getName());
			holder.tv_place_Address.setText(vo.getAddress());
			holder.tv_location.setText(vo.getDistance());

			ImageLoaderUtil.getInstance().displayImage(
					ImageLoaderUtil.getImageUrl(vo.getPoster()),
					holder.iv_photo, options);
			holder.layout_location.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GoActivityHelper.goToLocationActivity((Activity) mContext,
							vo.getName(), vo.getLocation(), vo.getAddress());
				}
			});
			holder.tv_invite_count.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GoActivityHelper.goToPlaceInviteActivity(
							(Activity) mContext, vo.getId(),vo.getName());
				}
			});
            // Shows the count followed by a fixed suffix; for example, 3 gives "3人在约".
            holder.tv_invite_count.setText(vo.getAppointmentCount() + "人在约");
            // The listener set here replaces the one above. Rows with a positive count open the
            // place's invite list, and rows with zero get no listener.
            if(vo.getAppointmentCount()>0){
                holder.tv_invite_count.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        GoActivityHelper.goToPlaceInviteActivity(
                                (Activity) mContext, vo.getId(),vo.getName());
                    }
                });
            }else{
                holder.tv_invite_count.setOnClickListener(null);
            }

              holder.rb_score.setRating(vo.getAvgScore());
			// The star image is refreshed only in NEAR, ADD and FAVORITE modes. In other modes it keeps
			// whatever the layout or a recycled row left.
			if(type==NEAR||type==ADD||type==FAVORITE){
				// In FAVORITE mode every row shows the pressed star; in NEAR and ADD an
				// isFavorites value of 1 picks the pressed star.
				if (vo.getIsFavorites() == 1||type == FAVORITE) {
					holder.iv_fav.setImageBitmap(PicUtill.setImage(mContext,
							  caches, R.drawable.ic_star_pressed));
				} else {
					holder.iv_fav.setImageBitmap(PicUtill.setImage(mContext,
							  caches, R.drawable.ic_star_normal));
				}
			}

			// Passes the row position to the host context, which must implement
			// FavoritesPlaceCallBack or the cast throws ClassCastException on tap.
			holder.iv_fav.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((FavoritesPlaceCallBack) mContext).saveFavorites(position);
				}
			});

		} else if (pageType == VIEW_TYPE_MY_TITLE) {
			// Title rows show the item's pack count in parentheses; for example, 5 gives
			// "常去场所(5)".
			holder.tv_title.setText("常去场所(" + vo.getPackCount() + ")");
		} else if (pageType == VIEW_TYPE_NEAR_TITLE) {
			holder.tv_title.setText("附近场所(" + vo.getPackCount() + ")");
		}
		return view;
	}

	/**
	 * Full rows use every field except tv_title; title rows use only tv_title.
	 */
	public final class ViewHolder {
		RatingBar rb_score;
		ImageView iv_photo;
		ImageView iv_fav;
		LinearLayout layout_location;
		TextView tv_place_name;
		TextView tv_place_Address;
		TextView tv_location;
		TextView tv_invite_count;

		TextView tv_title;
	}

	/**
	 * Implemented by the context the adapter was built with; receives the position of the row
	 * whose star was tapped.
	 */
	public interface FavoritesPlaceCallBack {
		void saveFavorites(Integer position);
	}
}
