/*
 * Fills a strip of visitor avatars from a list of SimpleUserInfo, and each avatar opens that
 * visitor's profile when tapped.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.SimpleUserInfo;

public class UserInfoVisterAdapter extends AdapterBase<SimpleUserInfo> {
	public UserInfoVisterAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public View getExView(int position, View view, ViewGroup parent) {
		// The item is read before the view is prepared and kept final, so the click handler below
		// keeps this position's visitor.
		final SimpleUserInfo vo = getMyItem(position);
		ViewHolder viewholder;
		if (view == null) {
			viewholder = new ViewHolder();
			view = inflater.inflate(R.layout.item_vister, null);
			viewholder.iv_pic = (CircleImageView) view
					.findViewById(R.id.iv_pic);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}
		// set on every bind so a recycled view opens the visitor at this position
		viewholder.iv_pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GoActivityHelper.goUserInfoActivity((Activity) mContext,vo.getUserId(),vo.getFullname());
			}
		});
		// An empty face image URL shows the default head drawable; otherwise the shared image
		// loader loads the image into the avatar view.
		if (StringHelper.isEmpty(vo.getFaceImageUrl())) {
			viewholder.iv_pic.setImageResource(R.drawable.default_head_normal);
		} else {
			ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), viewholder.iv_pic);
		}
		return view;
	}

	/**
	 * Caches the avatar view in the row's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	public final class ViewHolder {
		CircleImageView iv_pic;
	}

}
