/*
 * Builds rows for a list of MyShare posts: author face, age and gender, charm, name, title,
 * distance and time, text, a photo strip, and like and comment counts. getExView inflates a row
 * and its ViewHolder once per new view. On every call it rebinds the fields from the item at that
 * position and attaches fresh ClickListener objects that carry the position. A like tap flips the
 * item's like flag and count locally, updates the row, and sends the change in a LaudReviewTask on
 * a background thread.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.view.HorizontalListView;
import cn.com.peltetix.wejoy.vo.MyShare;
import cn.com.peltetix.wejoy.widget.CharismaWidget;
import cn.com.peltetix.wejoy.widget.GenderAgeWidget;

public class HomeMyShareAdapter extends AdapterBase<MyShare> {
	/**
	 * Fixed at construction and passed to each row's MyShareAlbumAdapter; a value of 0 also shows
	 * line_two and the share tool bar on newly inflated rows.
	 */
	private int type;
	/**
	 * Reassigned on every getExView call, so these fields hold only the listeners of the last
	 * bound row; each row keeps its own instances through its views.
	 */
	private ClickListener listener;
	private ClickListener listener_like;
	private ItemClickListener itemClickListener;
	private Animation like_show;
	private Animation like_hide;
	private int width;

	public HomeMyShareAdapter(Context context, int type) {
		super(context);
		this.type = type;
		// Width given to each row's photo adapter: 40dp converted to pixels for this device.
		width = Utils.dip2px(mContext, 40);
		// Both animations are loaded once and shared by all rows; a like tap chains heart_show
		// into heart_hide.
		like_show = AnimationUtils.loadAnimation(context, R.anim.heart_show);
		like_hide = AnimationUtils.loadAnimation(context, R.anim.heart_hide);
	}

	@Override
	protected View getExView(int position, View view, ViewGroup vv) {

		ViewHolder holder = null;

		if (view == null) {
			view = inflater.inflate(R.layout.item_list_my_share, null);
			holder = new ViewHolder(view);
			holder.iv_share.setImageBitmap(PicUtill.setImage(mContext, caches,
					R.drawable.ic_sharereview_normal));
			holder.iv_write.setImageBitmap(PicUtill.setImage(mContext, caches,
					R.drawable.ic_review_normal));
			holder.iv_more.setImageBitmap(PicUtill.setImage(mContext, caches,
					R.drawable.ic_home_more));
			MyShareAlbumAdapter myShareAlbumAdapter = new MyShareAlbumAdapter(
					mContext, width, type);

			// This only sets VISIBLE. Because type is fixed per adapter, recycled rows never need
			// to be switched back.
			if (type == 0) {
				holder.line_two.setVisibility(View.VISIBLE);
				holder.layout_share_tool.setVisibility(View.VISIBLE);
			}
			// The album adapter is attached once per inflated row and reused. Each bind then casts
			// getAdapter back to MyShareAlbumAdapter and refreshes its list, and that cast holds
			// because this is the only adapter set here.
			holder.listview_photo.setAdapter(myShareAlbumAdapter);
			view.setTag(holder); // 给View添加一个格外的数据
		} else {
			holder = (ViewHolder) view.getTag(); // 把数据取出来
		}
		final MyShare vo = getMyItem(position);
		// The new listeners capture this position, so the views of a recycled row point at the
		// item now shown in it.
		listener = new ClickListener(position);
		listener_like = new ClickListener(position, holder.iv_like,
				holder.tv_like);

		/** 用户基本信息区*/
		if (StringHelper.isEmpty(vo.getFaceImageUrl())) {
			holder.iv_face.setImageBitmap(PicUtill.setImage(mContext, caches,
					R.drawable.default_head_normal));
		} else {
			ImageLoaderUtil.getInstance().displayHeadImage(
					vo.getFaceImageUrl(), holder.iv_face);
		}

		holder.tv_user_age.setAge(vo.getAge());
		holder.tv_user_age.setGender(vo.getGender());

		/** 点赞&评论区*/
		int writeCount = vo.getCommentCount();
		int likeCount = vo.getLikeCount();
		// A count of zero hides the number instead of showing 0.
		if (writeCount > 0) {
			holder.tv_write.setText(String.valueOf(writeCount));
			holder.tv_write.setVisibility(View.VISIBLE);
		} else {
			holder.tv_write.setVisibility(View.GONE);
		}

		if (likeCount > 0) {
			holder.tv_like.setText(String.valueOf(likeCount));
			holder.tv_like.setVisibility(View.VISIBLE);
		} else {
			holder.tv_like.setVisibility(View.GONE);
		}

		// A flag of 1 means the current user already liked the post, which is shown by the pressed
		// heart.
		if (vo.getUserLikeFlag() == 1) {
			holder.iv_like.setImageBitmap(PicUtill.setImage(mContext, caches,
					R.drawable.ic_praise_pressed));
		} else {
			holder.iv_like.setImageBitmap(PicUtill.setImage(mContext, caches,
					R.drawable.ic_praise_normal));
		}

		/**用户信息区*/
		holder.tv_name.setText(vo.getFullname());
		holder.tv_title.setText(vo.getTitle());
		holder.tv_charisma.setValue(vo.getCharm());
		holder.tv_time_distance.setText(vo.getDistance() + "|"
				+ vo.getShowCreateTime());
		holder.tv_des_content.setText(vo.getContent());

		/**内容图片区*/
		((MyShareAlbumAdapter) holder.listview_photo.getAdapter())
				.refreshToList(vo.getImages());

		/**设置监听区*/
		holder.iv_face.setOnClickListener(listener);
		// iv_face, tv_name, layout_share and layout_more share the plain listener; in onClick only
		// iv_face and layout_more have cases.
		holder.tv_name.setOnClickListener(listener);
		holder.layout_share.setOnClickListener(listener);
		holder.layout_like.setOnClickListener(listener_like);
		holder.iv_level.setImageBitmap(PicUtill.setImage(mContext, caches,
				Utils.getUserGradeImage(vo.getUserGrade())));
		holder.layout_more.setOnClickListener(listener);

		itemClickListener = new ItemClickListener(position);

		/**显示地址信息**/
		if (!StringHelper.isEmpty(vo.getShareAddress())) {
			holder.layout_show_address.setVisibility(View.VISIBLE);
			holder.tv_address.setText(vo.getShareAddress());
		} else {
			holder.layout_show_address.setVisibility(View.GONE);
		}

		return view;
	}

	/** 点赞操作 **/
	class LaudReviewTask extends AsyncTask<Integer, Void, ResponseResult> {
		/**
		 * params[0] is the share id and params[1] is passed through to addUserLike: ClickListener
		 * sends 1 when removing a like and 0 when adding one.
		 */
		@Override
		protected ResponseResult doInBackground(Integer... params) {
			return DataAccessManager.getInstance().addUserLike(params[0],
					1, params[1]);
		}
	}

	/**
	 * The one-argument form serves navigation clicks. The like form also keeps the row's heart
	 * image and count text so that onClick can update them in place.
	 */
	class ClickListener implements View.OnClickListener {
		int position;
		ImageView iv;
		TextView tv;

		public ClickListener(int pos) {
			position = pos;
		}

		public ClickListener(int pos, ImageView ivLike, TextView tvLike) {
			position = pos;
			iv = ivLike;
			tv = tvLike;
		}

		@Override
		public void onClick(View clickedView) {
			// The item is fetched at click time by the stored position, and the clicked view's id
			// picks the action; ids without a case reach default and do nothing.
			final MyShare vo = getMyItem(position);
			switch (clickedView.getId()) {
			case R.id.iv_face:
				GoActivityHelper.goUserInfoActivity((Activity) mContext,
						vo.getUserId(), vo.getFullname());
				break;
			case R.id.layout_like:
				// Without a login, the tap does nothing.
				if (UserStateUtil.getInstace().hasLogin(mContext)) {
					// The listener is set on the shared like_show animation at each tap, so its
					// callbacks drive the heart image of the row tapped last.
					like_show
							.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationStart(Animation anim) {
									iv.setImageBitmap(PicUtill.setImage(
											mContext, caches,
											R.drawable.ic_praise_pressed));
								}

								public void onAnimationRepeat(Animation anim) {
								}

								public void onAnimationEnd(Animation anim) {
									iv.startAnimation(like_hide);
								}
							});
					// Unliking: a count of 3 drops to 2 and shows 2, while a count of 1 drops to 0
					// and the count text is hidden. The heart switches to normal at once, without
					// animation.
					if (vo.getUserLikeFlag() == 1) {
						vo.setUserLikeFlag(0);
						vo.setLikeCount(vo.getLikeCount() - 1);
						if (vo.getLikeCount() > 0) {
							tv.setText(String.valueOf(vo.getLikeCount()));
						} else {
							tv.setVisibility(View.GONE);
						}
						iv.setImageBitmap(PicUtill.setImage(mContext, caches,
								R.drawable.ic_praise_normal));
						new LaudReviewTask().execute(vo.getId(), 1);

					} else {
						// Liking: the pressed image is set when heart_show starts, and heart_hide
						// runs when it ends. A count of 0 becomes 1, and the text is made visible
						// because it may have been hidden.
						iv.startAnimation(like_show);
						vo.setUserLikeFlag(1);
						vo.setLikeCount(vo.getLikeCount() + 1);
						tv.setText(String.valueOf(vo.getLikeCount()));
						tv.setVisibility(View.VISIBLE);
						new LaudReviewTask().execute(vo.getId(), 0);
					}
				}
				break;
			case R.id.layout_more:
				GoActivityHelper.goToFeedBackActivity((Activity) mContext,
						vo.getId(), 3);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Opens the photo viewer at the tapped photo index pos, with all images of the share at the
	 * stored row position.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {

		private int position;

		public ItemClickListener(int pos) {
			position = pos;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			MyShare vo = getMyItem(position);
			GoActivityHelper.goToMySharePhotoActivity((Activity) mContext, pos,
					vo.getImages(), 0);
		}

	}

	/**
	 * Field types must match the casts in the binder, since it assigns each looked-up view to
	 * these fields by id.
	 */
	public final class ViewHolder {
		@Bind(R.id.iv_face)
		CircleImageView iv_face;
		@Bind(R.id.iv_like)
		ImageView iv_like;
		@Bind(R.id.iv_more)
		ImageView iv_more;
		@Bind(R.id.tv_user_age)
		GenderAgeWidget tv_user_age;
		@Bind(R.id.tv_charisma)
		CharismaWidget tv_charisma;

		@Bind(R.id.iv_share)
		ImageView iv_share;
		@Bind(R.id.iv_write)
		ImageView iv_write;
		@Bind(R.id.layout_like)
		RelativeLayout layout_like;
		@Bind(R.id.layout_more)
		RelativeLayout layout_more;
		@Bind(R.id.layout_share)
		RelativeLayout layout_share;
		@Bind(R.id.layout_write)
		RelativeLayout layout_write;
		@Bind(R.id.tv_like)
		TextView tv_like;
		@Bind(R.id.tv_time_distance)
		TextView tv_time_distance;
		@Bind(R.id.tv_title)
		TextView tv_title;
		@Bind(R.id.tv_time)
		TextView tv_time;
		@Bind(R.id.tv_write)
		TextView tv_write;
		@Bind(R.id.tv_des_content)
		TextView tv_des_content;
		@Bind(R.id.tv_name)
		TextView tv_name;
		@Bind(R.id.line_two)
		ImageView line_two;

		@Bind(R.id.iv_level)
		ImageView iv_level;

		@Bind(R.id.listview_photo)
		HorizontalListView listview_photo; 

		@Bind(R.id.layout_share_tool)
		LinearLayout layout_share_tool;

		@Bind(R.id.tv_address)
		TextView tv_address;
		@Bind(R.id.layout_show_address)
		LinearLayout layout_show_address;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
