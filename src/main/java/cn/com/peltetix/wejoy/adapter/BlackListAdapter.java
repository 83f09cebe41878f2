/*
 * Renders one row per blocked user. getExView inflates item_list_black only when no view is
 * recycled and keeps the bound ViewHolder in the view's tag. It then fills the name, an "ID:"
 * label and the avatar from the UserBlack at that position. The delete button hands its row
 * position to the hosting BlackListActivity, so the adapter's context must be that activity.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.BlackListActivity;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.UserBlack;

/**
 * 黑名单列表__适配器
 */
public class BlackListAdapter extends AdapterBase<UserBlack> {
	
	public BlackListAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewholder;
		// A null convertView means no row to reuse; otherwise the tag set here on creation gives
		// back the already bound holder.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_list_black, null);
			viewholder = new ViewHolder(convertView);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
		
		final UserBlack vo = getMyItem(position);
		viewholder.tv_name.setText(vo.getFullname());
		viewholder.tv_id.setText("ID:"+vo.getBlackId());
		// Both branches set the image, so a recycled row never keeps the previous user's avatar;
		// an empty URL falls back to default_head_normal through PicUtill and the shared caches.
		if(StringHelper.isEmpty(vo.getFaceImageUrl())){
			viewholder.iv_face.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.default_head_normal));
		}else{
			ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), viewholder.iv_face);
		}
		
		// The listener is replaced on every call so its captured position matches the row now
		// shown; the cast fails with ClassCastException if mContext is not a BlackListActivity.
		viewholder.btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BlackListActivity)mContext).deleteBlack(position);
			}
		});
		
		return convertView;
	}

	public final class ViewHolder {
		@Bind(R.id.iv_face) CircleImageView iv_face;
		@Bind(R.id.tv_name) TextView tv_name;
		@Bind(R.id.tv_id) TextView tv_id;
		@Bind(R.id.btn_delete) Button btn_delete;
		
		public ViewHolder(View v){
			ButterKnife.bind(this,v);
		}
	}
	
}
