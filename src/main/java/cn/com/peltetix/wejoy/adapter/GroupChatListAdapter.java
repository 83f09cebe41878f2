/*
 * Fills item_group_chat rows from GroupItemBean entries with the group's avatar and its name
 * followed by the member count in parentheses. A recycled row reuses the ViewHolder stored in its
 * tag, so views are looked up only on first inflation.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.GroupChatListbean;

/**
 * 群聊
 */
public class GroupChatListAdapter extends AdapterBase<GroupChatListbean.GroupItemBean>{

	/**
	 * Holds the holder of the row bound most recently; getExView reassigns it on every call before
	 * using it.
	 */
	private ViewHolder viewHolder;

	public GroupChatListAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
			GroupChatListbean.GroupItemBean msg = getMyItem(position);

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_chat, null);

				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		ImageLoaderUtil.getInstance().displayHeadImage(msg.getImageUrl(),viewHolder.civGrouplChat);

		// For example, a group named Team with 5 members shows "Team(5)".
		viewHolder.tvGroupName.setText(msg.getName() + "(" +msg.getMemberCount()+ ")");

		return convertView;
	}
	
	class ViewHolder{
		@Bind(R.id.civGrouplChat) CircleImageView civGrouplChat;
		@Bind(R.id.tvGroupName) TextView tvGroupName;

		/**
		 * ButterKnife.bind fills both annotated fields from the row view.
		 */
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
