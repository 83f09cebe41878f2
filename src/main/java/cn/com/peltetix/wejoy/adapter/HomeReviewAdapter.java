/*
 * Renders home-feed reviews as list rows and handles taps on them. getExView inflates or recycles
 * a row, reaches its views through ViewHolder, fills them from the Review at that position and
 * attaches ClickListener instances that remember the position. A tap on the like area flips the
 * review's like flag and count in memory, updates the icon and counter at once, plays the heart
 * animations and sends the change to the server through LaudReviewTask on a background thread. The
 * two heart animations are loaded once per adapter and shared by all rows.
 */
package cn.com.peltetix.wejoy.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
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
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.Review;

/**
 * 首页看点评论适配器
 * 
 */
public class HomeReviewAdapter extends AdapterBase<Review> {

	/**
	 * Loaded in each constructor and shared by every row, so like_show's animation listener is
	 * replaced on each like tap.
	 */
	private Animation like_show, like_hide;
	/**
	 * Reassigned on every getExView call; each row's views keep their own instances, so these
	 * fields hold only the ones made for the most recently drawn row.
	 */
	private ClickListener listener, listener_like;

	public HomeReviewAdapter(Context c, Fragment f) {
		super(c);
		like_show = AnimationUtils.loadAnimation(c, R.anim.heart_show);
		like_hide = AnimationUtils.loadAnimation(c, R.anim.heart_hide);
	}

	public HomeReviewAdapter(Context c) {
		super(c);
		like_show = AnimationUtils.loadAnimation(c, R.anim.heart_show);
		like_hide = AnimationUtils.loadAnimation(c, R.anim.heart_hide);
	}

	@SuppressLint("InflateParams")
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a new row: it is inflated and bound, and it gets the three
		// action icons that are the same for every review, which recycled rows already carry.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_home_review, null);
			holder = new ViewHolder(convertView);

