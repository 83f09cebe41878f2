/*
 * Shows a user's profile header above a pull-to-refresh list. The constructor inflates
 * space_header into this view and binds a ViewHolder. setUserInfo then fills in the name, age,
 * avatar, background, gender, counts, distance and last-seen time and wires up the click handlers,
 * and setScroll moves the content by top padding as the list is pulled. Clicks on the like area
 * are handled here by a LaudReviewTask, which calls DataAccessManager on a background thread and
 * writes the returned count back. The face, header, layout_black and invite areas forward their
 * clicks to the hosting Context. setUserInfo must run before a like click, because onClick reads
 * mUserDetail.
 */
package cn.com.peltetix.wejoy.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.LoginActivity;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.NumbericHelper;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.pulltorefresh.BaseHeaderLayout;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;
import cn.com.peltetix.wejoy.vo.UserInfo;

import java.util.Map;

/**
 * 头部布局
 * 
 */
public class SpaceHeaderLayout extends BaseHeaderLayout implements View.OnClickListener {
	
	private ViewHolder mViewHolder;
	private OnClickListener mOnClickListener;
	private UserDetailInfo mUserDetail;
	private UserInfo userInfo;
	private Context context;
	/**
	 * This starts from the constructor argument, but setUserInfo overwrites it with the result of
	 * UserStateUtil.isUser for the shown user's id.
	 */
	private boolean isUser = false;
	public static final int REQUEST_CODE_MSG = 5000;

	public SpaceHeaderLayout(Context context,boolean isUser) {
		super(context);
		this.context = context;
		// The host Context must implement View.OnClickListener, or this cast throws
		// ClassCastException when the header is created.
		mOnClickListener = (OnClickListener) context;
		this.isUser = isUser;
		View view = LayoutInflater.from(context).inflate(
				R.layout.space_header, this);
		// The layout is measured right after inflation so its height is known, and a third of that
		// measured height is passed to setContentHeight.
		measureView(this);
		setContentHeight(getMeasuredHeight() / 3);
		setRotateImageView((ImageView) findViewById(R.id.iv_rotate));
		// Binding happens after inflation so that ButterKnife finds every id among the newly added
		// child views.
		mViewHolder = new ViewHolder(view);
	}

	public void setBg(Bitmap bg) {
		mViewHolder.iv_bg.setImageBitmap(bg);
	}

	public void setFace(Bitmap face) {
		mViewHolder.iv_face.setImageBitmap(face);
	}

	public void setUserInfo(UserDetailInfo userDetailInfo) {
		mUserDetail = userDetailInfo;
		userInfo = userDetailInfo.getUserInfo();
		// Age is optional; when it is null, tv_age keeps whatever text it already shows.
		if (userInfo.getAge() != null) {
			mViewHolder.tv_age.setText(userInfo.getAge().toString());
		}
		mViewHolder.tv_name.setText(userInfo.getFullname());


		ImageLoaderUtil.getInstance().displayHeadImage(userInfo.getFaceImageUrl(), mViewHolder.iv_face);


		// An empty background URL falls back to the bundled bg_userinfo drawable instead of
		// loading an image.
		if (StringHelper.isEmpty(userInfo.getBackgroundUrl())) {
			mViewHolder.iv_bg.setImageResource(R.drawable.bg_userinfo);
		} else {
			ImageLoaderUtil.getInstance().displayImage(userInfo.getBackgroundUrl(), mViewHolder.iv_bg);
		}
		// 用户性别
		if (userInfo.getGender().intValue() == 1) {
			// A gender value of 1 shows the boy icon; any other value shows the girl icon.
			mViewHolder.iv_sexual.setImageResource(R.drawable.ic_boy);
		} else {
			mViewHolder.iv_sexual.setImageResource(R.drawable.ic_girl);
		}

		int inviteCount = 0;
		// For the viewer's own profile, the invite count is joined plus created invitations (for
		// example, 3 joined and 2 created shows 5) and layout_otherinfo is hidden. For anyone
		// else's profile, only created invitations are counted and layout_otherinfo is shown.
		if (UserStateUtil.isUser(userInfo.getId())) {
			isUser=true;
			inviteCount = userDetailInfo.getJoinCount()
					+ userDetailInfo.getCreateCount();
			// 隐藏对方个人信息
			mViewHolder.layout_otherinfo.setVisibility(View.GONE);
			mViewHolder.img_invite_label.setVisibility(View.VISIBLE);
			mViewHolder.layout_black.setVisibility(View.GONE);
		} else {
			isUser=false;
			inviteCount = userDetailInfo.getCreateCount();
			mViewHolder.layout_otherinfo.setVisibility(View.VISIBLE);
			mViewHolder.img_invite_label.setVisibility(View.VISIBLE);
			mViewHolder.layout_black.setVisibility(View.GONE);
		}

		// 赞
		mViewHolder.layout_praise.setOnClickListener(this);
		// Clicks on the like area go to this class's own onClick, unlike the other areas, which go
		// to the host listener. The count shown starts from getLikeCount.
		mViewHolder.tv_praise_count.setText(String.valueOf(userDetailInfo
				.getLikeCount()));
		// 参与邀请
		mViewHolder.tv_invite_count.setText(String.valueOf(inviteCount));
		mViewHolder.layout_invite.setOnClickListener(mOnClickListener);

		// 位置距离和时间
		mViewHolder.tv_distance.setText(userDetailInfo.getUserInfo().getDistance());
		mViewHolder.tv_time.setText(userDetailInfo.getUserInfo().getShowLastTime());

		// 添加监听事件
		setListener();

	}

