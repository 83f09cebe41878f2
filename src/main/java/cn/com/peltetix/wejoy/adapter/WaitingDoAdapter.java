/*
 * Lists pending items as message-style rows showing creation time, title, content, a fixed details
 * label and an optional picture. Each row is inflated once and reused through a ButterKnife-bound
 * ViewHolder stored in the view tag. getExView then rebinds the text and picture from the
 * WaitingDo at that position.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.vo.WaitingDo;

public class WaitingDoAdapter extends AdapterBase<WaitingDo> {
	private Activity activity;


	public WaitingDoAdapter(Activity context) {
		super(context);
		activity = context;
	}

	@Override
	public View getExView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.row_received_picture_message, null);
			holder = new ViewHolder(view);
            // The default square background is set only on a fresh row, and the image loader draws
            // over it when the item has an image URL.
            holder.iv_receivedPicture.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.squarel_default_bg));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		WaitingDo vo = getMyItem(position);
		holder.tv_time.setText(vo.getShowCreateTime());
		holder.tv_title.setText(vo.getTitle());
		holder.tv_intro.setText(vo.getContent());
		// The label is the same fixed text on every row, regardless of the item.
		holder.tv_details.setText("查看详情");
		// Visibility is set in both branches because a recycled row may still show, or have
		// hidden, the previous item's picture.
		if (vo.getImageUrl()!=null) {
			holder.iv_receivedPicture.setVisibility(View.VISIBLE);
			ImageLoaderUtil.getInstance().displayImage(vo.getImageUrl(),holder.iv_receivedPicture);
		} else {
			holder.iv_receivedPicture.setVisibility(View.GONE);
		}

		return view;
	}

	public final class ViewHolder {
		@Bind(R.id.timestamp)
		TextView tv_time;
		@Bind(R.id.tv_title)
		TextView tv_title;
		@Bind(R.id.tv_intro)
		TextView tv_intro;
		@Bind(R.id.tv_details)
		TextView tv_details;
		@Bind(R.id.iv_receivedPicture)
		ImageView iv_receivedPicture;
		@Bind(R.id.ll_details)
		LinearLayout ll_details;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
