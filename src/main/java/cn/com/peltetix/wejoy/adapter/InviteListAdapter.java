/*
 * Fills rows of a list of InviteList entries, one row per entry, from the new_item_list_invite
 * layout. getExView reuses a recycled row and the ViewHolder stored in its tag when one is
 * offered. Otherwise it inflates a new row and attaches a fresh holder as the tag. It then writes
 * each shown field from the entry at that position. Each call also builds a ClickListener bound to
 * that position and sets it on the avatar frame and the address text, and a tap on the avatar
 * frame opens the poster's user info screen.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.InviteList;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * File Name:InviteListAdapter.java <br/>
 * Description:约会列表适配器(附近约会/我发起的/我申请的/我订场的)<br/>
 * 
 */
public class InviteListAdapter extends AdapterBase<InviteList> {

	/** 附近约会 */
	public final static int NEAR = 0;
	/** 我发起的 */
	public final static int SPONSOR = 1;
	/** 我申请的 */
	public final static int APPLY = 2;
	/** 我订场的 */
	public final static int PLACE = 3;

	/**
	 * Set from the entry's drawee flag during getExView, so it only keeps the text of the last row
	 * whose flag was 0 or 2.
	 */
	private String draweeName;
	/** type-列表类型 */
	private Integer type;

	/**
	 * Replaced on every getExView call, so each row holds its own ClickListener while this field
	 * points at the most recently built one.
	 */
	private ClickListener listener;

	/** options-DisplayImageOptions */
	private DisplayImageOptions options;

