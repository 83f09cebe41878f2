/*
 * Pull-to-refresh header for a user center screen that shows the user's avatar, background image,
 * id and name. The constructor inflates the layout into this view, measures it to size the refresh
 * content area, and registers the rotating indicator with the base class. It then binds the child
 * views into a ViewHolder. setUserInfo later fills those views and sends clicks on the info area
 * to the fragment. Scrolling is shown by shifting the top padding.
 */
package cn.com.peltetix.wejoy.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.view.pulltorefresh.BaseHeaderLayout;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;
import cn.com.peltetix.wejoy.vo.UserInfo;

public class UserCenterHeaderLayout extends BaseHeaderLayout {

    private ViewHolder mViewHolder;
    private View.OnClickListener mOnClickListener;

    public UserCenterHeaderLayout(Context context, Fragment fragment) {
        super(context);
        // The fragment must implement View.OnClickListener, or this cast throws ClassCastException
        // during construction.
        mOnClickListener = (View.OnClickListener) fragment;

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.user_center_header, this);
        measureView(this);

        int height = getMeasuredHeight();
        // The refresh content height is a third of the measured height; a 600 px header, for
        // example, gives 200.
        setContentHeight(height / 3);
        ImageView rotateView = (ImageView) findViewById(R.id.iv_rotate);
        setRotateImageView(rotateView);

        mViewHolder = new ViewHolder(contentView);
    }

    public void setUserInfo(UserDetailInfo userInfoDetail) {
        UserInfo userInfo = userInfoDetail.getUserInfo();
        mViewHolder.tv_id.setText("等你号:" + userInfo.getId());
        mViewHolder.tv_name.setText(userInfo.getFullname());

        ImageLoaderUtil.getInstance().displayHeadImage(userInfo.getFaceImageUrl(),mViewHolder.iv_face);

        // A background URL that StringHelper treats as empty falls back to the bundled drawable
        // instead of loading an image.
        if (StringHelper.isEmpty(userInfo.getBackgroundUrl()))
            mViewHolder.iv_bg.setImageResource(R.drawable.bg_userinfo);
        else
            ImageLoaderUtil.getInstance().displayImage(userInfo.getBackgroundUrl(),mViewHolder.iv_bg);
        mViewHolder.layout_info.setOnClickListener(mOnClickListener);
    }


    @Override
    public void pullToRefreshImpl() {

    }

    @Override
    public void releaseToRefreshImpl() {

    }

    @Override
    public void refreshingImpl() {
        super.refreshingImpl();
    }

    @Override
    public void resetImpl() {
        super.resetImpl();

    }


    @Override
    public void setScroll(int l) {
        super.setScroll(l);

        // The scroll value becomes the top padding, so the header content shifts down by l pixels.
        setPadding(0, l, 0, 0);
    }


    public final class ViewHolder {
        @Bind(R.id.iv_face)
        CircleImageView iv_face;

        @Bind(R.id.iv_bg)
        ImageView iv_bg;

        @Bind(R.id.tv_id)
        TextView tv_id;

        @Bind(R.id.tv_name)
        TextView tv_name;

        @Bind(R.id.layout_info)
        RelativeLayout layout_info;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
