/*
 * Fills the single row of a profile page from one UserDetailInfo: signature, id, photo count,
 * album preview, profile details and interest tags. getExView inflates or reuses the row, keeps
 * its holder in viewHolder and calls showUserInfo when a detail is present. setUserInfo swaps the
 * detail and redraws through that same field once a row exists. showUserInfo fans out to
 * setUserInfoExtra, showAlbum, setInterest and setListener, and all of them write through
 * viewHolder. The Context must also be a BaseActivity and a View.OnClickListener; the edit
 * controls report to it, while the life-circle click is handled here.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.BaseActivity;
import cn.com.peltetix.wejoy.activity.PersonalCircleActivity;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.TagGroupView;
import cn.com.peltetix.wejoy.vo.Album;
import cn.com.peltetix.wejoy.vo.Pair;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;
import cn.com.peltetix.wejoy.vo.UserInfo;
import cn.com.peltetix.wejoy.vo.UserInfoExtra;
import cn.com.peltetix.wejoy.widget.GridViewNotScroll;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的主页
 *
 */
public class MySpaceBodyAdapter extends AdapterBase<UserDetailInfo> implements View.OnClickListener{


	/**
	 * 上下文对象
	 */
	private Context mContext;
	
	private BaseActivity mActivity;

	/**
	 * 点击事件
	 */
	private View.OnClickListener mOnClickListener;
	
	private boolean isUser;

	/**
	 * This may be null at construction; getExView then leaves the row blank until setUserInfo
	 * supplies a detail.
	 */
	private UserDetailInfo mUserDetail;

	/**
	 * getCount returns 1, so each getExView call binds the one row and refreshes this field, which
	 * setUserInfo uses to redraw that row in place.
	 */
	private ViewHolder viewHolder;

	/**
	 * This is created once and reused for every bind; getExView points it at whichever grid the
	 * current holder has.
	 */
	private UserPhotoAdapter albumAdapter;
	
	private Integer mUserId;
	
	/**
	 * Column width in pixels. For example, if getWidth returns 1080 and dip2px returns 150, then
	 * (1080 - 150) / 4 gives 232, because integer division drops the .5.
	 */
	private int width;
	
	public MySpaceBodyAdapter(Context context, UserDetailInfo detailInfo) {
		super(context);
		this.mContext = context;
		// Both casts throw ClassCastException at construction unless the context is an
		// OnClickListener and a BaseActivity.
		this.mOnClickListener = (View.OnClickListener) context;
		this.mActivity = (BaseActivity) context;
		this.mUserDetail = detailInfo;
		//每列宽度：屏幕宽度减去50dp后四等分
		width = (PicUtill.getWidth(mContext) - Utils.dip2px(mContext, 50)) /4;
		albumAdapter = new UserPhotoAdapter(context,width);
		
	}

