/*
 * Shows a user's profile space as a pull-to-refresh list with a header view, built from a
 * UserDetailInfo JSON passed in the launching intent. From here the user can change the face, the
 * background, album photos, the voice clip, the signature, the details and the interests. Clicks
 * and dialog callbacks open pickers or other activities, and images come back through
 * onActivityResult, where mTakePhotoType (set before the picker opens) decides what the image is
 * used for. Network calls run in inner AsyncTasks that call DataAccessManager, then update the
 * shared fields mUserDetail, mAudioPath, mAudioSecond and dictList in onPostExecute on the UI
 * thread.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.MySpaceBodyAdapter;
import cn.com.peltetix.wejoy.adapter.UserPhotoAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.dialog.SelectListDialog;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Constants;
import cn.com.peltetix.wejoy.utils.DateHelper;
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
import cn.com.peltetix.wejoy.vo.Pair;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;
import cn.com.peltetix.wejoy.vo.UserInfo;
import cn.com.peltetix.wejoy.vo.UserInfoExtra;
import cn.com.peltetix.wejoy.widget.InterestDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MySpaceActivity extends BaseSwipeBackActivity implements
		View.OnClickListener, UserPhotoAdapter.AlbumItemOnClickListener,
		CustomLinearLayout.UserAudioTalkListener, InterestDialog.OnDialogCheckResult {
	/**
	 * Request codes for the signature and detail editors; results carrying them fall to the last
	 * RESULT_OK branch of onActivityResult, which reloads the profile.
	 */
	public static final int REQUEST_EDIT_SIGN = 10008;
	public static final int REQUEST_EDIT_DETAIL = 10009;
	private PullToRefreshListView listView;
	private MySpaceBodyAdapter adapter;
	private SpaceHeaderLayout spaceHeaderLayout;
	private UserDetailInfo mUserDetail;
	/**
	 * Id of the profile being shown, read from the intent JSON; every GetUserDetailTask fetches by
	 * this id.
	 */
	private Integer mUserId = 0;
	/**
	 * Tells onActivityResult what a returned image is for: 0 album photo, 1 background, any other
	 * value a face crop. It must be set before the picker is started.
	 */
	private int mTakePhotoType = 0;
	/**
	 * Camera target for request 1005; each capture overwrites the same file.
	 */
	private File tempFile = new File(Constants.APP_PATH,
			"temp.jpg");
	private SelectListDialog mSelectListDialog;
	/**
	 * Raw JSON from the intent, kept so the photo screen is opened with the same data.
	 */
	private String jsonData;
	/**
	 * Path and length of the voice clip; they change only after an upload or delete succeeds on
	 * the server.
	 */
	private String mAudioPath;
	private int mAudioSecond;
	/**
	 * Hobby dictionary, loaded on the first interest click and kept for later clicks.
	 */
	List<Pair> dictList = null;
	private InterestDialog mInterestDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_my_space);

		// findView must run first because initData hands the header and adapter to listView.
		findView();
		initData();
		getData();

	}

	/**
	 * Transparent bar with only the up arrow, no title, logo or home icon.
	 */
	public void initNoIconActionBar() {
		ab = getSupportActionBar();
		ab.setTitle("");
		ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_trans));
		ab.setStackedBackgroundDrawable(null);
		ab.setSplitBackgroundDrawable(null);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayUseLogoEnabled(false);
		ab.setDisplayShowHomeEnabled(false);
	}

	private void initData() {
		jsonData = getIntent().getStringExtra("jsonData");
		// The result is used at once, so the intent must carry a "jsonData" extra that includes
		// userInfo.
		mUserDetail = JsonUtil.parseObject(jsonData, UserDetailInfo.class);
		mUserId = mUserDetail.getUserInfo().getId();
		// Without the extra part the audio fields stay null and 0; showAudioView later turns the
		// null path into "".
		if (mUserDetail.getUserInfoExtra() != null) {
			mAudioPath = mUserDetail.getUserInfoExtra().getFullAudioUrl();
			mAudioSecond = mUserDetail.getUserInfoExtra().getAudioLong();
		}
		initNoIconActionBar();
		// The flag passed tells the header whether this profile belongs to the current user.
		spaceHeaderLayout = new SpaceHeaderLayout(this, UserStateUtil.isUser(mUserId));
		listView.setHeaderView(spaceHeaderLayout);
		adapter = new MySpaceBodyAdapter(this, mUserDetail);
		listView.setAdapter(adapter);
		spaceHeaderLayout.setUserInfo(mUserDetail);
	}

	private void findView() {
		listView = (PullToRefreshListView) findViewById(R.id.listViewData);
		// Only pull-down from the top; GetUserDetailTask ends the refresh indicator when it
		// finishes.
		listView.setMode(PullToRefreshListView.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new GetUserDetailTask().execute();
			}

		});

	}

	private void showHeadPhotoDialog() {
		// Any earlier dialog is closed first, so only one is on screen.
		if (mSelectListDialog != null) {
			mSelectListDialog.dismiss();
		}
		mSelectListDialog = SelectListDialog.newInstance("查看或修改头像",
				getResources().getStringArray(R.array.scan_edit_avatar), new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Position 1 opens the camera and 2 the gallery; any other position shows
						// the current face as a one-item album, with the position passed along.
						if (position == 1) {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
							startActivityForResult(intent, 1005);
						} else if (position == 2) {
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
							startActivityForResult(intent, 1006);
						} else {
							if (mUserDetail != null && mUserDetail.getUserInfo() != null) {
								List<Album> list = new ArrayList<Album>();
								Album album = new Album();
								// Only the face URL is known, so it serves as both the thumbnail
								// and the full image.
								album.setId(0);
								album.setImageThumbUrl(mUserDetail.getUserInfo().getFaceImageUrl());
								album.setImageUrl(album.getImageThumbUrl());
								list.add(album);
								GoActivityHelper.goToMySharePhotoActivity(MySpaceActivity.this,
										position, list);
							}
						}
						// Runs after every choice, so the dialog closes whichever item was picked.
						mSelectListDialog.dismiss();
					}
				});
		mSelectListDialog.setCancelable(true);
		mSelectListDialog.show(getSupportFragmentManager(), "SelectListDialog");
	}

	private void showDetail() {
		spaceHeaderLayout.setUserInfo(mUserDetail);
		adapter.setUserInfo(mUserDetail);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_face://头像
			// Type 2 sends the picked image to cropHeadPic instead of uploading it directly.
			mTakePhotoType = 2;
			showHeadPhotoDialog();
			break;
		case R.id.layout_code://我的二维码
			UserInfo userInfo = mUserDetail.getUserInfo();
			Intent codeIntent = new Intent(MySpaceActivity.this,MyCodeActivity.class);
			codeIntent.putExtra("code", userInfo.getUserCode());
			startActivity(codeIntent);
			overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
			break;
		case R.id.layout_invite://我的邀约
			if (mUserDetail != null) {
				int joinCount = mUserDetail.getJoinCount();
				int createCount = mUserDetail.getCreateCount();
				UserInfo userInfo1 = mUserDetail.getUserInfo();
				Intent intent4 = new Intent(this,MyInviteActivity.class);
				intent4.putExtra("userId", userInfo1.getId());
				intent4.putExtra("sex", userInfo1.getGender());
				intent4.putExtra("joinCount", joinCount);
				intent4.putExtra("createCount", createCount);
				startActivity(intent4);
				overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
			}
			break;
		case R.id.layout_share:
			if (mUserDetail != null) {
				GoActivityHelper.goToMyShareActivity(MySpaceActivity.this, mUserDetail
						.getUserInfo().getId(), mUserDetail.getUserInfo()
						.getFullname());

			}
			break;
		case R.id.layout_header:
			mTakePhotoType = 1;
			showPhotoDialog("更换背景图片");
			break;
		case R.id.layout_user_audio_talk:
		case R.id.user_audio_talk_icon:
			// A missing clip path becomes ""; canRemove is false when only playing.
			showAudioView(
					StringHelper.formatNullValue(mAudioPath, ""),
					mAudioSecond, false);
			break;
		case R.id.layout_photo://相册
			Intent intent5 = new Intent(this,MySpacePhotoActivity.class);
			// Passes the JSON received at launch, not the reloaded mUserDetail.
			intent5.putExtra("jsonData", jsonData);
			startActivity(intent5);
			overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
			break;
		case R.id.iv_edit_sign://编辑签名
			UserInfo userInfo2 = mUserDetail.getUserInfo();
			Intent intent2 = new Intent(this, EditSignActivity.class);
			intent2.putExtra("sign", userInfo2.getShortDesc());
			startActivityForResult(intent2, REQUEST_EDIT_SIGN);
			overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
			break;
		case R.id.iv_edit_detail://编辑详细信息
			UserInfo userInfo3 = mUserDetail.getUserInfo();
			Intent intent3 = new Intent(this, MySelfEditActivity.class);
			// The detail editor receives the current mUserDetail serialized again.
			intent3.putExtra("jsonData", JsonUtil.toJSONString(mUserDetail));
			intent3.putExtra("sign", userInfo3.getShortDesc());
			startActivityForResult(intent3, REQUEST_EDIT_DETAIL);
			overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
			break;
		case R.id.iv_interest://兴趣设置
			// The first click fetches the dictionary, and QueryDictTask shows the dialog on
			// success; later clicks show it straight away.
			if (dictList == null) {
				new QueryDictTask().execute();
			} else {
				showInterestDialog();
			}

			break;
		default:
			break;
		}
	}

	private void showAudioView(String filePath, int second, boolean canRemove) {
		CustomLinearLayout.showUserAudioTalk(this, filePath, second, canRemove,
				this);
	}

	@Override
	public void onClickAlbumItem(Integer photoId, int postion) {
		if (mUserDetail != null) {
			// The full photo list is serialized so the viewer can page through it, starting at
			// postion.
			String data = JsonUtil.toJSONString(mUserDetail.getUserPhotoList());
			GoActivityHelper.goToPhotoActivity(MySpaceActivity.this, null, photoId,
					mUserDetail.getUserInfo().getFullname(), postion, data);
		}
	}

	@Override
	public void onUploadPhotoDialog() {
		// Type 0 makes onActivityResult upload the result as an album photo.
		mTakePhotoType = 0;
		showPhotoDialog("上传照片");
	}

	private void showPhotoDialog(String title) {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title)
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
						startActivityForResult(intent, 1005);
					}
				}).setNegativeButton("相册", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(intent, 1006);
					}
				}).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1005 comes from the camera and 1006 from the gallery, in both photo dialogs.
		if ((requestCode == 1005 || requestCode == 1006)
				&& resultCode == RESULT_OK) {
			Uri imageUri = null;
			String realPath = null;
			// The camera wrote to tempFile, so its path is known; the gallery returns a content
			// URI that PicUtill maps to a file path.
			if (requestCode == 1005) {
				imageUri = Uri.fromFile(tempFile);
				realPath = tempFile.getAbsolutePath();
			} else {
				imageUri = data.getData();
				realPath = PicUtill.getRealFilePath(this, imageUri);
			}
			// For example, an album photo is scaled to fit 720x1080 and a background to fit
			// 720x720; each is then compressed and uploaded with the type "photo" or "bg".
			if (mTakePhotoType == 0) {
				Bitmap bitmap = PicUtill.resizeBitmap(realPath, 720,
						1080);
				bitmap = PicUtill.compressImage(bitmap);
				uploadPhoto(bitmap, "photo");
			} else if (mTakePhotoType == 1) {
				Bitmap bitmap = PicUtill.resizeBitmap(realPath, 720,
						720);
				bitmap = PicUtill.compressImage(bitmap);
				// The background is shown locally before the upload finishes.
				spaceHeaderLayout.setBg(bitmap);
				uploadPhoto(bitmap, "bg");
			} else {
				// Face images go through the crop screen and come back as request 1007.
				cropHeadPic(imageUri);
			}
		} else if (1007 == requestCode
				&& resultCode == RESULT_OK) {
			// The crop asked for return-data, so the 300x300 bitmap arrives in the "data" extra.
			Bitmap res = (Bitmap) data.getExtras().get("data");
			spaceHeaderLayout.setFace(res);
			uploadPhoto(res, "face");
		} else if (2000 == requestCode && resultCode == RESULT_OK) {
			// Request 2000 only patches the fields in memory; no reload is started.
			String birth = data.getStringExtra("birth");
			String desc = data.getStringExtra("desc");
			String fullname = data.getStringExtra("fullname");
			mUserDetail.getUserInfo().setFullname(fullname);
			mUserDetail.getUserInfo().setShortDesc(desc);
			mUserDetail.getUserInfo().setBirth(DateHelper.toDate(birth, "yyyy-MM-dd"));
		} else if ((1000 == requestCode 
				|| 1100 == requestCode)
				&& resultCode == RESULT_OK) {
			getData();
		} else if (resultCode == RESULT_OK) {
			getData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the screen comes back to the foreground, for example after
		// MySpacePhotoActivity closes.
		new GetUserDetailTask().execute();
	}

	public void uploadPhoto(Bitmap bitmap, String type) {

		RequestParams params = new RequestParams();

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encoded in memory as JPEG at quality 100 and sent as part "imageFile" named photo.jpg,
		// with "type" set to photo, bg or face.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		params.put("type", type);
		params.put("imageFile",
				new ByteArrayInputStream(baos.toByteArray()), "photo.jpg");

		// The type goes to the task so onPostExecute knows whether to reload.
		new UploadPhotoTask(type).execute(params);
	}

	public void getData() {
		new GetUserDetailTask().execute();
	}

	public void cropHeadPic(Uri uri) {
		// Asks the system crop screen for a square 300x300 JPEG, returned inline and not saved to
		// a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true); // no face detection
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 1007);
	}

	@Override
	public void onFinish(CustomLinearLayout.AudioType audioType, String filePath, int second) {
		// UPDATE shows the recording again with removal allowed, RETALK reopens an empty recorder,
		// FINISH uploads, and DELETE removes the clip on the server.
		if (audioType == CustomLinearLayout.AudioType.UPDATE) {
			showAudioView(filePath, second, true);
		} else if (audioType == CustomLinearLayout.AudioType.RETALK) {
			showAudioView("", 0, false);
		} else if (audioType == CustomLinearLayout.AudioType.FINISH) {
			new UploadAudioTask(filePath, second).execute();
		} else if (audioType == CustomLinearLayout.AudioType.DELETE) {
			new DeleteAudioTask().execute();
		}
	}

	class GetUserDetailTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... param) {
			// Runs off the main thread and fetches the profile by mUserId.
			return DataAccessManager.getInstance().getUserDetail(mUserId);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// The refresh indicator stops whether the call succeeded or not.
			listView.onRefreshComplete();
			if (result.issuccess()) {
				// Replaces the whole detail object; showDetail then pushes it to the header and
				// the adapter.
				mUserDetail = (UserDetailInfo) result.getObj();
				showDetail();
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}

	}

	class UploadPhotoTask extends AsyncTask<RequestParams, Void, ResponseResult> {
		private String type;

		public UploadPhotoTask(String type) {
			this.type = type;
		}

		@Override
		protected ResponseResult doInBackground(RequestParams... params) {
			return DataAccessManager.getInstance().uploadPhoto(params[0]);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				// Flags the user fragment for refresh. Only album photos reload here, since
				// background and face are already shown locally.
				UserStateUtil.getInstace().setRefreshUserFragment();
				if ("photo".equalsIgnoreCase(type)) {
					getData();
				}
			}
		}
	}

	class DeleteAudioTask extends AsyncTask<Void, Void, ResponseResult> {
		@Override
		protected ResponseResult doInBackground(Void... params) {
			return DataAccessManager.getInstance().deleteUserAudio();
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				// Cleared so the next audio view opens empty.
				mAudioPath = "";
				mAudioSecond = 0;
				UserStateUtil.getInstace().setRefreshUserFragment();
			}
		}
	}

	class UploadAudioTask extends AsyncTask<Void, Void, ResponseResult> {
		String filePath;
		int second;

		public UploadAudioTask(String file, int second) {
			this.filePath = file;
			this.second = second;
		}

		@Override
		protected ResponseResult doInBackground(Void... p) {
			// The request is built on the background thread; the format is fixed as "amr" and the
			// length is sent in seconds.
			RequestParams params = new RequestParams();
			File audioFile = new File(filePath);
			params.put("audioFile", audioFile);
			params.put("audioFileExt", "amr");
			params.put("audioLong", Integer.valueOf(second));
			return DataAccessManager.getInstance().uploadUserAudio(params);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				// The local clip fields take the new file only after the server accepted it.
				mAudioPath = filePath;
				mAudioSecond = second;
				UserStateUtil.getInstace().setRefreshUserFragment();
			}
		}
	}

	class QueryDictTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			// The result is expected to be a map keyed by dictionary category, read back under
			// "hobby".
			return DataAccessManager.getInstance().queryDictInfoList("hobby");
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				@SuppressWarnings("unchecked")
				Map<String, List<Pair>> dictMap = (Map<String, List<Pair>>) result
						.getObj();
				// Cached, so later interest clicks skip this request.
				dictList = dictMap.get("hobby");
				showInterestDialog();
			} else {
				Utils.showShortToast(result.getMsg());
			}

		}
	}

	@Override
	public void onChecked(List<Pair> list) {
		// The adapter shows the choice at once, before the save finishes; it is set again on
		// success.
		adapter.setInterest(list);
		new SaveInterestTask(list).execute();
	}

	class SaveInterestTask extends AsyncTask<String, Void, ResponseResult> {
		private List<Pair> list;

		public SaveInterestTask(List<Pair> list) {
			this.list = list;
		}

		@Override
		protected ResponseResult doInBackground(String... params) {
			// Joins the ids with commas: ids 3, 7, 12 give "3,7,12,", then the trailing comma is
			// dropped. An empty list sends "".
			StringBuffer sb = new StringBuffer();
			for (Pair pair : list) {
				sb.append(pair.getId());
				sb.append(",");
			}
			if (sb.length() > 0) {
				sb = sb.deleteCharAt(sb.length() - 1);
			}
			return DataAccessManager.getInstance().updateUserHobby(sb.toString());
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			Utils.showShortToast(result.getMsg());
			if (result.issuccess()) {
				UserInfoExtra userInfoExtra = mUserDetail.getUserInfoExtra();
				// Creates the extra part if it is missing, so the saved hobbies stay in
				// mUserDetail and are pre-checked when the dialog opens again.
				if (userInfoExtra == null) {
					userInfoExtra = new UserInfoExtra();
					mUserDetail.setUserInfoExtra(userInfoExtra);
				}
				userInfoExtra.setHobbyList(list);
				adapter.setInterest(list);
			}
		}
	}

	public void showInterestDialog() {
		// Starts with nothing checked unless the profile already lists hobbies.
		List<Pair> checkList = new ArrayList<Pair>();
		UserInfoExtra userInfoExtra = mUserDetail.getUserInfoExtra();
		if (userInfoExtra != null && userInfoExtra.getHobbyList() != null) {
			checkList = userInfoExtra.getHobbyList();
		}
		// The dialog is built once; later calls reuse the same instance.
		if (mInterestDialog == null) {
			mInterestDialog = new InterestDialog(this, dictList, checkList, this);
		}
		if (mInterestDialog == null || !mInterestDialog.isShowing()) {
			// The dialog is anchored at the bottom, and its width is set to the full screen width
			// after show().
			int width = this.getResources().getDisplayMetrics().widthPixels;
			Window moreWindow = mInterestDialog.getWindow();
			moreWindow.setGravity(Gravity.BOTTOM);
			moreWindow.setWindowAnimations(R.style.mystyle);
			mInterestDialog.show();
			WindowManager.LayoutParams lp = mInterestDialog.
					getWindow().getAttributes();
			lp.width = width;
			mInterestDialog.getWindow().setAttributes(lp);
		}
	}

}
