/*
 * Shows another user's space. It reads the target user id and name from the launching Intent and
 * builds a pull-to-refresh list whose header and body adapter are filled from a user-detail fetch.
 * The bottom bar with follow and chat actions is hidden when the id matches the signed-in user.
 * The refresh, follow and block/remove actions each run as an AsyncTask that calls
 * DataAccessManager in the background and, on completion, updates the shared mUserDetail and
 * isBlack fields. Header clicks are dispatched through one onClick switch, and a single
 * MediaPlayer created in onCreate is reused for voice playback and released in onDestroy.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.AlbumListAdapter;
import cn.com.peltetix.wejoy.adapter.OtherSpaceBodyAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.GoActivityHelper;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CustomLinearLayout;
import cn.com.peltetix.wejoy.view.SpaceHeaderLayout;
import cn.com.peltetix.wejoy.view.pulltorefresh.PullToRefreshListView;
import cn.com.peltetix.wejoy.vo.Album;
import cn.com.peltetix.wejoy.vo.AttentMessage;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;
import cn.com.peltetix.wejoy.vo.UserInfo;
import cn.com.peltetix.wejoy.vo.UserInfoExtra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OtherSpaceActivity extends BaseSwipeBackActivity implements View.OnClickListener,
		AlbumListAdapter.AlbumItemOnClickListener,CustomLinearLayout.UserAudioTalkListener {
	private PullToRefreshListView listView;
	private OtherSpaceBodyAdapter adapter;

	private LinearLayout layout_friend,layout_chat,layout_bottom;
	private TextView tv_friend;
	private ImageView ic_friend;

	private int mUserId;// 传递过来的id,也是当前查看的空间的用户id
	private String fullname;
	/**
	 * Stays null until the first successful GetUserDetailTask. A failed refresh keeps the previous
	 * value.
	 */
	private UserDetailInfo mUserDetail;

	/**
	 * True when the viewed id equals the signed-in user's id; findView then hides the bottom
	 * action bar.
	 */
	private boolean isUser;
	private SpaceHeaderLayout spaceHeaderLayout;
	private Dialog sureMainDialog;

	/**
	 * Mirrors the server's blackFlag and is flipped locally after a successful BackFriendTask. It
	 * picks both the dialog label and the status sent.
	 */
	private boolean isBlack=false;
	
	/**
	 * Leaves a transparent bar with an empty title and only the up arrow, which
	 * onOptionsItemSelected handles with finish().
	 */
	public void initActionBar() {
		ab = getSupportActionBar();
		ab.setTitle("");
		ab.setBackgroundDrawable(getResources()
				.getDrawable(R.drawable.bg_trans));
		ab.setStackedBackgroundDrawable(null);
		ab.setSplitBackgroundDrawable(null);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayUseLogoEnabled(false);
		ab.setDisplayShowHomeEnabled(false);
	}
	
	private void setMyTitle(String str){
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.setContentView(R.layout.activity_other_space);
		
		initActionBar();
		
		Intent intent = getIntent();
		// A missing extra yields 0.
		mUserId = intent.getIntExtra("userId", 0);
		fullname = intent.getStringExtra("fullname");
		if (UserStateUtil.getInstace().getUserId() == mUserId) {
			setMyTitle("我");
			isUser = true;
		} else {
			setMyTitle(fullname);
			isUser = false;
		}

		// Must run after mUserId and isUser are set, because findView uses both for the header and
		// the bottom bar.
		findView();
		
		// One player is kept for the activity's lifetime; playerAudio resets it before each new
		// source.
		mMediaPlayer = new MediaPlayer();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_other_space, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item returns true, including ids not matched here.
		if (item.getItemId() == android.R.id.home) {
			finish();
		} else if (item.getItemId() == R.id.menu_option1) {
			if (UserStateUtil.getInstace().hasLogin(this)) {
				
				showDialogBlack();
			}
		}

		return true;
	}

	private void findView() {
		listView = (PullToRefreshListView) findViewById(R.id.listViewData);

		layout_chat = (LinearLayout) findViewById(R.id.layout_chat);
		layout_friend = (LinearLayout) findViewById(R.id.layout_friend);
		layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);

		spaceHeaderLayout = new SpaceHeaderLayout(this, UserStateUtil.isUser(mUserId));

		ic_friend = (ImageView) findViewById(R.id.ic_friend);
		tv_friend = (TextView) findViewById(R.id.tv_friend);

		listView.setHeaderView(spaceHeaderLayout);
		// Only pulling from the top is allowed, and each pull reloads the whole user detail.
		listView.setMode(PullToRefreshListView.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				new GetUserDetailTask().execute();
			}
		});

		if (isUser) {
			layout_bottom.setVisibility(View.GONE);
		} else {
			layout_bottom.setVisibility(View.VISIBLE);
		}

		adapter = new OtherSpaceBodyAdapter(this);
		listView.setAdapter(adapter);

		listView.manualRefresh();
	}

	private void setListener() {
		layout_chat.setOnClickListener(this);
		layout_friend.setOnClickListener(this);
	}

	private void showDetail() {
		// Chat and follow listeners are attached only once detail has loaded, so their handlers
		// can read mUserDetail. A later refresh reattaches the same listener.
		setListener();

		// Only a flag value of 1 counts as blocked; any other value clears isBlack.
		if(mUserDetail.getBlackFlag()==1){
			isBlack = true;
		}else{
			isBlack = false;
		}
		showAttentionStatus();
	}

	private void showAttentionStatus() {
		// Friend statuses 1 and 2 show the remove icon with "取消关注". Any other value, such as 0 or
		// 3, shows the add icon with "关注Ta".
		if (mUserDetail.getFriendStatus() != 1
				&& mUserDetail.getFriendStatus() != 2) {

			ic_friend.setImageBitmap(PicUtill.setImage(this,caches,R.drawable.space_other_attadd));
			tv_friend.setText("关注Ta");
		} else {

			ic_friend.setImageBitmap(PicUtill.setImage(this,caches,R.drawable.space_other_attdel));
			tv_friend.setText("取消关注");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_face:
			// 查看大头像
			if (mUserDetail != null && mUserDetail.getUserInfo() != null) {
				// The avatar is wrapped as a one-item album with id 0, with the thumbnail URL
				// reused as the full image, and the viewer opens at index 0.
				List<Album> list = new ArrayList<Album>();
				Album album = new Album();
				album.setId(0);
				album.setImageThumbUrl(mUserDetail.getUserInfo()
						.getFaceImageUrl());
				album.setImageUrl(album.getImageThumbUrl());
				list.add(album);
				GoActivityHelper.goToMySharePhotoActivity(this, 0, list);
			}

			break;
		case R.id.layout_chat:
			if (UserStateUtil.getInstace().hasLogin(this)) {
				UserInfo userInfo = mUserDetail.getUserInfo();
				GoActivityHelper.goToChatActivity(this, userInfo.getId(),"a",
						userInfo.getFullname(), userInfo.getFaceImageUrl());
			}

			break;
		case R.id.layout_friend:
			if (UserStateUtil.getInstace().hasLogin(this)) {
				showDialogFriend();
			}

			break;
		case R.id.layout_black:
			if (UserStateUtil.getInstace().hasLogin(this)) {
				showDialogBlack();
			}

			break;
		case R.id.layout_invite:
			if (mUserDetail != null) {
				int join = mUserDetail.getJoinCount();
				int create = mUserDetail.getCreateCount();
				UserInfo userInfo = mUserDetail.getUserInfo();
				Intent intent = new Intent(this, MyInviteActivity.class);
				// The target activity receives the user's id, gender and both invite counts taken
				// from the loaded detail.
				intent.putExtra("userId", userInfo.getId());
				intent.putExtra("sex", userInfo.getGender());
				intent.putExtra("joinCount", join);
				intent.putExtra("createCount", create);
				startActivity(intent);
				overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
			}

			break;
		case R.id.layout_share:
			if (mUserDetail != null) {
				GoActivityHelper.goToMyShareActivity(this, mUserDetail.getUserInfo().getId(), mUserDetail.getUserInfo().getFullname());
			}
			
			break;

		// The container and its icon share the same playback handling.
		case R.id.layout_user_audio_talk:
		case R.id.user_audio_talk_icon:
			UserInfoExtra userExtra = mUserDetail.getUserInfoExtra();

			if (userExtra != null
					&& !StringHelper.isEmpty(userExtra.getFullAudioUrl())) {
				playerAudio(userExtra.getFullAudioUrl());
			}

			break;
		case R.id.layout_photo:
			{
			// Uses the id and name from the Intent rather than mUserDetail, so it works before the
			// detail has loaded.
			Intent photoIntent = new Intent(OtherSpaceActivity.this,OtherSpacePhotoActivity.class);
			photoIntent.putExtra("userId", mUserId);
			photoIntent.putExtra("fullname", fullname);
			startActivity(photoIntent);
			
			overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
			
			break;
			}
		default:
			break;
		}
	}

	private MediaPlayer mMediaPlayer;
	private void playerAudio(String audioUrl) {
		try {
            // reset returns the player to idle, so a new data source can be set even while an
            // earlier clip is playing or prepared.
            mMediaPlayer.reset();
			mMediaPlayer.setDataSource(audioUrl);
			// prepareAsync returns immediately, and playback starts only in the prepared callback
			// below.
			mMediaPlayer.prepareAsync();

			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					mp.start();
				}
			});

			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					Utils.showShortToast("语音播放失败。");
					// Returning false means the error is not treated as handled. The only feedback
					// is the toast.
					return false;
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		if (mMediaPlayer != null) {
			// stop is called only while playing and is wrapped in a try; release runs in every
			// case.
			if (mMediaPlayer.isPlaying()) {
				try {
					mMediaPlayer.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mMediaPlayer.release();
		}
		super.onDestroy();
	}

	private void showDialogBlack() {
		if (mUserId == 10000) {// admin
			Utils.showShortToast("系统管理员不能拉黑举报");
		}else{

		String button2 = null;
		if (isBlack) {
			button2="移除";
		}else{
			button2="拉黑";
		}
		// The first button reads "移除" when the user is already blocked and "拉黑" otherwise; the
		// second always reports.
		String[] buttons = {button2,
				"举报" };
		sureMainDialog = DialogHelper.sureMainDialog(this, "提示", "请选择你的操作",
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sureMainDialog.dismiss();

						// The confirm button toggles the block. Any other button opens feedback
						// for mUserId with type 1.
						if (v.getId() == R.id.btn_sure) {

							new BackFriendTask().execute();
						} else {
							GoActivityHelper.goToFeedBackActivity(
									OtherSpaceActivity.this, mUserId,
									1);
						}
					}
				}, buttons);
		}
	}

	private void showDialogFriend() {
		new AttentionTask().execute();
	}

	private void showAudioView(String fullUrl, int mins, boolean isSave) {
		// This activity is passed as the listener, so recording results come back through
		// onFinish.
		CustomLinearLayout.showUserAudioTalk(OtherSpaceActivity.this, fullUrl, mins, isSave, this);
	}

	@Override
	public void onClickAlbumItem(Integer id, int pos) {
		if (mUserDetail != null) {
			// The photo list is serialised to JSON and passed on with the clicked id and position.
			String json = JsonUtil.toJSONString(mUserDetail.getUserPhotoList());
			GoActivityHelper.goToPhotoActivity(this, null, id, mUserDetail
					.getUserInfo().getFullname(), pos, json);
		}
	}

	class GetUserDetailTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {

			return DataAccessManager.getInstance().getUserDetail(mUserId);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {

			// The refresh indicator is cleared whether or not the request succeeded.
			listView.onRefreshComplete();

			// On failure the old detail stays displayed and only the server message is shown.
			if (result.issuccess()) {
				mUserDetail = (UserDetailInfo) result.getObj();
				spaceHeaderLayout.setUserInfo(mUserDetail);
				adapter.setUserInfo(mUserDetail);
				showDetail();
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	class AttentionTask extends AsyncTask<Integer, Void, ResponseResult> {

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Integer... params) {

			// Sends 0 when the current status is 0 or 3 and 1 for any other status. For example,
			// status 2 sends 1 and status 3 sends 0.
			int status = 1;
			if (mUserDetail.getFriendStatus() == 0
					|| mUserDetail.getFriendStatus() == 3) {
				status = 0;
			}
			ResponseResult result = DataAccessManager.getInstance()
					.addUserAttent(mUserId, status);
			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {

			// The server message is shown on both success and failure.
			hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				UserStateUtil.getInstace().setRefreshUserFragment();// 更新关注列表
				AttentMessage attentMessage = (AttentMessage) result.getObj();
				UserStateUtil.getInstace().setRefreshUserFragment();
				// The local detail is patched with the returned status and fan count instead of
				// being reloaded, and the button and adapter are then redrawn from it.
				mUserDetail.setFriendStatus(attentMessage.getStatus());
				mUserDetail.setUserFansCount(attentMessage.getFansCount());

				showAttentionStatus();
				adapter.setUserInfo(mUserDetail);
				if (attentMessage.getStatus() > 0) {
				}
			}
		}
	}

	class BackFriendTask extends AsyncTask<Integer, Void, ResponseResult> {

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected ResponseResult doInBackground(Integer... params) {

			// Sends 1 when currently blocked and 0 otherwise. Success flips isBlack, so the next
			// dialog offers the opposite action.
			int status = 0;
			if (isBlack) {
				status = 1;
			}
			
			ResponseResult result = DataAccessManager.getInstance()
					.addUserBlack(mUserId, status);
			return result;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {

			hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				isBlack = !isBlack;
			}
		}
	}

	@Override
	public void onFinish(CustomLinearLayout.AudioType type, String recordUrl, int minute) {
		
		// UPDATE shows the recorded clip with its URL and length, saved. RETALK resets to an
		// empty, unsaved view, and other types are ignored.
		if (type == CustomLinearLayout.AudioType.UPDATE) {
			showAudioView(recordUrl, minute, true);
		} else if(type == CustomLinearLayout.AudioType.RETALK){
			showAudioView("", 0, false);
		}
	}

	@Override
	public void onUploadPhotoDialog() {
		
	}
	
}