	/**
	 * initOptions:初期化 <br/>
	 * 
	 * @return DisplayImageOptions
	 */
	private DisplayImageOptions initOptions() {
		// The loading, empty-URI and failure states all show bg_unpic_load. Results are cached in
		// memory and on disk, and the image's EXIF orientation is honoured.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(
						R.drawable.bg_unpic_load)
				.showImageForEmptyUri(
						R.drawable.bg_unpic_load)
				.showImageOnFail(
						R.drawable.bg_unpic_load)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}

	/**
	 * @param context
	 * @param type
	 */
	public InviteListAdapter(Context context, Integer type) {
		super(context);
		this.type = type;
		options = initOptions();
	}

	/**
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	@Override
	public View getExView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder = null;
		// A recycled row already carries its holder in the tag, so inflation and binding only
		// happen for new rows. The values below are then rewritten for the current entry.
		if (convertView == null) {
			// Inflated with a null parent, so the list's layout params are not applied at inflate
			// time.
			view = inflater
					.inflate(
							R.layout.new_item_list_invite,
							null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		InviteList vo = getMyItem(position);
		viewHolder.tv_title.setText(vo.getTitle());
		viewHolder.tv_location.setText(vo.getPlaceDistance());

		// Caps the address width at 450 pixels, whatever the screen density.
		viewHolder.tv_address.setMaxWidth(450);
		viewHolder.tv_address.setText(vo
				.getAppointmentPlaceName());

		viewHolder.tv_user_nick.setText(vo.getFullname());

		viewHolder.tv_apply_count.setText(String.valueOf(vo.getPartNumber()));
		viewHolder.tv_begin_time.setText(Utils.strToDateTime(vo.getStartTime()));
		// 性別年齢背景設定
		if (2 == vo.getGender()) {
			viewHolder.sex_bg.setImageResource(R.drawable.age_w);
		} else {
			viewHolder.sex_bg.setImageResource(R.drawable.age_m);
		}
		viewHolder.tv_user_age.setText(vo.getAge() + "");

		// Sex type 1 and 2 each show their own icon and force the view visible, and any other
		// value shows sex_all.
		if (vo.getSexType() == 1) {
			viewHolder.sex.setImageBitmap(PicUtill.setImage(mContext, caches,
					R.drawable.yy_m));
			viewHolder.sex.setVisibility(View.VISIBLE);
		} else if (vo.getSexType() == 2) {
			viewHolder.sex.setImageBitmap(PicUtill.setImage(mContext, caches,
					R.drawable.yy_w));
			viewHolder.sex.setVisibility(View.VISIBLE);
		} else {
			viewHolder.sex.setImageBitmap(PicUtill.setImage(mContext, caches,
					R.drawable.sex_all));
		}
		// 付款名称 请客/AA制
		if (vo.getDraweeFlag() == 0) {
			draweeName = "我请客";
			viewHolder.tv_pay.setText(draweeName);
		} else if (vo.getDraweeFlag() == 2) {
			draweeName = "AA制";
			viewHolder.tv_pay.setText(draweeName);
		} else {
			viewHolder.tv_pay.setText("");
		}

		vo.getImageList();
		ImageLoaderUtil.getInstance().displayHeadImage(
				vo.getFaceImageUrl(),
				viewHolder.iv_avatar);
		viewHolder.tv_expense.setText(vo
				.getIntentNames());
		// The budget text is the amount with 元 appended, so 200 becomes 200元.
		viewHolder.money.setText(vo.getShowBudAmount() + "元");
		viewHolder.tv_comment_count.setText(String.valueOf(vo.getCommentCount()));
		// The listener keeps the position rather than the entry, so onClick reads whatever entry
		// sits at that position when the tap happens.
		listener = new ClickListener(position);

		// face_bg is coloured only for gender 1 or 2; otherwise it is cleared.
		if (1 == vo.getGender()) {
			Bitmap bitMap = PicUtill.setImage(mContext, caches,
					R.drawable.bg_head_portrait_blue);
			viewHolder.face_bg.setImageBitmap(bitMap);
		} else if (2 == vo.getGender()) {
			Bitmap bitMap = PicUtill.setImage(mContext, caches,
					R.drawable.bg_head_portrait_red);
			viewHolder.face_bg.setImageBitmap(bitMap);
		} else {
			viewHolder.face_bg.setImageDrawable(null);
		}
		viewHolder.layout_face.setOnClickListener(listener);

		// The address shares the listener, but onClick only acts on the layout_face id, so a tap
		// on the address falls to the default branch and does nothing.
		viewHolder.tv_address.setOnClickListener(listener);
		viewHolder.tv_visits_count.setText(String.valueOf(vo
				.getViewCount()));
		return view;
	}

	public final class ViewHolder {
		@Bind(R.id.tv_expense)
		TextView tv_expense;
		@Bind(R.id.tv_begin_time)
		TextView tv_begin_time;
		@Bind(R.id.tv_address)
		TextView tv_address;
		@Bind(R.id.tv_pay)
		TextView tv_pay;
		@Bind(R.id.tv_title)
		TextView tv_title;
		@Bind(R.id.tv_user_nick)
		TextView tv_user_nick;
		/**
		 * 评论数
		 */
		@Bind(R.id.tv_comment_count)
		TextView tv_comment_count;
		@Bind(R.id.tv_apply_count)
		TextView tv_apply_count;
		@Bind(R.id.tv_visits_count)
		TextView tv_visits_count;

		@Bind(R.id.tv_location)
		TextView tv_location;
		@Bind(R.id.tv_user_age)
		TextView tv_user_age;

		@Bind(R.id.iv_avatar)
		CircleImageView iv_avatar;
		@Bind(R.id.layout_face)
		FrameLayout layout_face;
		@Bind(R.id.face_bg)
		ImageView face_bg;
		@Bind(R.id.sex_bg)
		ImageView sex_bg;
		@Bind(R.id.sex)
		ImageView sex;
		@Bind(R.id.money)
		TextView money;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Handles taps on a row's views by looking up the entry at its stored position and dispatching
	 * on the tapped view's id.
	 */
	class ClickListener implements View.OnClickListener {
		private int position;

		public ClickListener(int pos) {
			this.position = pos;
		}

		@Override
		public void onClick(View v) {
			InviteList vo = getMyItem(position);
			switch (v.getId()) {
			case R.id.layout_face:
				// The cast needs the adapter's context to be an Activity, and any other Context
				// throws ClassCastException here.
				GoActivityHelper.goUserInfoActivity((Activity) mContext,
						vo.getUserId(), vo.getFullname());
				break;
			default:
				break;
			}

		}
	}
}
