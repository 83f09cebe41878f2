/*
 * Shows group members as circular avatars built from a list of image URL strings. The constructor
 * copies the given URLs into the base list. An empty URL shows the default head image instead of
 * starting a load.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.view.CircleImageView;

import java.util.List;

/**
 * 群详情：群成员头像（头像地址列表）
 */
public class GroupMemberAdapter extends AdapterBase<String> {

	public GroupMemberAdapter(List<String> urls, Context context) {
		super(context);
		// Goes through refreshToList, so the URLs are copied and a null list gives an empty
		// adapter.
		refreshToList(urls);
	}

	@Override
	protected View getExView(int position, View view, ViewGroup parent) {
		String url = getMyItem(position);
		ViewHolder viewholder;
		if (view == null) {
			viewholder = new ViewHolder();
			view = inflater.inflate(R.layout.item_vister, null);
			viewholder.iv_pic = (CircleImageView) view.findViewById(R.id.iv_pic);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}
		// Set on every bind, so a recycled row never keeps another member's avatar.
		if (StringHelper.isEmpty(url)) {
			viewholder.iv_pic.setImageResource(R.drawable.default_head_normal);
		} else {
			ImageLoaderUtil.getInstance().displayHeadImage(url, viewholder.iv_pic);
		}
		return view;
	}

	public final class ViewHolder {
		CircleImageView iv_pic;// 头像
	}
}
