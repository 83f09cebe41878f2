/*
 * Lists the comments under a circle post: avatar, author name, an optional reply target and the
 * comment text. getExView inflates item_circle_detail with the stored context only when no row is
 * recycled. It keeps a ButterKnife-bound holder in the tag and loads avatars through
 * ImageLoaderUtil with options built in the constructor.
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
import cn.com.peltetix.wejoy.utils.FaceConversionUtil;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.vo.Comment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class CircleDetailAdapter extends AdapterBase<Comment> {
	
	/**
	 * Kept so getExView can obtain a LayoutInflater.
	 */
	private Context context ;

	private DisplayImageOptions options;
	private final DisplayImageOptions initOptions() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading( R.drawable.bg_unpic_load) // resource or drawable
				.showImageForEmptyUri(R.drawable.bg_unpic_load) // resource or
																// drawable
				.showImageOnFail(R.drawable.bg_unpic_load) // resource or
															// drawable
				.cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.build();
		return options;
	}
	
	public CircleDetailAdapter(Context context) {
		super(context);
		this.context = context;
		// Built once here and reused for every avatar load.
		options = initOptions();
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_detail, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Reads the backing list directly by position.
		Comment comment = getList().get(position);
		ImageLoaderUtil.getInstance().displayImage(comment.getFaceImageUrl(), holder.iv_face, options);
		holder.userName.setText(comment.getFullname());
		// A reply user id above 0 marks the comment as a reply: the "回复" label and the target's
		// name appear. Otherwise both are hidden, which also clears them on recycled rows.
		if( comment.getReplyUserId()>0){
			holder.reply.setVisibility(View.VISIBLE);
			holder.replyName.setVisibility(View.VISIBLE);
			holder.reply.setText("回复");
			holder.replyName.setText(comment.getReplyFullname());
		}else{
			holder.reply.setVisibility(View.GONE);
			holder.replyName.setVisibility(View.GONE);
		}
		// The raw content goes through FaceConversionUtil.getExpressionString and the result is
		// what the row displays.
		holder.comment.setText(FaceConversionUtil.getInstace().getExpressionString(mContext, comment.getContent()));
		return convertView;
	}
	
	public final class ViewHolder{
		@Bind(R.id.iv_face) ImageView iv_face;
		@Bind(R.id.user_name) TextView userName; 
		@Bind(R.id.reply_name) TextView replyName;
		@Bind(R.id.reply) TextView reply;
		@Bind(R.id.comment) TextView comment;
		
		public ViewHolder(View v){
			ButterKnife.bind(this,v);
		}
	}
}
