/*
 * Runs a picture flow that spans activity results. getPicByCamera or getPicByMedia store the
 * listener and crop flag, then start an external activity from the Activity given to setFrom,
 * which must be set first. ActivityResult then either starts a square crop or calls deliver, which
 * shrinks, recompresses and saves the image to a new file before reporting it. The fields hold
 * state between these calls, so a second request made before the first returns overwrites the
 * first one's state.
 */
package cn.com.peltetix.wejoy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 图片获取: 拍照或从媒体库选图, 可再剪裁成正方形, 结果经OnImageAcquire返回.
 * 调用者须在onActivityResult中把结果交给ActivityResult
 */
public class ImageAcquire {

	/**
	 * The three request codes are consecutive, which ActivityResult relies on to filter results by
	 * range.
	 */
	public static final int REQUEST_CAMERA = 1005;
	public static final int REQUEST_MEDIA = 1006;
	public static final int REQUEST_CROP = 1007;

	private static final int CROP_SIZE = 300;

	/**
	 * 图片获取结果
	 */
	public interface OnImageAcquire {
		void LoadOk(File file, Bitmap pic);

		void LoadFail(String err);

		void cancle();
	}

	private Activity from;
	private OnImageAcquire listener;
	private boolean crop;
	private File cameraFile;
	private File cropFile;

	/**
	 * 发起请求(startActivityForResult)的界面
	 */
	public void setFrom(Activity from) {
		this.from = from;
	}

	/**
	 * 拍照, crop为true时拍完再剪裁
	 */
	public void getPicByCamera(Context context, OnImageAcquire listener, boolean crop) {
		this.listener = listener;
		this.crop = crop;
		// The camera writes its full-size photo to this path through EXTRA_OUTPUT; for
		// REQUEST_CAMERA the result intent is not read.
		cameraFile = new File(PicUtill.buildFileName());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
		from.startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * 从媒体库选图, crop为true时选完再剪裁
	 */
	public void getPicByMedia(Context context, OnImageAcquire listener, boolean crop) {
		this.listener = listener;
		this.crop = crop;
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		from.startActivityForResult(intent, REQUEST_MEDIA);
	}

	public void ActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with no pending listener, or with a code outside 1005–1007, are ignored, so
		// callers can forward every result here.
		if (listener == null || requestCode < REQUEST_CAMERA || requestCode > REQUEST_CROP) {
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			// Any result that is not OK, including a cancelled crop, is reported through cancle.
			listener.cancle();
			return;
		}
		if (requestCode == REQUEST_CAMERA) {
			if (crop) {
				startCrop(Uri.fromFile(cameraFile));
			} else {
				deliver(cameraFile);
			}
		} else if (requestCode == REQUEST_MEDIA) {
			Uri uri = data != null ? data.getData() : null;
			// The path only checks that the pick can be resolved to a file; cropping starts from
			// the original uri.
			String path = PicUtill.getRealFilePath(from, uri);
			if (path == null) {
				listener.LoadFail("选择图片失败");
			} else if (crop) {
				startCrop(uri);
			} else {
				deliver(new File(path));
			}
		} else {
			// A REQUEST_CROP result reads the file named in startCrop.
			deliver(cropFile);
		}
	}

	private void startCrop(Uri uri) {
		cropFile = new File(PicUtill.buildFileName());
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP_SIZE);
		intent.putExtra("outputY", CROP_SIZE);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		// With return-data false the crop activity writes to cropFile instead of returning a
		// bitmap in the intent; aspect 1:1 and a 300x300 output give a square.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
		from.startActivityForResult(intent, REQUEST_CROP);
	}

	/**
	 * 缩小、压缩后另存, 返回保存的文件与图片
	 */
	private void deliver(File file) {
		// Bounds the image to 720x1080, recompresses it toward 100 KB and saves it under a fresh
		// name; the listener gets that new file, never the source.
		Bitmap bitmap = PicUtill.compressImage(PicUtill.resizeBitmap(file.getAbsolutePath(), 720, 1080));
		String path = PicUtill.saveImage(bitmap, PicUtill.buildFileName());
		if (path == null) {
			listener.LoadFail("读取图片失败");
		} else {
			listener.LoadOk(new File(path), bitmap);
		}
	}
}