			holder.iv_share.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_sharereview_normal));
			holder.iv_write.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_review_normal));
			holder.iv_more.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_home_more));

			// Keeping the holder in the tag lets a recycled row skip the view lookups on later
			// calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Review vo = getMyItem(position);

		// Listeners are rebuilt on every call so a recycled row reports the position it now shows,
		// not the one it was first built for.
		listener = new ClickListener(position);
		listener_like = new ClickListener(position, holder.iv_like, holder.tv_like);

		// An empty face URL falls back to the bundled default head; otherwise the shared image
		// loader fetches the picture into the circle view.
		if (StringHelper.isEmpty(vo.getFaceImageUrl()))
			holder.iv_face.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.default_head_normal));
		else
			ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), holder.iv_face);

		// Only gender 1 gets the boy icon; every other value, including 0 or any unknown code,
		// shows the girl icon.
		if (vo.getGender() == 1)
			holder.iv_sex.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_boy));
		else
			holder.iv_sex.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_girl));

		final int replyCount = vo.getReplyCount();
		// Both branches set visibility so a recycled row that showed a count is hidden again when
		// this review has none; for example, 3 replies shows "3" and 0 hides the counter.
		if (replyCount > 0) {
			holder.tv_write.setText(String.valueOf(replyCount));
			holder.tv_write.setVisibility(View.VISIBLE);
		} else {
			holder.tv_write.setVisibility(View.GONE);
		}

		int laudCount = vo.getLikeCount();
		if (laudCount > 0) {
			holder.tv_like.setText(String.valueOf(laudCount));
			holder.tv_like.setVisibility(View.VISIBLE);
		} else {
			holder.tv_like.setVisibility(View.GONE);
		}
		// The heart is set from the flag on every bind, so the icon on screen follows this review
		// and not the row's previous one.
		if (vo.getUserLikeFlag() == 1) {
			holder.iv_like.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_praise_pressed));
		} else {
			holder.iv_like.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_praise_normal));
		}

		holder.tv_movie.setText(vo.getObjectName());
		holder.tv_age.setText(new StringBuilder(vo.getAge()).append("岁"));
		holder.tv_name.setText(vo.getFullname());
		holder.tv_time.setText(DateHelper.toString(vo.getCommentTime(), "yyyy-MM-dd"));
		holder.tv_des.setText(vo.getContent());

		holder.iv_face.setOnClickListener(listener);
		holder.tv_name.setOnClickListener(listener);
		holder.tv_movie.setOnClickListener(listener);
		holder.layout_share.setOnClickListener(listener);
		holder.layout_like.setOnClickListener(listener_like);
		holder.layout_more.setOnClickListener(listener);

		return convertView;
	}

	/**
	 * 监听器
	 */
	class ClickListener implements View.OnClickListener {
		/**
		 * position is looked up again through getMyItem when the tap happens; iv and tv are set
		 * only by the three-argument constructor and are read only in the like branch.
		 */
		int position;
		ImageView iv;
		TextView tv;

		public ClickListener(int position) {
			this.position = position;
		}

		public ClickListener(int position, ImageView iv, TextView tv) {
			this.position = position;
			this.iv = iv;
			this.tv = tv;
		}

		@Override
		public void onClick(View v) {
			final Review vo = getMyItem(this.position);
			switch (v.getId()) {
			// Like the layout_more case, this casts mContext to Activity, so the adapter must be
			// built with an Activity context or the tap throws.
			case R.id.iv_face:
				// 用户详细界面
				GoActivityHelper.goUserInfoActivity((Activity) mContext, vo.getUserId(), vo.getFullname());
				break;
			case R.id.layout_like:
				// 用户已登录
				if (UserStateUtil.getInstace().hasLogin(mContext)) {

					// Set before the animation starts because like_show is shared by all rows and
					// must point at this row's iv: on start it switches to the pressed heart, and
					// on end it chains like_hide.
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

					// 已赞，再赞一次，取消赞
					if (vo.getUserLikeFlag() == 1) {
						// Un-like path: a count of 1 drops to 0, so the counter is hidden instead
						// of showing "0"; the task's second argument is 1 here and 0 when liking.
						vo.setUserLikeFlag(0);
						vo.setLikeCount(vo.getLikeCount() - 1);
						if (vo.getLikeCount() > 0)
							tv.setText(String.valueOf(vo.getLikeCount()));
						else
							tv.setVisibility(View.GONE);

						iv.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.ic_praise_normal));
						new LaudReviewTask().execute(vo.getId(), 1);
					} else {
						// Like path: the counter is forced visible because it may have been hidden
						// at zero, so a count of 0 becomes "1" and is shown.
						iv.startAnimation(like_show);
						vo.setUserLikeFlag(1);
						vo.setLikeCount(vo.getLikeCount() + 1);
						tv.setText(String.valueOf(vo.getLikeCount()));
						tv.setVisibility(View.VISIBLE);
						new LaudReviewTask().execute(vo.getId(), 0);
					}
				}
				break;
			// Opens the feedback screen for this review's id, with 0 as the last argument.
			case R.id.layout_more:
				GoActivityHelper.goToFeedBackActivity((Activity) mContext, vo.getId(), 0);
				break;

			default:
				break;
			}
		}

	}

	/**
	 * 点赞
	 */
	class LaudReviewTask extends AsyncTask<Integer, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			// Runs off the main thread; params must hold the review id and then the flag, in the
			// order onClick passes them.
			return DataAccessManager.getInstance().addCommentLikeUser(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			if (result.issuccess()) {

			}
		}

	}

	/**
	 * Fields are package-private so the binder class in this package can assign them, and the
	 * constructor fills all of them from the row view.
	 */
	public final class ViewHolder {
		@Bind(R.id.iv_face)
		CircleImageView iv_face;
		@Bind(R.id.iv_sex)
		ImageView iv_sex;
		@Bind(R.id.tv_name)
		TextView tv_name;
		@Bind(R.id.tv_age)
		TextView tv_age;
		@Bind(R.id.tv_time)
		TextView tv_time;
		@Bind(R.id.tv_write)
		TextView tv_write;
		@Bind(R.id.tv_movie)
		TextView tv_movie;
		@Bind(R.id.tv_des)
		TextView tv_des;
		@Bind(R.id.tv_like)
		TextView tv_like;

		@Bind(R.id.iv_write)
		ImageView iv_write;
		@Bind(R.id.iv_share)
		ImageView iv_share;
		@Bind(R.id.iv_like)
		ImageView iv_like;
		@Bind(R.id.layout_share)
		RelativeLayout layout_share;
		@Bind(R.id.layout_write)
		RelativeLayout layout_write;
		@Bind(R.id.layout_like)
		RelativeLayout layout_like;

		@Bind(R.id.iv_more)
		ImageView iv_more;
		@Bind(R.id.layout_more)
		RelativeLayout layout_more;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
