/*
 * Fills each row of a movie review list from a Review and handles taps on the row's controls.
 * getExView creates a ViewHolder once per inflated row and keeps it in the row's tag. On every
 * call it rebinds the item at that position and gives the row fresh ClickListener objects for it.
 * A like tap flips the item's like flag and count in memory, updates the icon and count view
 * directly, and sends the change in the background through LaudReviewTask.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DateHelper;
import cn.com.peltetix.wejoy.utils.FaceConversionUtil;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.Review;

/**
 * 电影评论adapter
 */
public class MovieReviewAdapter extends AdapterBase<Review> {
	private ClickListener listener;
	private ClickListener listener_like;
	/**
	 * Both animations are shared by all rows. like_show plays when a review is liked, and its end
	 * starts like_hide on the same icon.
	 */
	private Animation like_show,like_hide;

	public MovieReviewAdapter(Context context) {
		super(context);
		like_show = AnimationUtils.loadAnimation(context, R.anim.heart_show);
		like_hide = AnimationUtils.loadAnimation(context, R.anim.heart_hide);
	}

	@Override
	protected View getExView(final int position, View contentView,
			ViewGroup parent) {
		ViewHolder vh;
		if (contentView == null) {
			contentView = inflater
					.inflate(R.layout.item_list_movie_review, null);
			vh = new ViewHolder(contentView);
			// The share, reply and more icons never change per item, so they are set only when the
			// row is first inflated, not on reuse.
			vh.iv_share.setImageBitmap(PicUtill.setImage(mContext,caches,R.drawable.ic_sharereview_normal));
			vh.iv_write.setImageBitmap(PicUtill.setImage(mContext,caches,R.drawable.ic_review_normal));
			vh.iv_more.setImageBitmap(PicUtill.setImage(mContext,caches,R.drawable.ic_home_more));
			contentView.setTag(vh);

		} else {
			vh = (ViewHolder) contentView.getTag();
		}
		Review vo = getMyItem(position);
		// Listeners are rebuilt on every bind so that a recycled row acts on its current position,
		// not the one it was created for.
		listener = new ClickListener(position);
		listener_like = new ClickListener(position,vh.iv_like,vh.tv_like);
		// An empty face URL falls back to the default head image; otherwise the image loader
		// fetches the head image into the avatar.
		if (StringHelper.isEmpty(vo.getFaceImageUrl())) {
			vh.iv_face.setImageBitmap(PicUtill.setImage(mContext,caches,R.drawable.default_head_normal));
		} else {
			ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), vh.iv_face);
		}

		// Only gender 1 shows the boy icon; any other value, 0 included, shows the girl icon.
		if (vo.getGender() == 1) {
			vh.iv_sex.setImageBitmap(PicUtill.setImage(mContext,caches,R.drawable.ic_boy));
		} else {
			vh.iv_sex.setImageBitmap(PicUtill.setImage(mContext,caches,R.drawable.ic_girl));
		}

		int replyCount = vo.getReplyCount();
		// A count of zero or less hides the number instead of showing 0. Visibility is set again
		// because a reused row may have hidden it.
		if (replyCount > 0) {
			vh.tv_write.setText(String.valueOf(replyCount));
			vh.tv_write.setVisibility(View.VISIBLE);
		} else {
			vh.tv_write.setVisibility(View.GONE);
		}

		int laudCount = vo.getLikeCount();
		if (laudCount > 0) {
			vh.tv_like.setText(String.valueOf(laudCount));
			vh.tv_like.setVisibility(View.VISIBLE);
		} else {
			vh.tv_like.setVisibility(View.GONE);
		}
		// Set from the like flag on every bind, because a like click swaps this icon in place.
		vh.iv_like.setImageBitmap(PicUtill.setImage(mContext,caches,vo.getUserLikeFlag()==1 ? R.drawable.ic_praise_pressed : R.drawable.ic_praise_normal));
		vh.tv_age.setText(new StringBuilder(vo.getAge()).append("岁").toString());
		vh.tv_name.setText(vo.getFullname());
		vh.tv_time.setText(DateHelper.toString(vo.getCommentTime(), "yyyy-MM-dd"));
		vh.tv_des.setText(FaceConversionUtil.getInstace().getExpressionString(mContext, vo.getContent()));
		
		// Avatar, name, share and more all use one position listener. Only the like area gets the
		// listener that holds the like icon and count views it updates.
		vh.iv_face.setOnClickListener(listener);
		vh.tv_name.setOnClickListener(listener);
		vh.layout_share.setOnClickListener(listener);
		vh.layout_like.setOnClickListener(listener_like);
		vh.layout_more.setOnClickListener(listener);
		return contentView;
	}

	public final class ViewHolder {

		@Bind(R.id.iv_face)
		CircleImageView iv_face;// 头像
		@Bind(R.id.iv_sex)
		ImageView iv_sex;// 性别
		@Bind(R.id.tv_name)
		TextView tv_name;// 名字
		@Bind(R.id.tv_age)
		TextView tv_age;// 年龄
		@Bind(R.id.layout_write)
		RelativeLayout layout_write;//回复布局
		@Bind(R.id.iv_write)
		ImageView iv_write;//回复图标
		@Bind(R.id.tv_write)
		TextView tv_write;//回复数
		@Bind(R.id.layout_share)
		RelativeLayout layout_share;//分享布局
		@Bind(R.id.iv_share)
		ImageView iv_share;//分享图标
		@Bind(R.id.layout_like)
		RelativeLayout layout_like;
		@Bind(R.id.iv_like)
		ImageView iv_like;
		@Bind(R.id.tv_like)
		TextView tv_like;//赞数
		@Bind(R.id.layout_more)
		RelativeLayout layout_more;//举报布局
		@Bind(R.id.iv_more)
		ImageView iv_more;//举报图标
		@Bind(R.id.tv_des)
		TextView tv_des;// 描述
		@Bind(R.id.tv_time)
		TextView tv_time;// 时间

		public ViewHolder(View layout) {
			ButterKnife.bind(this, layout);
		}
	}

	/** 点赞异步 **/
	class LaudReviewTask extends AsyncTask<Integer, Void, ResponseResult> {
		/**
		 * Takes the review id first and a like direction second, as passed by ClickListener: 0
		 * when the user has just liked, 1 when the like was removed.
		 */
		@Override
		protected ResponseResult doInBackground(Integer... objs) {
			return DataAccessManager.getInstance().addUserLike(objs[0], 0,objs[1]);
		}
	}
	
	class ClickListener implements View.OnClickListener{
		int position;
		ImageView iv;
		TextView tv;
		
		public ClickListener(int position){
			this.position = position;
		}
		
		public ClickListener(int position,ImageView iv,TextView tv){
			this.position = position;
			this.iv = iv;
			this.tv = tv;
		}

		@Override
		public void onClick(View v) {
			Review vo = getMyItem(position);
			switch(v.getId()){
			case R.id.iv_face://进入首页
			case R.id.tv_name:
				// Both avatar and name open the user's info page. The cast requires the adapter to
				// have been built with an Activity context.
				GoActivityHelper.goUserInfoActivity((Activity)mContext, vo.getUserId(),vo.getFullname());
				break;
			case R.id.layout_like://点赞
				// A like tap does nothing unless the user is logged in.
				if(UserStateUtil.getInstace().hasLogin(mContext)){
					// The shared animation's listener is replaced on each like tap so it acts on
					// the icon of the row just tapped. At start it shows the pressed heart, and at
					// end it plays like_hide on that icon.
					like_show.setAnimationListener(new Animation.AnimationListener() {
							
						@Override
						public void onAnimationStart(Animation animation) {
							iv.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_praise_pressed));
						}
							
						@Override
						public void onAnimationRepeat(Animation animation) {
								
						}
							
						@Override
						public void onAnimationEnd(Animation animation) {
							iv.startAnimation(like_hide);
						}
					});
					// On unlike, the count drops by one: 1 becomes 0 and the count view is hidden.
					// The icon returns to normal at once, with no animation.
					if(vo.getUserLikeFlag()==1){
						vo.setUserLikeFlag(0);
						vo.setLikeCount(vo.getLikeCount()-1);
						if(vo.getLikeCount() > 0){
							tv.setText(String.valueOf(vo.getLikeCount()));
						}else{
							tv.setVisibility(View.GONE);
						}
						iv.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_praise_normal));
						new LaudReviewTask().execute(vo.getId(),1);
					}else{
						// On like, the animation sets the pressed icon at its start. The count
						// rises by one, so 0 becomes 1, and the count view is shown.
						iv.startAnimation(like_show);
						vo.setUserLikeFlag(1);
						vo.setLikeCount(vo.getLikeCount()+1);
						tv.setText(String.valueOf(vo.getLikeCount()));
						tv.setVisibility(View.VISIBLE);
						new LaudReviewTask().execute(vo.getId(),0);
					}
				}
				break;
			case R.id.layout_more://举报
				GoActivityHelper.goToFeedBackActivity((Activity)mContext, vo.getId(), 0);
				break;
			}
		}

		
	}
}
