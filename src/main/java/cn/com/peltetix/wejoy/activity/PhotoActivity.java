/*
 * Shows a user's photos as a swipeable full-screen album and, for the logged-in owner, uploads,
 * deletes or marks them as face or bg. onCreate reads the user id, start position and a JSON photo
 * list from the launching Intent, loads the list into a pager adapter, and shows a "current/total"
 * counter in a custom action bar view. Uploads start from a camera or gallery dialog, come back
 * through onActivityResult, are resized and compressed, and go to UploadPhotoTask. The upload,
 * delete and setting tasks show loading tips, toast the server message and call
 * setResult(RESULT_OK) on success. The shared field pos tracks the visible page, and the setting
 * and delete tasks act on that page.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.PagerAdapterBase;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.http.RequestParams;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.Constants;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.photoview.HackyViewPager;
import cn.com.peltetix.wejoy.view.photoview.PhotoView;
import cn.com.peltetix.wejoy.view.photoview.PhotoViewAttacher;
import cn.com.peltetix.wejoy.vo.Album;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class PhotoActivity extends BaseActivity implements View.OnClickListener,
		PhotoViewAttacher.OnViewTapListener {

	private HackyViewPager vp_photo;
	/**
	 * True only when the Intent's userId equals the logged-in user's id; it picks the title and
	 * decides whether the edit menu is inflated.
	 */
	private boolean canEdit = false;
	private int userId;
	private int pos = 0; // 当前viewpager中的位置

	private boolean isFirstIn = true;
	private String fullname;
	private AdvAdapter adapter;
	private TextView tv_photo_num;
	private Dialog sureDialog;

	/**
	 * The camera writes its result to this file, and onActivityResult reads the same path for
	 * TO_TAKE_PHOTO, so both steps must use this one file.
	 */
	private File tempFile = new File(Constants.APP_PATH, "photo");
	
	private static final int TO_TAKE_PHOTO = 1005;
	private static final int TO_LOOK_PHOTO = 1006;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		// A missing extra gives 0 for both userId and pos, so the pager opens on the first photo.
		userId = getIntent().getIntExtra("userId", 0);
		pos = getIntent().getIntExtra("pos", 0);
		if (userId == UserStateUtil.getInstace().getUserId()) {
			canEdit = true;
		}
		fullname = getIntent().getStringExtra("fullname");

		if (canEdit) {
			initActionBar("我的相册");
		} else {
			initActionBar(fullname + "的相册");
		}
		tv_photo_num = new TextView(this);
		tv_photo_num.setTextColor(getResources().getColor(R.color.white));
		tv_photo_num.setTextSize(18);
		ActionBar.LayoutParams aLayoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		// The 5dp right margin is added only when the edit menu is not inflated.
		if(!canEdit){
			aLayoutParams.rightMargin=Utils.dip2px(this, 5);
		}
		tv_photo_num.setLayoutParams(aLayoutParams);
		ab.setCustomView(tv_photo_num, aLayoutParams);
		ab.setDisplayShowCustomEnabled(true);
		initViewPager();
		// The counter is 1-based: pos 0 in a 5-item album shows "1/5". initViewPager must run
		// first because it creates adapter.
		tv_photo_num.setText((pos + 1) + "/" + adapter.getCount());
	}

	private void initViewPager() {
		String data = getIntent().getStringExtra("data");
		List<Album> listData =JsonUtil.parseList(data, Album.class);
		// A trailing item with id -1 is dropped before paging, so [a, b, -1] gives two pages; the
		// parsed list must hold at least one item.
		if(listData.get(listData.size()-1).getId()==-1){
			listData.remove(listData.size()-1);
		}
		adapter = new AdvAdapter(this);
		vp_photo = (HackyViewPager) findViewById(R.id.vp_photo);
		vp_photo.setOnPageChangeListener(new GuidePageChangeListener());
		vp_photo.setAdapter(adapter);
		adapter.refreshToList(listData);
		// Jumps to the starting page only after refreshToList has filled the adapter, so pos
		// indexes an existing page.
		vp_photo.setCurrentItem(pos);
		vp_photo.setOnPageChangeListener(new GuidePageChangeListener());
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	// ViewPager翻页监听
	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
			// Keeping pos in step with the visible page makes SettingPhotoTask and DelPhotoTask
			// act on the photo the user is looking at.
			pos = position;
			tv_photo_num.setText((position + 1) + "/" + adapter.getCount());
			if (isFirstIn) {
				isFirstIn = false;
			}

		}
	}

	private void getData() {
		new GetPhotoTask().execute();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		} else if (item.getItemId() == R.id.menu_option1) {
			// The album is capped at 20 photos; at 20 or more the upload dialog is not shown.
			if (adapter.getCount() >= 20) {
				Utils.showShortToast("相册已满,请重新筛选吧");
			} else {
				showPhotoDialog("上传相片");
			}
		} else if (item.getItemId() == R.id.menu_more1) {
			new SettingPhotoTask().execute("face");
		} else if (item.getItemId() == R.id.menu_more2) {
			new SettingPhotoTask().execute("bg");
		} else if (item.getItemId() == R.id.menu_more3) {
			// The listener gets every dialog button; it always dismisses the dialog, but only
			// btn_sure starts the delete.
			sureDialog = DialogHelper.sureMainDialog(this, "提示",
					"确认删除当前照片吗？", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							sureDialog.dismiss();
							if(v.getId() == R.id.btn_sure){
								new DelPhotoTask().execute();
							}
						}
					});
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		 // Only camera or gallery results with RESULT_OK are handled, so a cancelled pick does
		 // nothing.
		 if ((requestCode==TO_TAKE_PHOTO || requestCode==TO_LOOK_PHOTO) && resultCode == RESULT_OK) { // 拍照或选取照片返回
			
			 String filePath;
			 
			// The camera returns no data Uri here because it wrote to EXTRA_OUTPUT, so the path is
			// taken from tempFile. A gallery Uri is resolved to a file path instead.
			if (requestCode==TO_TAKE_PHOTO) {
				Uri imageUri = Uri.fromFile(tempFile);
				filePath = tempFile.getAbsolutePath();
			}else{
				 Uri uri = intent.getData();
				 filePath = PicUtill.getRealFilePath(this, uri);
			}
			if (filePath == null ) {
				Utils.showShortToast("选择图片失败.");
			} else { // 压缩图片
				// The image is resized against a 720 by 1080 bound and compressed before upload
				// with type "photo".
				Bitmap bitmap = PicUtill
						.compressImage(PicUtill.resizeBitmap(filePath, 720, 1080));
				uploadPhoto(bitmap, "photo");
			}
		}
	}

	/**
	 * Builds one page per Album, loading each image by its URL into a zoomable view.
	 */
	private final class AdvAdapter extends PagerAdapterBase<Album> {
		public AdvAdapter(Context context) {
			super(context);
		}

		@Override
		public void destroyItem(ViewGroup container, int pos, Object object) {
			PhotoView iv_user_photo = (PhotoView) container
					.findViewById(R.id.iv_user_photo);
			// If the found view has a drawing cache bitmap, it is recycled before the page view is
			// removed.
			Bitmap bitmap = iv_user_photo.getDrawingCache();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View layView = inflater.inflate(R.layout.item_pv_photo, null);
			PhotoView iv_user_photo = (PhotoView) layView
					.findViewById(R.id.iv_user_photo);

			// The page is inserted at child index 0 of the container. Each page's tap listener is
			// the activity itself.
			container.addView(layView, 0);
			Bitmap bitmap = iv_user_photo.getDrawingCache();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			Album p = getMyItem(position);
			ImageLoaderUtil.getInstance().displayBigImage(p.getImageUrl(), iv_user_photo);
			iv_user_photo.setOnViewTapListener(PhotoActivity.this);

			return layView;
		}

	}

	class UploadPhotoTask extends
			AsyncTask<RequestParams, Void, ResponseResult> {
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
				Album album = (Album) result.getObj();
				// A new photo goes to the front of the list, so pos is reset to 0 and an album of
				// 4 then shows "1/5".
				adapter.appendToTopObject(album);
				pos = 0;
				vp_photo.setCurrentItem(pos);
				PhotoActivity.this.setResult(Activity.RESULT_OK);
				tv_photo_num.setText((pos + 1) + "/" + adapter.getCount());
			}
		}
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (canEdit) {
			getMenuInflater().inflate(R.menu.menu_photo, menu);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	class DelPhotoTask extends AsyncTask<Integer, Void, ResponseResult> {

		/**
		 * Captured on the UI thread when the task is built; onPostExecute removes this same index
		 * even if the user swiped meanwhile.
		 */
		private final int delPos = pos;

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			// The photo id is read from the position that was current when the task was created.
			return DataAccessManager.getInstance().deleteUserPhoto(
					adapter.getMyItem(delPos).getId());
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
				PhotoActivity.this.setResult(Activity.RESULT_OK);
				// Deleting the only remaining photo closes the screen instead of leaving an empty
				// pager.
				if (adapter.getList().size() <= 1) {
					finish();
				} else {
					adapter.getList().remove(delPos);
					// Moves pos back when the removed page was before it, or was the current page
					// and not the first. With 3 photos: pos 2 and delPos 2 gives 1, pos 2 and
					// delPos 0 gives 1, pos 0 and delPos 0 stays 0.
					if (pos > delPos || (pos == delPos && pos > 0)) {
						pos = pos - 1;
					}
					// notifyDataSetChanged must run before setCurrentItem so the pager knows the
					// list is shorter.
					adapter.notifyDataSetChanged();
					vp_photo.setCurrentItem(pos);
					tv_photo_num.setText((pos + 1) + "/" + adapter.getCount());
				}
			}
		}
	}

	class SettingPhotoTask extends AsyncTask<String, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(String... params) {
			// The current photo's id is sent as a string together with the kind, "face" or "bg",
			// from the menu choice.
			return DataAccessManager.getInstance().settingPhoto(
					adapter.getMyItem(pos).getId() + "", params[0]);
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
				PhotoActivity.this.setResult(Activity.RESULT_OK);
			}
		}
	}

	/**
	 * Reloads the whole photo list for userId from the server; getData is its only starter.
	 */
	class GetPhotoTask extends AsyncTask<Integer, Void, ResponseResult> {

		@Override
		protected ResponseResult doInBackground(Integer... params) {
			return DataAccessManager.getInstance().queryUserPhotoList(userId);
		}

		@Override
		protected void onPreExecute() {
			setLoadingTips();
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(ResponseResult result) {
			hideLoadingTips();
			if (result.issuccess()) {
				List<Album> listAlbum = (List<Album>) result.getObj();

				adapter.refreshToList(listAlbum);
				// Restores the page held in pos after the adapter is refilled.
				vp_photo.setCurrentItem(pos);
			}
		}

	}

	@Override
	public void onViewTap(View view, float x, float y) {
		if (ab.isShowing()) {
		}
	}

	/**
	 * The positive button starts the camera with its output aimed at tempFile; the negative button
	 * opens a gallery pick for any image type. The two request codes let onActivityResult tell the
	 * results apart.
	 */
	private void showPhotoDialog(String title) {
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setPositiveButton("拍照",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								Uri imageUri = Uri.fromFile(tempFile);
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										imageUri);
								startActivityForResult(intent, TO_TAKE_PHOTO);

							}
						})
				.setNegativeButton("相册", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setDataAndType(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								"image/*");
						startActivityForResult(intent, TO_LOOK_PHOTO);

					}
				}).show();
	}

	/**
	 * The bitmap is encoded as JPEG at quality 100 into memory and sent as the imageFile part
	 * named photo.jpg, along with type, on a background task.
	 */
	public void uploadPhoto(Bitmap bitmap, String type) {
		RequestParams params = new RequestParams();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		params.put("type", type);
		params.put("imageFile", new ByteArrayInputStream(baos.toByteArray()),
				"photo.jpg");
		new UploadPhotoTask().execute(params);
	}
}
