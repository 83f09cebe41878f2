/*
 * Shows the album section of another user's space as a single list row. The constructor sets up
 * the cell width and the child adapters. getExView binds the row and gives the grid the shared
 * album adapter. setUserInfo loads the detail data, refreshes the visitor and album adapters, and
 * shows or hides the album layout. The album step uses the holder saved by the most recent
 * getExView, so setUserInfo must run only after the row has been drawn.
 */
package cn.com.peltetix.wejoy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.PageUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.vo.Album;
import cn.com.peltetix.wejoy.vo.SimpleUserInfo;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;
import cn.com.peltetix.wejoy.vo.UserInfo;

import java.util.List;

/**
 * 他人空间相册
 *
 */
public class OtherSpacePhotoAdapter extends AdapterBase<UserDetailInfo> implements View.OnClickListener{

	private AlbumListAdapter albumAdapter;

	private Context mContext;
	private boolean isUser;
	private UserDetailInfo mUserDetail;
	private Integer mUserId;
	private int width;
	private  UserInfoVisterAdapter adapterVister;

	/**
	 * Holds the holder from the latest getExView call. showAlbum writes to it outside the
	 * adapter's drawing, and it stays null until the row has been drawn once.
	 */
	private ViewHolder viewHolder;
	private View.OnClickListener mOnClickListener;

	private Activity mActivity;

	/**
	 * The context is cast both to a click listener and to an Activity, so it must be an Activity
	 * that implements View.OnClickListener, or construction throws ClassCastException.
	 */
	public OtherSpacePhotoAdapter(Context context) {
		super(context);
		mContext=context;
		this.mOnClickListener = (View.OnClickListener) context;
		this.mActivity = (Activity) context;

		// The cell width is the value from PicUtill.getWidth minus 50 dp, split into four columns.
		// For example, if the width is 1080 px and 50 dp converts to 150 px, integer division
		// gives (1080 - 150) / 4 = 232.
		width = (-Utils.dip2px(mContext, 50) + PicUtill
				.getWidth(mContext)) / 4;
		albumAdapter = new AlbumListAdapter(context, width);
		adapterVister=new UserInfoVisterAdapter(context);
	}

	/**
	 * The same albumAdapter instance is attached every time, so album data refreshed through
	 * showAlbum appears in whatever grid is currently bound.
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
		//相册
		viewHolder.gv_album.setAdapter(albumAdapter);

		return convertView;
	}

	/**
	 * 最近相册显示
	 */
	private void showAlbum() {

		// A null photo list throws here. An empty list hides the album layout without refreshing
		// the adapter, so that adapter keeps whatever items it held before.
		List<Album>listAlbum=mUserDetail.getUserPhotoList();
		if(listAlbum.size()>0){
			albumAdapter.refreshToList(listAlbum);
			viewHolder.layout_album.setVisibility(View.VISIBLE);
		}else{
			viewHolder.layout_album.setVisibility(View.GONE);
		}
	}

	/**
	 * A fixed count of 1 means the list always has exactly one row, whatever items AdapterBase
	 * holds.
	 */
	@Override
	public int getCount() {
		return 1;
	}

	/**
	 * Stores the detail object and renders it at once. A null detailInfo throws inside
	 * showUserInfo.
	 */
	public void setUserInfo(UserDetailInfo detailInfo) {
		mUserDetail = detailInfo;
		 showUserInfo() ;
	}

	private void showUserInfo() {
		UserInfo u = mUserDetail.getUserInfo();
		mUserId=u.getId();
		//最近访客
		PageUtil<SimpleUserInfo> pageHistory=mUserDetail.getUserAccessList();
		// The visitor adapter receives the data list from the page of recent visitors.
		adapterVister.refreshToList(pageHistory.getData());

		showAlbum();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			default:
				break;
		}
	}

	public final class ViewHolder {

		@Bind(R.id.gv_album)
		// 相册
		GridView gv_album;
		@Bind(R.id.layout_album)
		// 最近相册
		RelativeLayout layout_album;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}


}
