/*
 * Lists cinemas with title, address, lowest price, distance, poster and a coupon marker. getExView
 * reuses recycled rows through the tag holder and loads posters with one shared set of image
 * options. setPosionSelect marks one position for a single highlighted redraw.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.vo.Cinema;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CinemaMainAdapter extends AdapterBase<Cinema> {
	
	public class ViewHolder {

		@Bind(R.id.tvTitleCinema) public TextView tvTitle;
		@Bind(R.id.tvAdressCinema) public TextView tvAddress;
		@Bind(R.id.tvPrice) public TextView tvPrice;
		@Bind(R.id.tvDistanceCinema) public TextView tvDistance;
		@Bind(R.id.ivTicket) public ImageView ivTicket;
		@Bind(R.id.ivCinemaPoster) public ImageView ivCinemaPoster;
		@Bind(R.id.itemViewLayout1) public RelativeLayout itemViewLayout;

	    public ViewHolder(View object) {
	    	ButterKnife.bind(this,object);
	    }
	}
	
	/**
	 * Position to highlight on its next draw; -1 means none. getExView resets it after use, so the
	 * highlight is one-shot.
	 */
	int select = -1;
	
	/**
	 * Reassigned on every getExView call, so it only refers to the row drawn last.
	 */
	private ViewHolder viewHolder;
	/**
	 * Built once when the adapter is constructed and shared by every poster load; the same
	 * placeholder covers loading, empty URI and failure.
	 */
	private final DisplayImageOptions options = initOptions();
	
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
	
	public CinemaMainAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		Cinema msg = getMyItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_cinema_main, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Example: setPosionSelect(4) triggers a redraw; row 4 gets the translucent grey #88969696
		// and select returns to -1. The next time row 4 is drawn, for instance after scrolling, it
		// falls into the else branch and loses the highlight.
		if(select == position){
			viewHolder.itemViewLayout.setBackgroundColor(Color.parseColor("#88969696"));
			select = -1;
		}else{
			// Resource 0 clears the background so a recycled row does not keep an earlier grey
			// highlight.
			viewHolder.itemViewLayout.setBackgroundResource(0);
		}
		viewHolder.tvTitle.setText(msg.getName());
		viewHolder.tvAddress.setText(msg.getAddress());
		// The lowest amount is shown with a yuan sign prefix.
		viewHolder.tvPrice.setText("￥"+msg.getLowerAmount());
		viewHolder.tvDistance.setText(msg.getDistance());
		ImageLoader.getInstance().displayImage(msg.getPoster(), viewHolder.ivCinemaPoster, options);
		// The ticket icon appears only when getAllowSaleCoupon() is above 0; GONE also frees its
		// space in the layout.
		if(msg.getAllowSaleCoupon()>0){
			viewHolder.ivTicket.setVisibility(View.VISIBLE);
		}else{
			viewHolder.ivTicket.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public void setPosionSelect(int positon){
		this.select = positon;
		notifyDataSetChanged();
	}
}
