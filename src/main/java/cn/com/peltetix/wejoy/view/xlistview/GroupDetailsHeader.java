/*
 * A cover header for group details that shows the group's name and uses the group's image address
 * for both the face and the background. The setters replace the name, face or background directly.
 */
package cn.com.peltetix.wejoy.view.xlistview;

import android.content.Context;
import android.graphics.Bitmap;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.vo.GroupDetailsBean;

/**
 * 群详情的头部: 群图片作封面和头像, 下面是群名。点击头像(layout_face)交给页面处理, context 须实现 View.OnClickListener。
 */
public class GroupDetailsHeader extends CoverHeaderLayout {

	public GroupDetailsHeader(Context context) {
		super(context, R.id.tv_name);
		// The cast throws ClassCastException when the context does not implement
		// View.OnClickListener.
		mFaceLayout.setOnClickListener((OnClickListener) context);
	}

	public void setGroupDetailsData(GroupDetailsBean bean) {
		mName.setText(bean.getName());
		ImageLoaderUtil.getInstance().displayHeadImage(bean.getImageUrl(), mFace);
		// Without an image address, the default background stays, while the face is still passed
		// to displayHeadImage.
		if (!StringHelper.isEmpty(bean.getImageUrl())) {
			ImageLoaderUtil.getInstance().displayImage(bean.getImageUrl(), mBg);
		}
	}

	public void setName(String name) {
		mName.setText(name);
	}

	public void setFace(Bitmap face) {
		mFace.setImageBitmap(face);
	}

	public void setBg(Bitmap bg) {
		mBg.setImageBitmap(bg);
	}
}
