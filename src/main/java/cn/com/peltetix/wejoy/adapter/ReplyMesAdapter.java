/*
 * Renders replies as list rows: avatar, author, an optional replied-to name, text, time and an
 * attached image. getExView reuses recycled rows through the tagged ViewHolder, then fills each
 * view from the CircleReply at that position. The avatar goes through displayHeadImage, and the
 * attachment through displayImage with the options built once in the constructor.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.vo.CircleReply;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ReplyMesAdapter extends AdapterBase<CircleReply> {

	private DisplayImageOptions options;

	/**
	 * Uses one placeholder drawable while loading, for a missing URI and after a failed load. It
	 * caches in memory and on disk, and applies EXIF orientation.
	 */
	private final DisplayImageOptions initOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bg_unpic_load)
				.showImageForEmptyUri(R.drawable.bg_unpic_load)
				.showImageOnFail(R.drawable.bg_unpic_load).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	private Context context;

	public ReplyMesAdapter(Context context) {
		super(context);
		this.context = context;
		// Built once, so every row shares the same options object.
		options = initOptions();
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_reply_mes, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CircleReply cReply = getMyItem(position);
		ImageLoaderUtil.getInstance().displayHeadImage(
				cReply.getFaceImageUrl(), holder.faceImage);

		holder.userName.setText(cReply.getFullname());
		// Only a positive reply user id shows the label and name, so an id of 0 hides both. Each
		// branch sets visibility explicitly because a recycled row keeps its previous state.
		if (cReply.getReplyUserId() > 0) {
			holder.reply.setVisibility(View.VISIBLE);
			holder.replyName.setVisibility(View.VISIBLE);
			holder.replyName.setText(cReply.getReplyFullname());
		} else {
			holder.reply.setVisibility(View.GONE);
			holder.replyName.setVisibility(View.GONE);
		}
		holder.content.setText(cReply.getContent());
		holder.time.setText(cReply.getShowCommentTime());
		ImageLoaderUtil.getInstance().displayImage(cReply.getLifeCircleImage(),
				holder.showImage, options);
		return convertView;
	}

	public final class ViewHolder {

		@Bind(R.id.iv_face)
		ImageView faceImage;

		@Bind(R.id.user_name)
		TextView userName;
		@Bind(R.id.reply)
		TextView reply;
		@Bind(R.id.reply_name)
		TextView replyName;
		@Bind(R.id.content)
		TextView content;
		@Bind(R.id.time)
		TextView time;
		@Bind(R.id.show_image)
		ImageView showImage;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
