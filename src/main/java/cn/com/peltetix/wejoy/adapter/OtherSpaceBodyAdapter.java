/*
 * Fills a single-row list with one user's profile page: album grid, visitor strip, basic details,
 * relation label, optional extra details and interest tags. getExView inflates the row once and
 * keeps its ViewHolder in a field. setUserInfo then stores the UserDetailInfo and pushes its
 * values into that holder through showUserInfo, which calls setRelation, showAlbum,
 * setUserInfoExtra and setListener in turn. The album and visitor adapters are created once and
 * only receive new lists. Clicks on the friends circle row are handled here, and clicks on the
 * photo row go to the host context.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.PersonalCircleActivity;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.HorizontalListView;
import cn.com.peltetix.wejoy.view.TagGroupView;
import cn.com.peltetix.wejoy.vo.Album;
import cn.com.peltetix.wejoy.vo.Pair;
import cn.com.peltetix.wejoy.vo.SimpleUserInfo;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;
import cn.com.peltetix.wejoy.vo.UserInfo;
import cn.com.peltetix.wejoy.vo.UserInfoExtra;

import java.util.List;

public class OtherSpaceBodyAdapter extends AdapterBase<UserDetailInfo>
		implements View.OnClickListener {
	private View.OnClickListener mOnClickListener;
	private Context mContext;
	private Activity mActivity;
	private AlbumListAdapter albumAdapter;
	private UserInfoVisterAdapter adapterVister;
	private int width;
	/**
	 * Holder of the one row. It stays null until getExView first runs, so setUserInfo and
	 * setInterest must not be called before the list has produced its row.
	 */
	private ViewHolder viewHolder;
	private boolean isUser;
	/**
	 * The context must be an Activity that also implements View.OnClickListener; otherwise one of
	 * the casts throws ClassCastException. width is a quarter of the screen width left after
	 * subtracting 50dp, using integer division. For example, with a screen width of 1080px and
	 * 50dp equal to 150px, width is (1080 - 150) / 4 = 232, and this value is passed to the album
	 * adapter.
	 */
	public OtherSpaceBodyAdapter(Context context) {
		super(context);
		mContext = context;
		mOnClickListener = (View.OnClickListener) context;
		mActivity=(Activity) context;
		width = (-Utils.dip2px(mContext, 50) + PicUtill.getWidth(mContext)) / 4;
		albumAdapter = new AlbumListAdapter(context,width);
		adapterVister=new UserInfoVisterAdapter(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {

		// The row view is inflated only when there is nothing to recycle; a recycled view brings
		// its holder back through the tag. Either way, the viewHolder field is replaced with the
		// current holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.space_info_body, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.gv_album.setAdapter(albumAdapter);
		viewHolder.listview_vister.setAdapter(adapterVister);
		return convertView;

	}

	private void showAlbum(){
		// An empty photo list hides the album, its divider and the photo row; the album adapter is
		// refreshed only when there is at least one photo. getUserPhotoList must not return null,
		// since size is called on it.
		List<Album> listAlbum=mUserDetail.getUserPhotoList();
		if(listAlbum.size()>0){
		
		albumAdapter.refreshToList(listAlbum);
		viewHolder.layout_album.setVisibility(View.VISIBLE);
		viewHolder.line_album.setVisibility(View.VISIBLE);
		viewHolder.layout_photo.setVisibility(View.VISIBLE);
		}else{
			viewHolder.layout_album.setVisibility(View.GONE);
			viewHolder.line_album.setVisibility(View.GONE);
			viewHolder.layout_photo.setVisibility(View.GONE);
		}
	}


	/**
	 * Always one row, whatever the base class holds, because the page shows a single user.
	 */
	@Override
	public int getCount() {

		return 1;
	}

	private UserDetailInfo mUserDetail;
	

	public void setUserInfo(UserDetailInfo detailInfo) {
		mUserDetail = detailInfo;
		showUserInfo();
	}

	private Integer mUserId;

	private void showUserInfo() {
		UserInfo u = mUserDetail.getUserInfo();
		mUserId=u.getId();
		viewHolder.tv_sign.setText(StringHelper.formatNullValue(u.getShortDesc(), ""));
		viewHolder.tv_id.setText(String.valueOf(u.getId()));
		viewHolder.friends_circle.setOnClickListener(this);
		viewHolder.friends_circle.setTag(u);
		viewHolder.tv_nick.setText(u.getFullname());
		// Gender 1 shows 男; any other value, including 0 or an unknown code, shows 女.
		if(u.getGender()==1){
			viewHolder.tv_sex.setText("男");
		}else{
			viewHolder.tv_sex.setText("女");
		}
		viewHolder.tv_age.setText(String.valueOf(u.getAge()));
		// The visitor strip shows the page's data items, while the count label shows
		// getTotalCounts, so the label can show a number larger than the items listed.
		PageUtil<SimpleUserInfo> pageHistory = mUserDetail
				.getUserAccessList();
		adapterVister.refreshToList(pageHistory.getData());
		viewHolder.tv_visits_count.setText(String.valueOf(pageHistory.getTotalCounts()));
		viewHolder.tv_photo_count.setText("个人相册("+ mUserDetail.getUserPhotoList().size() +")");
		setRelation();
		showAlbum();

		setUserInfoExtra(mUserDetail.getUserInfo(),
				mUserDetail.getUserInfoExtra());
		setListener();
	}

	private void setRelation(){
		// isUser takes precedence over any friend status. Otherwise status 3 gives 你的粉丝, 2 gives
		// 你的好友, 1 picks 他 or 她 from the gender, and any other value, such as 0, falls to 陌生人.
		if(isUser){
			viewHolder.tv_friend_status.setText("我");
		}else if(mUserDetail.getFriendStatus()==3){
			viewHolder.tv_friend_status.setText("你的粉丝");
		}else if(mUserDetail.getFriendStatus()==2){
			viewHolder.tv_friend_status.setText("你的好友");
		}else if(mUserDetail.getFriendStatus()==1){
			if(mUserDetail.getUserInfo().getGender()==1){
			viewHolder.tv_friend_status.setText("你关注了他");
			}else{
				viewHolder.tv_friend_status.setText("你关注了她");
			}
		}else{
			viewHolder.tv_friend_status.setText("陌生人");
		}
	}
	
	public void setInterest(List<Pair> hobbyList) {
		// Existing tags are removed first so a second call does not keep the previous interests;
		// with a null list the group stays empty.
		viewHolder.uf_interest_list.removeAllViews();
		if(hobbyList != null) {
			viewHolder.uf_interest_list
					.setAdapter(new InterestAdapter(mContext, hobbyList,
							R.drawable.offline_interest_cb_bg));
		}
	}
	
	private void setListener(){
		viewHolder.layout_photo.setOnClickListener(mOnClickListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friends_circle:
			// The tag was set to the UserInfo in showUserInfo, so this branch relies on
			// setUserInfo having run before the row is clicked.
			UserInfo tag = (UserInfo) v.getTag();
			Intent intent = new Intent(mContext, PersonalCircleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("userId", tag.getId());
			bundle.putString("userName", tag.getFullname());
			bundle.putString("imageUrl", tag.getFaceImageUrl());
			// The values travel inside a nested Bundle stored under the extra key bundle, with
			// keys userId, userName and imageUrl; the receiving screen must read them the same
			// way.
			intent.putExtra("bundle", bundle);
			mContext.startActivity(intent);
			break;
		default:
			break;
		}

	}
	private void setUserInfoExtra(UserInfo u,UserInfoExtra exu){
		viewHolder.tv_nick.setText(u.getFullname());
		viewHolder.tv_age.setText(String.valueOf(u.getAge()));
		viewHolder.tv_constellation.setText(StringHelper.formatNullValue(u.getStarDesc(), ""));
		if(u.getGender()==1){
			viewHolder.tv_sex.setText("男");
		}else{
			viewHolder.tv_sex.setText("女");
		}
		// Each optional row follows one rule: the row and its divider line are shown only when exu
		// is non-null and the value is non-empty by StringHelper.isEmpty. Otherwise both are set
		// to GONE and the old text is left in place.
		if(exu!=null&&!StringHelper.isEmpty(exu.getBlood())){
			viewHolder.tv_blood.setText(exu.getBlood());
			viewHolder.layout_blood.setVisibility(View.VISIBLE);
			viewHolder.line_blood.setVisibility(View.VISIBLE);
		}else{
			viewHolder.layout_blood.setVisibility(View.GONE);
			viewHolder.line_blood.setVisibility(View.GONE);
		}
		if(exu!=null&&!StringHelper.isEmpty(exu.getEmotion())){
			viewHolder.tv_love.setText(exu.getEmotion());
			viewHolder.layout_love.setVisibility(View.VISIBLE);
			viewHolder.line_love.setVisibility(View.VISIBLE);
		}else{
			viewHolder.layout_love.setVisibility(View.GONE);
			viewHolder.line_love.setVisibility(View.GONE);
		}
		if(exu!=null&&!StringHelper.isEmpty(exu.getHometownName())){
			viewHolder.tv_home.setText(exu.getHometownName());
			viewHolder.layout_home.setVisibility(View.VISIBLE);
			viewHolder.line_home.setVisibility(View.VISIBLE);
		}else{
			viewHolder.layout_home.setVisibility(View.GONE);
			viewHolder.line_home.setVisibility(View.GONE);
		}
		if(exu!=null&&!StringHelper.isEmpty(exu.getSchool())){
			viewHolder.tv_school.setText(exu.getSchool());
			viewHolder.layout_school.setVisibility(View.VISIBLE);
			viewHolder.line_school.setVisibility(View.VISIBLE);
		}else{
			viewHolder.layout_school.setVisibility(View.GONE);
			viewHolder.line_school.setVisibility(View.GONE);
		}
		if(exu!=null&&!StringHelper.isEmpty(exu.getCompany())){
			viewHolder.tv_company.setText(exu.getCompany());
			viewHolder.layout_company.setVisibility(View.VISIBLE);
			viewHolder.line_company.setVisibility(View.VISIBLE);
		}else{
			viewHolder.layout_company.setVisibility(View.GONE);
			viewHolder.line_company.setVisibility(View.GONE);
		}
		if(exu!=null&&!StringHelper.isEmpty(exu.getIndustry())){
			viewHolder.tv_industry.setText(exu.getIndustry());
			viewHolder.layout_industry.setVisibility(View.VISIBLE);
			viewHolder.line_industry.setVisibility(View.VISIBLE);
		}else{
			viewHolder.layout_industry.setVisibility(View.GONE);
			viewHolder.line_industry.setVisibility(View.GONE);
		}
		// Height needs a non-null value above zero; 170 is shown as 170CM, while 0 or a negative
		// value hides the row and blanks its text.
		if(exu!=null&&exu.getHeight()!=null&&exu.getHeight()>0){
			viewHolder.tv_height.setText(exu.getHeight()+"CM");
			viewHolder.layout_height.setVisibility(View.VISIBLE);
			viewHolder.line_height.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_height.setText("");
			viewHolder.layout_height.setVisibility(View.GONE);
			viewHolder.line_height.setVisibility(View.GONE);
		}
		// The interest section is shown only for a non-empty hobby list, and setInterest then
		// rebuilds the tag group from it. An empty or null list hides the section without clearing
		// the tags.
		if(exu!=null&&exu.getHobbyList()!=null&&exu.getHobbyList().size()>0){
			viewHolder.layout_interest.setVisibility(View.VISIBLE);
			viewHolder.list_interest.setVisibility(View.VISIBLE);
			setInterest(exu.getHobbyList());
			viewHolder.line_interest.setVisibility(View.VISIBLE);
		}else{
			viewHolder.line_interest.setVisibility(View.GONE);
			viewHolder.layout_interest.setVisibility(View.GONE);
			viewHolder.list_interest.setVisibility(View.GONE);
			
		}
	}
	/**
	 * Holds the row's views by id. The fields are package-private so the binder in the same
	 * package can assign them, and the constructor binds them as soon as the holder is created.
	 */
	public final class ViewHolder {
		@Bind(R.id.gv_album) GridView gv_album;
		@Bind(R.id.layout_album) RelativeLayout layout_album;
		@Bind(R.id.line_album) View line_album;
		@Bind(R.id.friends_circle) RelativeLayout friends_circle;
		@Bind(R.id.layout_photo) RelativeLayout layout_photo;
		@Bind(R.id.tv_sign) TextView tv_sign;
		@Bind(R.id.tv_id) TextView tv_id;
		@Bind(R.id.tv_photo_count) TextView tv_photo_count;
		// 关系
		@Bind(R.id.tv_friend_status) TextView tv_friend_status;
		@Bind(R.id.line_relation) View line_relation;
		@Bind(R.id.layout_relation) LinearLayout layout_relation;
		@Bind(R.id.tv_nick) TextView tv_nick;
		@Bind(R.id.tv_sex) TextView tv_sex;
		@Bind(R.id.tv_age) TextView tv_age;
		@Bind(R.id.layout_height) LinearLayout layout_height;
		@Bind(R.id.tv_height) TextView tv_height;
		@Bind(R.id.line_height) View line_height;
		@Bind(R.id.layout_love) LinearLayout layout_love;
		@Bind(R.id.tv_love) TextView tv_love;
		@Bind(R.id.line_love) View line_love;
		@Bind(R.id.layout_constellation) LinearLayout layout_constellation;
		@Bind(R.id.tv_constellation) TextView tv_constellation;
		@Bind(R.id.line_constellation) View line_constellation;
		@Bind(R.id.layout_birth) LinearLayout layout_birth;
		@Bind(R.id.tv_birth) TextView tv_birth;
		@Bind(R.id.line_birth) View line_birth;
		@Bind(R.id.layout_blood) LinearLayout layout_blood;
		@Bind(R.id.tv_blood) TextView tv_blood;
		@Bind(R.id.line_blood) View line_blood;
		@Bind(R.id.layout_home) LinearLayout layout_home;
		@Bind(R.id.tv_home) TextView tv_home;
		@Bind(R.id.line_home) View line_home;
		@Bind(R.id.layout_school) LinearLayout layout_school;
		@Bind(R.id.tv_school) TextView tv_school;
		@Bind(R.id.line_school) View line_school;
		@Bind(R.id.layout_company) LinearLayout layout_company;
		@Bind(R.id.tv_company) TextView tv_company;
		@Bind(R.id.line_company) View line_company;
		@Bind(R.id.layout_industry) LinearLayout layout_industry;
		@Bind(R.id.tv_industry) TextView tv_industry;
		@Bind(R.id.line_industry) View line_industry;
		@Bind(R.id.tv_visits_count) TextView tv_visits_count;
		@Bind(R.id.listview_vister) HorizontalListView listview_vister;
		@Bind(R.id.line_interest) View line_interest;
		@Bind(R.id.layout_interest) LinearLayout layout_interest;
		@Bind(R.id.uf_interest_list) TagGroupView uf_interest_list;
		@Bind(R.id.list_interest) LinearLayout list_interest;
		@Bind(R.id.layout_visit) LinearLayout layout_visit;
		public ViewHolder(View view){
			ButterKnife.bind(this,view);
		}
	}

}
