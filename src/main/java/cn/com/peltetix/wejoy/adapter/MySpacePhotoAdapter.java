package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.activity.BaseActivity;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.Album;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;
import cn.com.peltetix.wejoy.vo.UserInfo;
import cn.com.peltetix.wejoy.vo.UserInfoExtra;
import cn.com.peltetix.wejoy.widget.GridViewNotScroll;

import java.util.List;

/**
 * 我的相册
 *
 */
public class MySpacePhotoAdapter extends AdapterBase<UserDetailInfo> implements View.OnClickListener{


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

	private UserDetailInfo mUserDetail;

	private ViewHolder viewHolder;

	private AlbumListAdapter albumAdapter;
	
	private Integer mUserId;
	
	private int width;
	
	/**
	 * Same preconditions as the body adapter: the context must be a View.OnClickListener and a
	 * BaseActivity. Width is (screen width - 50dp) / 4, for example (1080 - 150) / 4 = 232px.
	 */
	public MySpacePhotoAdapter(Context context, UserDetailInfo detailInfo) {
		super(context);
		this.mContext = context;
		this.mOnClickListener = (View.OnClickListener) context;
		this.mActivity = (BaseActivity) context;
		this.mUserDetail = detailInfo;
		//每列宽度：屏幕宽度减去50dp后四等分
		width = (PicUtill.getWidth(mContext) - Utils.dip2px(mContext, 50)) /4;
		
	}

	public final class ViewHolder {
		/**
		 * 相册
		 */
		@Bind(R.id.gv_album)
		GridViewNotScroll gv_album;//用户相册
		/**
		 * 相册
		 */
		@Bind(R.id.layout_album)
		RelativeLayout layout_album;// 相册
		/**
		 * 个人相册数量
		 */
		@Bind(R.id.tv_sum)
		TextView tv_sum;//个人相册数量
		
		public ViewHolder(View view){
			 ButterKnife.bind(this, view);
		}
		 
	}

	/**
	 * A new AlbumListAdapter is created on every call and bound to the current holder's grid.
	 */
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_space_photo, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		albumAdapter = new AlbumListAdapter(mContext,width,viewHolder.gv_album);
		viewHolder.gv_album.setAdapter(albumAdapter);
		

		if (mUserDetail != null) {
			showUserInfo();
		}
		return convertView;
	}

	/**
	 * When there are fewer than 20 photos, one Album with id -1 is appended to mUserDetail's own
	 * list, once (MySpacePhotoActivity counts it out of the header's total), and the whole list
	 * goes to the grid. For example, 5 photos give 6 cells and 20 photos give 20.
	 */
	private void showAlbum() {
		List<Album> listAlbum = mUserDetail.getUserPhotoList();
		if (listAlbum.size() < 20 && !hasAddAlbum()) {
			Album album = new Album();
			album.setId(-1);
			listAlbum.add(album);
		}
		albumAdapter.refreshToList(listAlbum);
		viewHolder.layout_album.setVisibility(View.VISIBLE);
	}

	/** True when mUserDetail's list already ends with the Album with id -1 that showAlbum appends. */
	private boolean hasAddAlbum() {
		List<Album> listAlbum = mUserDetail.getUserPhotoList();
		return !listAlbum.isEmpty() && Integer.valueOf(-1).equals(listAlbum.get(listAlbum.size() - 1).getId());
	}

	@Override
	public int getCount() {
		return 1;
	}

	public void setUserInfo(UserDetailInfo detailInfo) {
		this.mUserDetail = detailInfo;
		if (viewHolder != null) {
			showUserInfo();
		}
	}
	
	/**
	 * The sum leaves out the entry that showAlbum appends, so 5 photos show "5/20".
	 */
	private void showUserInfo() {
		UserInfo u = mUserDetail.getUserInfo();
		if (u != null) {
			mUserId = u.getId();
			UserInfoExtra ue = mUserDetail.getUserInfoExtra();
			viewHolder.tv_sum.setText(String.valueOf(mUserDetail.getUserPhotoList().size() - (hasAddAlbum() ? 1 : 0)) + "/20");
			setUserInfoExtra(u, ue);
			showAlbum();
			
			setListener();
		}
	}
	

	private void setUserInfoExtra(UserInfo u, UserInfoExtra exu) {
		
	}
	
	private void setListener(){
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}
