/*
 * Shows a list of reviews, one row per Review, and lets the user open a reviewer's profile or like
 * and unlike a review. getExView reuses or inflates a row and fills it from the item: avatar,
 * counts, name, date, text converted for expressions, and the like icon. It then attaches
 * ClickListener instances that keep the row position. On a like tap, the listener flips the
 * Review's flag and count in memory, updates the row at once, and sends the change through
 * LaudReviewTask on a background thread.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ActivityReviewAdapter extends AdapterBase<Review> {

	private Context context;

	public ActivityReviewAdapter(Context context) {
		super(context);
		this.context = context;
	}

	ViewHolder holder;

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		// Only a freshly inflated row gets a new ViewHolder. A recycled row carries its holder in
		// its tag, which is why setTag must follow the inflate.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_list_activity_review, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Review vo = getMyItem(position);
		
		listener = new ClickListener(position);
		
		// The like listener keeps this row's icon and count views, so onClick can update them
		// directly without redrawing the list.
		listener_like = new ClickListener(position, holder.img_laud_like, holder.tv_laud_count);

		// An empty avatar URL falls back to the default head bitmap from PicUtill and the
		// adapter's caches; otherwise the image loader fetches the URL.
		if (StringHelper.isEmpty(vo.getFaceImageUrl())) {
			holder.iv_face.setImageBitmap(PicUtill.setImage(mContext, caches, R.drawable.default_head_normal));
		} else {
			ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), holder.iv_face);
		}

		int comment_count = vo.getReplyCount();
		holder.tv_comment_count.setText(String.valueOf(comment_count));

		int laud_count = vo.getLikeCount();
		holder.tv_laud_count.setText(String.valueOf(laud_count));

		holder.tv_name.setText(vo.getFullname());
		holder.tv_time.setText(DateHelper.toString(vo.getCommentTime(), "yyyy-MM-dd"));
		holder.tv_des.setText(FaceConversionUtil.getInstace().getExpressionString(mContext, vo.getContent()));
		
		// A flag above zero means the current user has liked this review, so the "on" icon is
		// shown.
		if(vo.getUserLikeFlag()>0){
			holder.img_laud_like.setImageBitmap(PicUtill.setImage(context, caches, R.drawable.comment_praise_on));
		}else{
			holder.img_laud_like.setImageBitmap(PicUtill.setImage(context, caches, R.drawable.comment_praise_off));
		}
		
		holder.iv_face.setOnClickListener(listener);
		holder.tv_name.setOnClickListener(listener);
		holder.layout_add_like.setOnClickListener(listener_like);
		return convertView;
	}

	private ClickListener listener;
	private ClickListener listener_like;

	class ClickListener implements View.OnClickListener {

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
		public void onClick(View view) {
			// The item is fetched again by the stored position at click time, so the listener acts
			// on whatever Review sits at that position when tapped.
			final Review vo = getMyItem(position);
			switch (view.getId()) {
			case R.id.tv_name:
			case R.id.iv_face:
				GoActivityHelper.goUserInfoActivity((Activity)mContext, vo.getUserId(), vo.getFullname());
				break;
			case R.id.layout_add_like:
				// Without a login the tap is ignored: nothing changes locally and no request is
				// sent.
				if(!UserStateUtil.getInstace().hasLogin(mContext)){
					return;
				}
				// toggle the like locally, then report it: 1 removes the like, 0 adds it
				if (vo.getUserLikeFlag() == 1) {
					vo.setUserLikeFlag(0);
					vo.setLikeCount(vo.getLikeCount() - 1);
					this.tv.setText(String.valueOf(vo.getLikeCount()));
					this.iv.setImageBitmap(PicUtill.setImage(context, caches, R.drawable.comment_praise_off));
					// Example: a liked review with count 5 becomes flag 0 and count 4, and the
					// task runs with the review id and 1.
					new LaudReviewTask().execute(vo.getId(),1);
				} else {
					vo.setUserLikeFlag(1);
					vo.setLikeCount(vo.getLikeCount() + 1);
					this.tv.setText(String.valueOf(vo.getLikeCount()));
					this.iv.setImageBitmap(PicUtill.setImage(context, caches, R.drawable.comment_praise_on));
					new LaudReviewTask().execute(vo.getId(),0);
				}
				
				break;
			case R.id.layout_more:
				GoActivityHelper.goToFeedBackActivity((Activity)mContext, vo.getId(), 0);
				break;
			
			}
		}
	}
	
	class LaudReviewTask extends AsyncTask<Integer, Void, ResponseResult> {

        @Override
        protected ResponseResult doInBackground(Integer... params) {
            // params[0] is the review id and params[1] is the action code from onClick; the middle
            // argument is always 0 here.
            return DataAccessManager.getInstance().addUserLike(params[0],0, params[1]);
        }

        @Override
        protected void onPostExecute(ResponseResult result) {
        }
    }

	/**
	 * Holds the row's views, filled by ButterKnife.bind from the given view; the fields must match
	 * ids that the row layout provides.
	 */
	public final class ViewHolder {
		@Bind(R.id.iv_face) CircleImageView iv_face;
		@Bind(R.id.tv_name) TextView tv_name;
		@Bind(R.id.tv_time) TextView tv_time;
		@Bind(R.id.tv_comment_count) TextView tv_comment_count;
		@Bind(R.id.tv_laud_count) TextView tv_laud_count;
		@Bind(R.id.tv_des) TextView tv_des;
		@Bind(R.id.img_laud_like) ImageView img_laud_like;
		@Bind(R.id.layout_add_like) LinearLayout layout_add_like;
		@Bind(R.id.layout_comment) LinearLayout layout_comment;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
