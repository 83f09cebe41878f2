/*
 * A cover header for a life-circle list. When isUser is true, it loads the current user's
 * nickname, face image and, if one is set, background from UserStateUtil through ImageLoaderUtil.
 * Otherwise it hides the face and name and shows only the cover.
 */
package cn.com.peltetix.wejoy.view.xlistview;

import android.content.Context;
import android.view.View;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;

/**
 * 生活圈列表的头部: 封面、头像(iv_face)和名字(friends_circle_name)。
 * isUser 时先显示当前用户的封面、头像和名字; 看别人的圈子时由页面再换成对方的头像和名字。
 */
public class FriendsCircleHeaderLayout extends CoverHeaderLayout {

	public FriendsCircleHeaderLayout(Context context, boolean isUser) {
		super(context, R.id.friends_circle_name);
		if (isUser) {
			UserStateUtil user = UserStateUtil.getInstace();
			mName.setText(user.getNickName());
			ImageLoaderUtil.getInstance().displayHeadImage(user.getFaceUrl(), mFace);
			// With an empty background address, the default cover image set by the base class
			// stays.
			if (!StringHelper.isEmpty(user.getBgUrl())) {
				ImageLoaderUtil.getInstance().displayImage(user.getBgUrl(), mBg);
			}
		} else {
			setViewGone();
		}
	}

	/** 隐藏头像和名字, 只留封面 */
	public void setViewGone() {
		mFaceLayout.setVisibility(View.GONE);
		mName.setVisibility(View.GONE);
	}
}
