/*
 * Shows a photo-album header above a pull-to-refresh list. The constructor inflates
 * space_photo_header into this view and binds a ViewHolder, and setUserInfo fills in the album
 * title, the photo count and the avatar. setScroll shifts the content with top padding as the list
 * is pulled. The Context passed in must implement View.OnClickListener.
 */
package cn.com.peltetix.wejoy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.view.pulltorefresh.BaseHeaderLayout;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;
import cn.com.peltetix.wejoy.vo.UserInfo;

/**
 * 头部布局
 * 
 */
public class SpacePhotoHeaderLayout extends BaseHeaderLayout implements View.OnClickListener {

	private ViewHolder mViewHolder;
	private OnClickListener mOnClickListener;
	private UserDetailInfo mUserDetail;
	private boolean isUser = false;
	

	public SpacePhotoHeaderLayout(Context context, boolean isUser) {
		super(context);
		// This throws ClassCastException at construction if the Context is not a
		// View.OnClickListener.
		mOnClickListener = (OnClickListener) context;
		this.isUser = isUser;
		View view = LayoutInflater.from(context).inflate(
				R.layout.space_photo_header, this);
		measureView(this);
		// Sized as in SpaceHeaderLayout: the layout is measured once after inflation and a third
		// of its height becomes the content height. Unlike that class, no rotate image is set
		// here.
		setContentHeight(getMeasuredHeight() / 3);
		mViewHolder = new ViewHolder(view);
	}

	public void setFace(Bitmap face) {
		mViewHolder.iv_face.setImageBitmap(face);
	}

	public void setUserInfo(UserDetailInfo userDetailInfo) {
		mUserDetail = userDetailInfo;
		UserInfo userInfo = userDetailInfo.getUserInfo();
		// The count is the size of getUserPhotoList, so a list of 12 photos shows 共12张. The list
		// must not be null, or size() throws.
		int photoCount = mUserDetail.getUserPhotoList().size();
		// The title is the full name with 的个人相册 appended.
		mViewHolder.tv_name.setText(userInfo.getFullname() + "的个人相册");
		mViewHolder.tv_count.setText("共" + String.valueOf(photoCount) + "张");
		ImageLoaderUtil.getInstance().displayHeadImage(userInfo.getFaceImageUrl(), mViewHolder.iv_face);
	}

	@Override
	public void pullToRefreshImpl() {

	}

	@Override
	public void setScroll(int l) {
		super.setScroll(l);
		// As in the profile header, the top padding equals the scroll value, so the content moves
		// down by l pixels.
		setPadding(0, l, 0, 0);
	}

	@Override
	public void resetImpl() {
		super.resetImpl();
	}

	@Override
	public void releaseToRefreshImpl() {

	}

	@Override
	public void refreshingImpl() {
		super.refreshingImpl();
	}

	public final class ViewHolder {
		@Bind(R.id.iv_face)
		CircleImageView iv_face;
		@Bind(R.id.tv_name)
		TextView tv_name;

		@Bind(R.id.tv_count)
		TextView tv_count;
		@Bind(R.id.layout_face)
		FrameLayout layout_face;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_praise:
			break;
		default:
			break;
		}
	}
}
