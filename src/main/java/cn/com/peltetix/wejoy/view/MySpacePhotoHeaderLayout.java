/*
 * Header for a user's photo album that sits in a pull-to-refresh list: it shows the owner's
 * avatar, "name的个人相册" and a photo count. The constructor inflates the layout into itself, measures
 * it and hands a third of that height to BaseHeaderLayout as the content height. The inner
 * ViewHolder is filled by ButterKnife through the generated binder. setUserInfo later fills it
 * with text and an avatar loaded through ImageLoaderUtil, and setScroll moves the content by
 * changing the top padding.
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
 * 说明： 个人相册的头部
 */

public class MySpacePhotoHeaderLayout extends BaseHeaderLayout implements View.OnClickListener {

    private OnClickListener mOnClickListener;
    private ViewHolder      mViewHolder;
    private boolean         isUser           = false;    //判断这个相册的拍主是不是当前用户
    private UserDetailInfo  mUserDetail;

    public MySpacePhotoHeaderLayout(Context context,boolean isUser) {
        super(context);

        // The context must implement View.OnClickListener, otherwise this cast throws
        // ClassCastException and the header cannot be built.
        mOnClickListener = (OnClickListener) context;
        this.isUser=isUser;
        // With this layout as root and attach on, inflate returns this layout itself, so the
        // holder binds against the whole header.
        View scrollView = LayoutInflater.from(context).inflate(R.layout.space_photo_header,
                this);
        measureView(this);//计算这个View的高度

        // For example, a measured height of 600 px gives a content height of 200 px.
        setContentHeight(getMeasuredHeight() / 3);

        mViewHolder = new ViewHolder(scrollView);

    }

    public void setFace(Bitmap bitmap) {
        mViewHolder.iv_face.setImageBitmap(bitmap);
    }

    /**
     * userDetailInfo and its UserInfo must be non-null; a count of 12 is shown as "共12张".
     */
    public void setUserInfo(UserDetailInfo userDetailInfo,int count) {

        mUserDetail=userDetailInfo;
        UserInfo userInfo=userDetailInfo.getUserInfo();
        mViewHolder.tv_name.setText(userInfo.getFullname()+"的个人相册");
        mViewHolder.tv_count.setText("共"+String.valueOf(count)+"张");

        // The loader also writes to iv_face, the same view setFace sets directly.
        ImageLoaderUtil.getInstance().displayHeadImage(userInfo.getFaceImageUrl(),mViewHolder.iv_face);
    }

    @Override
    public void setScroll(int l) {
        super.setScroll(l);
        // Using the scroll amount as top padding pushes the header content down by l pixels.
        this.setPadding(0, l, 0, 0);
    }

    @Override
    public void pullToRefreshImpl() {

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

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.layout_praise) {
            // TODO: 赞

        }
    }

    public final class ViewHolder {
        @Bind(R.id.iv_face)
        CircleImageView iv_face;//用户的头像
        @Bind(R.id.tv_name)
        TextView        tv_name;//用户的名字
        @Bind(R.id.tv_count)
        TextView        tv_count;//照片的数量
        @Bind(R.id.layout_face)
        FrameLayout     layout_face;//头像的外层布局

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