	private void setListener() {
		// These three areas, like layout_invite, are handled by the host Context's listener and
		// not by onClick below. layout_black gets a listener even though setUserInfo sets it to
		// GONE.
		mViewHolder.layout_face.setOnClickListener(mOnClickListener);
		mViewHolder.layout_header.setOnClickListener(mOnClickListener);
		mViewHolder.layout_black.setOnClickListener(mOnClickListener);
	}

	/**
	 * Lets the host update the like count without calling setUserInfo again. LaudReviewTask writes
	 * the same TextView after a successful request.
	 */
	public void setLikeCount(int likeCount) {
		mViewHolder.tv_praise_count.setText(String.valueOf(likeCount));
	}

	@Override
	public void pullToRefreshImpl() {

	}

	@Override
	public void setScroll(int l) {
		super.setScroll(l);
		// The top padding equals the scroll value, so the header content is pushed down by l
		// pixels while the list is dragged.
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
		@Bind(R.id.iv_bg)
		ImageView iv_bg;
		@Bind(R.id.iv_sexual)
		ImageView iv_sexual;

		@Bind(R.id.tv_age)
		TextView tv_age;

		@Bind(R.id.tv_name)
		TextView tv_name;
		@Bind(R.id.tv_time)
		TextView tv_time;
		@Bind(R.id.tv_distance)
		TextView tv_distance;
		@Bind(R.id.layout_face)
		FrameLayout layout_face;
		
		@Bind(R.id.layout_otherinfo)
		LinearLayout layout_otherinfo;
		@Bind(R.id.layout_header)
		RelativeLayout layout_header;
		@Bind(R.id.layout_black)
		LinearLayout layout_black;

		@Bind(R.id.tv_praise_lable)
		ImageView tv_praise_lable;
		@Bind(R.id.tv_praise_count)
		TextView tv_praise_count;

		@Bind(R.id.tv_invite_count)
		TextView tv_invite_count;
		@Bind(R.id.img_invite_label)
		ImageView img_invite_label;

		@Bind(R.id.layout_praise)
		RelativeLayout layout_praise;
		@Bind(R.id.layout_invite)
		RelativeLayout layout_invite;
		@Bind(R.id.notif_praise)
		View notif_praise;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_praise:
			// 点赞
			if(!UserStateUtil.getInstace().isLogin()){
				context.startActivity(new Intent(context, LoginActivity.class));	
			}else{
				   // Passes the profile owner's id and 0 as the two task parameters, which
				   // doInBackground forwards to addUserLike.
				   new LaudReviewTask().execute(mUserDetail.getUserInfo().getId(),0);
				}
			break;
		default:
			break;
		}
		
		
	}
	 /**
     * 点赞或取消赞
     */
    class LaudReviewTask extends AsyncTask<Integer, Void, ResponseResult> {
        @Override
        protected ResponseResult doInBackground(Integer... params) {
            // Runs on a background thread. params[0] is the user id and params[1] is the second
            // value from onClick, with the constant 2 passed between them.
            return DataAccessManager.getInstance()
                    .addUserLike(params[0], 2, params[1]);
        }

        @Override
        protected void onPreExecute() {
        	// Runs on the main thread before the request starts. onPostExecute hides the view
        	// again, whatever the result.
        	mViewHolder.notif_praise.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
        	// The server's message is shown as a toast on both success and failure.
        	Utils.showShortToast(result.getMsg());
        	mViewHolder.notif_praise.setVisibility(View.GONE);
            if(result.issuccess()){
            	// On success, the result object is read as a map. Its likeCount entry goes through
            	// NumbericHelper.getIntValue with 0 as the second argument before it is displayed.
            	Map<String, Integer> map = (Map<String, Integer>) result.getObj();
    			int score = NumbericHelper.getIntValue(map.get("likeCount"), 0);
    			mViewHolder.tv_praise_count.setText(String.valueOf(score));
            }
        }
    }
}
