/*
 * Turns a list of UserFriend records into item_list_friends rows showing name, age, signature,
 * gender icon, avatar, distance and last-login time. AdapterBase supplies inflater, mContext,
 * caches and getMyItem, and getExView is called once per visible row. A recycled row keeps its
 * ViewHolder in the view tag, so views are looked up only when a row is first inflated. Tapping
 * the avatar opens that friend's profile.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.UserFriend;

/**
 * 好友ListView适配器
 *
 */
public class FriendsListViewAdapter extends AdapterBase<UserFriend> {

	public FriendsListViewAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_friends, null);
			holder = new ViewHolder(convertView);
			//设置默认图片
			holder.iv_face.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.default_head_normal));
			convertView.setTag(holder);
		} else {
			// Recycled row: the holder saved in the tag already references its views, so no lookup
			// is repeated.
			holder = (ViewHolder) convertView.getTag();
		}

		// Declared final so the click listener below can capture this row's friend.
		final UserFriend vo = getMyItem(position);
		holder.tv_name.setText(vo.getFullname());
		// Age is derived from the birth value by Utils.getAge and shown with the years suffix.
		holder.tv_age.setText(Utils.getAge(vo.getBirth()) + "岁");

		//设置签名
		if(StringHelper.isEmpty(vo.getShortDesc())){
			// An empty short description shows the no-mood text instead of leaving the line blank.
			holder.tv_status.setText("暂无心情");
		} else {
			holder.tv_status.setText(vo.getShortDesc());
		}

		//设置性别
		if (vo.getGender() == 1) {
			// Only gender 1 gets the boy icon and blue age text; any other value falls to the girl
			// icon and red text.
			holder.iv_sex.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_boy));
			holder.tv_age.setTextColor(mContext.getResources().getColor(R.color.blue_age));
		} else {
			holder.iv_sex.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_girl));
			holder.tv_age.setTextColor(mContext.getResources().getColor(R.color.red_age));
		}

		//设置头像
		if(StringHelper.isEmpty(vo.getFaceImageUrl())) {
			// With no URL the default head is set explicitly; because both branches set the image,
			// a recycled row never keeps the previous friend's avatar.
			holder.iv_face.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.default_head_normal));
		}else {
			ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), holder.iv_face);
		}

		//查看好友资料
		holder.iv_face.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mContext must be an Activity for this cast. A new listener is attached on every
				// bind and replaces the old one, so the tap opens the friend bound now.
				GoActivityHelper.goUserInfoActivity((Activity) mContext, vo.getFriendId(), vo.getFullname());
			}
		});

		//设置距离
		holder.tv_location.setText(Utils.calDistance(vo.getLastLocation()));

		//设置最后一次上线时间
		holder.text_time.setText(Utils.formatShowTime(vo.getLastLoginTime()));

		return convertView;
	}

	//声明控件
	public final class ViewHolder {
		@Bind(R.id.tv_status) TextView tv_status;
		@Bind(R.id.iv_face) CircleImageView iv_face;
		@Bind(R.id.iv_sexual) ImageView iv_sex;
		@Bind(R.id.text_time) TextView text_time;
		@Bind(R.id.tv_name) TextView tv_name;
		@Bind(R.id.iv_level) ImageView iv_level;
		@Bind(R.id.tv_level) TextView tv_level;
		@Bind(R.id.tv_location) TextView tv_location;
		@Bind(R.id.tv_age) TextView tv_age;

		/**
		 * ButterKnife.bind fills every annotated field; a layout lacking any of these ids fails
		 * here when the row is first inflated.
		 */
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