	/**
	 * The constructor's ButterKnife.bind fills every annotated field through
	 * MySpaceBodyAdapter$ViewHolder$$ViewBinder, and it throws if the layout lacks any of them.
	 */
	public final class ViewHolder {
		/**
		 * 相册
		 */
		@Bind(R.id.gv_album)
		GridViewNotScroll gv_album;//用户相册
		/**
		 * 签名
		 */
		@Bind(R.id.tv_sign)
		TextView tv_sign;// 签名
		/**
		 * 个人相册
		 */
		@Bind(R.id.layout_photo)
		RelativeLayout layout_photo;// 个人相册
		/**
		 * 相册
		 */
		@Bind(R.id.layout_album)
		RelativeLayout layout_album;// 相册
		/**
		 * id
		 */
		@Bind(R.id.tv_id)
		TextView tv_id;//用户id
		/**
		 * 个人相册数量
		 */
		@Bind(R.id.tv_photo_count)
		TextView tv_photo_count;//个人相册数量
		/**
		 * 签名
		 */
		@Bind(R.id.iv_edit_sign)
		ImageView iv_edit_sign;//修改签名
		/**
		 * 详细资料
		 */
		@Bind(R.id.iv_edit_detail)
		ImageView iv_edit_detail;//修改详细资料
		/**
		 * 昵称
		 */
		@Bind(R.id.tv_nick)
		TextView tv_nick;//昵称
		/**
		 * 性别
		 */
		@Bind(R.id.tv_sex)
		TextView tv_sex;//性别
		/**
		 * 情感状态
		 */
		@Bind(R.id.tv_love)
		TextView tv_love;//情感状态
		/**
		 * 年龄
		 */
		@Bind(R.id.tv_age)
		TextView tv_age;//年龄
		/**
		 * 血型
		 */
		@Bind(R.id.tv_blood)
		TextView tv_blood;//血型
		/**
		 * 行业
		 */
		@Bind(R.id.tv_industry)
		TextView tv_industry;//行业
		/**
		 * 家乡
		 */
		@Bind(R.id.tv_home)
		TextView tv_home;//家乡
		/**
		 * 学校
		 */
		@Bind(R.id.tv_school)
		TextView tv_school;//学校
		/**
		 * 公司
		 */
		@Bind(R.id.tv_company)
		TextView tv_company;//公司
		/**
		 * 星座
		 */
		@Bind(R.id.tv_constellation)
		TextView tv_constellation;//星座
		/**
		 * 身高
		 */
		@Bind(R.id.tv_height)
		TextView tv_height;//身高
		/**
		 * 兴趣爱好
		 */
		@Bind(R.id.iv_interest)
		ImageView iv_interest;//编辑兴趣爱好
		/**
		 * 兴趣爱好
		 */
		@Bind(R.id.uf_interest_list)
		TagGroupView uf_interest_list;//兴趣爱好
		
		/**
		 * 我的二维码
		 */
		@Bind(R.id.layout_code)
		RelativeLayout layout_code;//我的二维码
		
		/**
		 * 生活圈
		 */
		@Bind(R.id.life_circle)
		RelativeLayout life_circle;//生活圈
		public ViewHolder(View view){
			 ButterKnife.bind(this, view);
		}
		 
	}

	/**
	 * position is ignored, because the single row is always drawn from mUserDetail.
	 */
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// With a null parent, the root's layout parameters from my_space_body are not applied
			// against the list.
			convertView = inflater.inflate(R.layout.my_space_body, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// This runs on both the new and the recycled path, so the shared album adapter always
		// feeds the grid of the row being bound.
		albumAdapter.setGridView(viewHolder.gv_album);
		viewHolder.gv_album.setAdapter(albumAdapter);
		// Only life_circle goes to this adapter; the other clickable views get the activity's
		// listener in setListener, which runs only when user info is present.
		viewHolder.life_circle.setOnClickListener(this);

		if (mUserDetail != null) {
			showUserInfo();
		}
		return convertView;
	}

	/**
	 * When there are fewer than 20 photos, one extra Album with id 1 is appended to a copy of the
	 * list held by mUserDetail. Only the first four entries before the last one are copied. For
	 * example, 3 photos plus the extra one make 4 entries, of which 3 are shown; with 0 photos
	 * nothing is shown.
	 */
	private void showAlbum() {
		List<Album> listAlbum = new ArrayList<>(mUserDetail.getUserPhotoList());
		// With 20 or more photos nothing is appended; with exactly 20, size - 1 is 19, so the loop
		// below still copies indices 0 to 3.
		if (listAlbum.size() < 20) {
			Album album = new Album();
			album.setId(1);
			listAlbum.add(album);
		}
		List<Album> list = new ArrayList<>();
		for (int i =0;i <4; i++ ){
			if (i < listAlbum.size() - 1){
				list.add(listAlbum.get(i));
			}
		}
		albumAdapter.refreshToList(list);
		// The album section is made visible only here, so it keeps the layout's initial state
		// until a detail with user info is shown.
		viewHolder.layout_album.setVisibility(View.VISIBLE);
	}

	@Override
	public int getCount() {
		// The whole profile is one item in whatever list hosts this adapter.
		return 1;
	}

	/**
	 * Call this with a non-null detail. Before getExView has created viewHolder it only stores the
	 * detail, which getExView then shows.
	 */
	public void setUserInfo(UserDetailInfo detailInfo) {
		this.mUserDetail = detailInfo;
		if (viewHolder != null) {
			showUserInfo();
		}
	}
	
