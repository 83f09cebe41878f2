/*
 * Shows the avatars of users who liked a post, one circular image per row. Rows reuse their
 * inflated view through a ViewHolder kept in the view's tag. A user with no avatar URL gets the
 * default head image, so a recycled row never keeps the previous user's picture.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.UserLike;

/**
 * 朋友圈详情：点赞用户头像列表
 */
public class CircleDetailFaceListAdapter extends AdapterBase<UserLike> {

	public CircleDetailFaceListAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getExView(int position, View view, ViewGroup parent) {
		UserLike vo = getMyItem(position);
		ViewHolder viewholder;
		// Only a fresh row is inflated. A recycled row already carries its holder in the tag.
		if (view == null) {
			viewholder = new ViewHolder();
			view = inflater.inflate(R.layout.item_vister, null);
			viewholder.iv_pic = (CircleImageView) view.findViewById(R.id.iv_pic);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}
		if (StringHelper.isEmpty(vo.getFaceImageUrl())) {
			viewholder.iv_pic.setImageResource(R.drawable.default_head_normal);
		} else {
			ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), viewholder.iv_pic);
		}
		return view;
	}

	public final class ViewHolder {
		CircleImageView iv_pic;// 头像
	}
}
