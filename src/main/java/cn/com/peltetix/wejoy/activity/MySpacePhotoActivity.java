/*
 * Shows a user's album in a pull-to-refresh list with a header, and lets the user upload photos
 * and record, replace or delete a voice intro. The user detail first arrives as JSON in the
 * launching intent and is then refetched by GetUserDetailTask, whose result replaces mUserDetail
 * and is pushed into the adapter and header by showDetail. A photo picked in the camera or gallery
 * dialog comes back through onActivityResult, is shrunk and sent by UploadPhotoTask, and a
 * successful upload triggers another fetch. Audio events from CustomLinearLayout reach onFinish,
 * which starts the upload or delete task that keeps mAudioPath and mAudioSecond in step with the
 * server.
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
import android.view.View;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.AlbumListAdapter;
import cn.com.peltetix.wejoy.adapter.MySpacePhotoAdapter;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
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
import cn.com.peltetix.wejoy.view.MySpacePhotoHeaderLayout;
import cn.com.peltetix.wejoy.view.pulltorefresh.PullToRefreshListView;
import cn.com.peltetix.wejoy.vo.UserDetailInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class MySpacePhotoActivity extends BaseSwipeBackActivity implements View.OnClickListener,
		AlbumListAdapter.AlbumItemOnClickListener, CustomLinearLayout.UserAudioTalkListener {

	public static final int REQUEST_EDIT_SIGN = 10008;
	public static final int REQUEST_EDIT_DETAIL = 10009;
	private PullToRefreshListView listView;
	private MySpacePhotoHeaderLayout spacePhotoHeaderLayout;
	private MySpacePhotoAdapter adapter;
	private UserDetailInfo mUserDetail;
	/**
	 * Id of the user whose album is shown; set from the intent data in initData and used by every
	 * detail fetch.
	 */
	private Integer mUserId = 0;

	/**
	 * Only 0 is ever assigned here, and onActivityResult uploads a picked image only while it is
	 * 0.
	 */
	private int mTakePhotoType = 0;
	/**
	 * Fixed file the camera app writes into, so every capture overwrites the previous one.
	 */
	private File tempFile = new File(Constants.APP_PATH, "temp.jpg");

	/**
	 * Voice intro location; after a successful upload it holds the local recording path rather
	 * than a server URL, and it is cleared to an empty string after a delete.
	 */
	private String mAudioPath;
	private int mAudioSecond;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_my_space_photo);
		initActionBar("个人相册");
		// findView must run before initData, because initData attaches the adapter to the list
		// view that findView looks up; getData then starts the first server fetch.
		findView();
		initData();
		getData();
	}

	private void initData() {
		String jsonData = getIntent().getStringExtra("jsonData");
		// Requires a "jsonData" extra whose user info is not null; without extra info the audio
		// path stays null and the duration stays 0.
		mUserDetail = JsonUtil.parseObject(jsonData, UserDetailInfo.class);
		mUserId = mUserDetail.getUserInfo().getId();

		if (mUserDetail.getUserInfoExtra() != null) {
			mAudioPath = mUserDetail.getUserInfoExtra().getFullAudioUrl();
			mAudioSecond = mUserDetail.getUserInfoExtra().getAudioLong();
		}
		adapter = new MySpacePhotoAdapter(this, mUserDetail);
		listView.setAdapter(adapter);
	}

	private void findView() {
		listView = (PullToRefreshListView) findViewById(R.id.listViewData);
		// Refresh only from the top; each pull starts a new detail fetch, which ends the spinner
		// when it completes.
		listView.setMode(PullToRefreshListView.Mode.PULL_FROM_START);
		spacePhotoHeaderLayout = new MySpacePhotoHeaderLayout(this, UserStateUtil.isUser(mUserId));
		listView.setHeaderView(spacePhotoHeaderLayout);
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new GetUserDetailTask().execute();
			}
		});
	}

	private void showDetail() {
		adapter.setUserInfo(mUserDetail);

		// Under 20 photos the header gets one less than the count, otherwise the count itself: 5
		// photos gives 4, 20 gives 20, and an empty list gives -1.
		if (mUserDetail.getUserPhotoList().size() < 20) {
			spacePhotoHeaderLayout.setUserInfo(mUserDetail, mUserDetail.getUserPhotoList().size() - 1);
		} else {
			spacePhotoHeaderLayout.setUserInfo(mUserDetail, mUserDetail.getUserPhotoList().size());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_share:
			if (mUserDetail != null) {
				GoActivityHelper.goToMyShareActivity(this, mUserDetail.getUserInfo().getId(), mUserDetail
						.getUserInfo().getFullname());
			}
			break;
		case R.id.user_audio_talk_icon:
			// Opens the voice intro player in view mode (isEdit false) with the currently stored
			// path and length.
			showAudioView(StringHelper.formatNullValue(mAudioPath, ""), mAudioSecond, false);
			break;
		default:
			break;
		}
	}

	private void showAudioView(String url, int second, boolean isEdit) {
		CustomLinearLayout.showUserAudioTalk(this, url, second, isEdit, this);
	}

	@Override
	public void onClickAlbumItem(Integer userId, int postion) {
		if (mUserDetail != null) {
			// The whole list is serialized so the photo screen can page through every photo,
			// starting at the tapped position.
			String data = JsonUtil.toJSONString(mUserDetail.getUserPhotoList());
			GoActivityHelper.goToPhotoActivity(this, null, userId, mUserDetail.getUserInfo().getFullname(), postion,
					data);
		}
	}

	@Override
	public void onUploadPhotoDialog() {
		// Marks the next picked image as an album photo, the only case onActivityResult uploads.
		mTakePhotoType = 0;
		showPhotoDialog("上传照片");
	}

	private void showPhotoDialog(String title) {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title)
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						// With EXTRA_OUTPUT the camera saves the full image into tempFile instead
						// of returning it in the result intent, so request 1005 later reads that
						// file.
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
						startActivityForResult(intentFromCapture, 1005);
					}
				})
				.setNegativeButton("相册", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
						intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 从相册里面取相片的类型
						startActivityForResult(intentFromGallery, 1006);
					};

				}).create();
		// Tapping outside or pressing back closes the dialog without starting either picker.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful camera (1005) or gallery (1006) results lead to an upload; cancelled
		// results fall through every branch and change nothing.
		if ((requestCode == 1005 || requestCode == 1006)
				&& resultCode == RESULT_OK) {
			String filePath = null;
			if (requestCode == 1005) {
				Uri photoPath = Uri.fromFile(tempFile);
				filePath = tempFile.getAbsolutePath();
			} else {
				Uri photoUri = data.getData();
				// The gallery returns a content URI, which must be turned into a file path before
				// the bitmap can be decoded from disk.
				filePath = PicUtill.getRealFilePath(this, photoUri);
			}
			if (mTakePhotoType == 0) {
				// The image is first scaled against 720 by 1080 bounds, so a large camera photo is
				// not uploaded at full resolution.
				Bitmap bitmap = PicUtill.compressImage(PicUtill.resizeBitmap(filePath, 720, 1080)); // 再进行质量压缩
				uploadPhoto(bitmap, "photo");
			}
		} else if (2000 == requestCode && resultCode == RESULT_OK) {
			// Result of the profile edit screen: only the cached fields are updated, with the
			// birth date parsed as yyyy-MM-dd, and nothing is refetched or redrawn.
			String birth = data.getStringExtra("birth");
			String desc = data.getStringExtra("desc");
			String fullname = data.getStringExtra("fullname");
			mUserDetail.getUserInfo().setFullname(fullname);
			mUserDetail.getUserInfo().setShortDesc(desc);
			mUserDetail.getUserInfo().setBirth(DateHelper.toDate(birth, "yyyy-MM-dd"));
		} else if ((1000 == requestCode || 1100 == requestCode)
				&& resultCode == RESULT_OK) {
			// Requests 1000 and 1100 refetch the detail, as does any other successful request code
			// in the last branch.
			getData();
		} else if (resultCode == RESULT_OK) {
			getData();
		}
	}

	public void uploadPhoto(Bitmap bitmap, String type) {

		RequestParams params = new RequestParams();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Re-encodes at JPEG quality 100 into memory, and the bytes are sent as the multipart file
		// "photo.jpg".
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		params.put("type", type);
		params.put("imageFile", new ByteArrayInputStream(baos.toByteArray()), "photo.jpg");

		new UploadPhotoTask(type).execute(params);
	}

	/**
	 * Shows the loading tip while posting, then always toasts the server message.
	 */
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
				UserStateUtil.getInstace().setRefreshUserFragment();
				// Only "photo" uploads refetch the detail, so the new image shows up in the list.
				if ("photo".equalsIgnoreCase(type)) {
					getData();
				}
			}
		}
	}

	class GetUserDetailTask extends AsyncTask<String, Void, ResponseResult> {
		@Override
		protected ResponseResult doInBackground(String... params) {
			// Runs off the main thread with the current mUserId; a pull refresh and getData can
			// each start their own task.
			return DataAccessManager.getInstance().getUserDetail(mUserId);
		}

		@Override
		protected void onPostExecute(ResponseResult result) {
			// The refresh spinner is stopped on success and on failure alike.
			listView.onRefreshComplete();
			if (result.issuccess()) {
				// The fetched object replaces the cached detail entirely, so any fields edited
				// locally under request 2000 are overwritten.
				mUserDetail = (UserDetailInfo) result.getObj();
				showDetail();
			} else {
				Utils.showShortToast(result.getMsg());
			}
		}
	}

	@Override
	public void onFinish(CustomLinearLayout.AudioType type, String filePath, int second) {
		// UPDATE reopens the dialog in edit mode with the new recording, RETALK reopens it empty
		// for another take, FINISH uploads it and DELETE removes the stored intro.
		if (type == CustomLinearLayout.AudioType.UPDATE) {
			showAudioView(filePath, second, true);
		} else if (type == CustomLinearLayout.AudioType.RETALK) {
			showAudioView("", 0, false);
		} else if (type == CustomLinearLayout.AudioType.FINISH) {
			new UploadAudioTask(filePath, second).execute();
		} else if (type == CustomLinearLayout.AudioType.DELETE) {
			new DeleteAudioTask().execute();
		}
	}

	class UploadAudioTask extends AsyncTask<Void, Void, ResponseResult> {
		String filePath;
		int second;

		public UploadAudioTask(String filePath, int second) {
			this.filePath = filePath;
			this.second = second;
		}

		@Override
		protected ResponseResult doInBackground(Void... params) {
			RequestParams requestParams = new RequestParams();
			File audioFile = new File(filePath);
			requestParams.put("audioFile", audioFile);
			// The recording is sent as an amr file together with its length in seconds.
			requestParams.put("audioFileExt", "amr");
			requestParams.put("audioLong", second);
			return DataAccessManager.getInstance().uploadUserAudio(requestParams);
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
				// Local state changes only after the server accepts the upload, so a failed upload
				// keeps the old intro.
				mAudioPath = filePath;
				mAudioSecond = second;
				UserStateUtil.getInstace().setRefreshUserFragment();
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
				// Cleared values make the next playback open an empty player.
				mAudioPath = "";
				mAudioSecond = 0;
				UserStateUtil.getInstace().setRefreshUserFragment();
			}
		}
	}

	public void getData() {
		// Each call starts a fresh fetch; results are applied in the order the tasks finish.
		new GetUserDetailTask().execute();
	}
}