	/**
	 * If the detail has no UserInfo, nothing is done and a reused row keeps its earlier texts.
	 * Otherwise the photo list must be non-null, because it is read here and in showAlbum.
	 */
	private void showUserInfo() {
		UserInfo u = mUserDetail.getUserInfo();
		if (u != null) {
			mUserId = u.getId();
			viewHolder.tv_sign.setText(StringHelper.formatNullValue(u.getShortDesc(), "暂无"));
			viewHolder.tv_id.setText(String.valueOf(u.getId()));
			// This counts the detail's own list, which showAlbum copies rather than changes, so 3
			// photos read 个人相册(3).
			viewHolder.tv_photo_count.setText("个人相册(" +mUserDetail.getUserPhotoList().size() +")");
			UserInfoExtra ue = mUserDetail.getUserInfoExtra();
			setUserInfoExtra(u, ue);
			showAlbum();
			
			// A null extra or a null hobby list falls back to an empty list, so setInterest still
			// clears the old tags.
			if (ue != null && ue.getHobbyList() != null){
				setInterest(ue.getHobbyList());
			} else {
				setInterest(new ArrayList<Pair>());
			}
			
			
			setListener();
		}
	}
	
	/**
	 * 兴趣爱好展示
	 */
	public void setInterest(List<Pair> hobbyList){
		// Old tag views are removed first so that repeat calls do not stack tags. viewHolder is
		// used without a check, so this public method needs a row to be bound first.
		viewHolder.uf_interest_list.removeAllViews();
		if (hobbyList != null) {
			viewHolder.uf_interest_list.setAdapter(new InterestAdapter(mContext,
					hobbyList,R.drawable.offline_interest_cb_bg));
		}
		
	}
	

	private void setUserInfoExtra(UserInfo u, UserInfoExtra exu) {
		viewHolder.tv_nick.setText(u.getFullname());
		viewHolder.tv_age.setText(String.valueOf(u.getAge()));
		// Only gender 1 shows 男; every other value shows 女.
		if (u.getGender() == 1) {
			viewHolder.tv_sex.setText("男");
		} else {
			viewHolder.tv_sex.setText("女");
		}
		viewHolder.tv_constellation.setText(StringHelper.formatNullValue(u.getStarDesc(), ""));

		// When exu is null, the blood, emotion, hometown, school, company, industry and height
		// texts are left as they were.
		if (exu != null) {
			viewHolder.tv_blood.setText(StringHelper.formatNullValue(exu.getBlood(),
					""));
			viewHolder.tv_love.setText(StringHelper.formatNullValue(exu.getEmotion(),
					""));

			viewHolder.tv_home.setText(StringHelper.formatNullValue(exu.getHometownName(),
					""));
			viewHolder.tv_school.setText(StringHelper.formatNullValue(exu.getSchool(),
					""));
			viewHolder.tv_company.setText(StringHelper.formatNullValue(exu.getCompany(),
					""));
			viewHolder.tv_industry.setText(StringHelper.formatNullValue(exu.getIndustry(),
					""));
			
			// A null or non-positive height blanks the field; for example, 175 shows "175CM".
			if (exu.getHeight() == null || exu.getHeight() <= 0){
				viewHolder.tv_height.setText("");
			} else {
				viewHolder.tv_height.setText(exu.getHeight() + "CM");
			}
			
		}
	}
	
	/**
	 * All five views report to the constructor's activity, which must tell them apart by view id.
	 */
	private void setListener(){
		viewHolder.iv_edit_sign.setOnClickListener(mOnClickListener);
		viewHolder.iv_edit_detail.setOnClickListener(mOnClickListener);
		viewHolder.iv_interest.setOnClickListener(mOnClickListener);
		viewHolder.layout_code.setOnClickListener(mOnClickListener);
		viewHolder.layout_photo.setOnClickListener(mOnClickListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.life_circle:
			// The circle opened always belongs to the logged-in user from UserStateUtil, with the
			// name and face URL passed in a Bundle under the "bundle" extra.
			int id = UserStateUtil.getInstace().getUserId();
			Intent intent = new Intent(mContext, PersonalCircleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("userId", id);
			bundle.putString("userName",
					UserStateUtil.getInstace().getNickName());
			bundle.putString("imageUrl",
					UserStateUtil.getInstace().getFaceUrl());
			intent.putExtra("bundle", bundle);
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
