/*
 * Turns each SquareList item into a square row. getExView inflates a row only when no recycled
 * view is given, stores a ViewHolder in its tag and does one-time setup there. Then, for every
 * position, it sets the join-status icon, the title, the time text, the join and comment counts
 * and the poster image.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.vo.SquareList;

public class SquareAdapter extends AdapterBase<SquareList> {
	/**
	 * Holds the title paint of the most recently inflated row. It is overwritten each time a new
	 * row is created.
	 */
	private TextPaint tp;

	public SquareAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getExView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_list_square, null);
			holder = new ViewHolder(view);
			// The default background is set only when the row is created, before any poster is
			// loaded into it.
			holder.square_img.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.squarel_default_bg));
			view.setTag(holder);
			tp = holder.titile.getPaint();
			tp.setFakeBoldText(true);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		SquareList v = this.getMyItem(position);
		// Status 0 shows the red join icon, and any other status shows the gray one.
		if (v.getStatus().intValue() == 0) {
			holder.iv_join_status.setImageResource(R.drawable.s_join_red);
		} else {
			holder.iv_join_status.setImageResource(R.drawable.s_join_gray);
		}
		holder.titile.setText(v.getTitle());
		holder.time.setText(v.getShowStartEndTime());
		holder.tv_join_count.setText(String.valueOf(NumbericHelper.getIntValue(v.getEnrollCount(), 0)));
		holder.tv_comment_count.setText(String.valueOf(NumbericHelper.getIntValue(v.getCommentCount(), 0)));
		ImageLoaderUtil.getInstance().displayBigImage(v.getPreviewPoster(), holder.square_img);
		return view;
	}

	public final class ViewHolder {
		@Bind(R.id.iv_join_status)
		ImageView iv_join_status;
		@Bind(R.id.square_img)
		ImageView square_img;
		@Bind(R.id.titile)
		TextView titile;
		@Bind(R.id.time)
		TextView time;
		@Bind(R.id.tv_join_count)
		TextView tv_join_count;
		@Bind(R.id.tv_comment_count)
		TextView tv_comment_count;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
