/*
 * Bitmap helpers for the image flows: a soft-reference cache for resource images, screen size from
 * display metrics, size bounding with power-of-two sampling, JPEG quality stepping toward 100 KB,
 * Uri-to-path lookup, and saving under time-based names in the app image folder. A usual chain is
 * resizeBitmap(path), then compressImage, then saveImage(buildFileName()), and each step passes
 * null on when the step before it fails.
 */
package cn.com.peltetix.wejoy.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片工具: 资源图片缓存, 屏幕尺寸, 缩放、压缩与保存
 */
public class PicUtill {

	/**
	 * 压缩后的最大字节数
	 */
	private static final int MAX_IMAGE_BYTES = 100 * 1024;

	/**
	 * 取资源图片, 以软引用缓存在caches中, 已回收时重新解码
	 */
	public static Bitmap setImage(Context context, HashMap<String, SoftReference<Bitmap>> caches, int resId) {
		// Keyed by the resource id as text in a map the caller owns; a cleared soft reference or a
		// recycled bitmap is decoded again and replaces the entry.
		String key = String.valueOf(resId);
		SoftReference<Bitmap> ref = caches.get(key);
		Bitmap bitmap = ref != null ? ref.get() : null;
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
			caches.put(key, new SoftReference<Bitmap>(bitmap));
		}
		return bitmap;
	}

	/**
	 * 屏幕宽度(像素)
	 */
	public static int getWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 屏幕高度(像素)
	 */
	public static int getHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * 按比例缩小到maxWidth x maxHeight以内, 不放大
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
		if (bitmap == null) {
			return null;
		}
		// The smaller ratio keeps the aspect ratio: 2000x1500 into 720x1080 gives min(0.36, 0.72)
		// = 0.36, so 720x540; each side is at least 1px.
		float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
		if (scale >= 1) {
			return bitmap;
		}
		int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, w, h, true);
	}

	/**
	 * 从文件解码并缩小到maxWidth x maxHeight以内(先按2的幂取样以省内存); 解码失败返回null
	 */
	public static Bitmap resizeBitmap(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// A missing or unreadable file leaves outWidth or outHeight at or below 0, which gives
		// null.
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the sample while one more halving still stays at or above both limits; 4000x3000
		// with 720x1080 stops at 2 because 3000/4 = 750 is below 1080, so 2000x1500 is decoded and
		// then scaled.
		while (opts.outWidth / (sample * 2) >= maxWidth && opts.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return resizeBitmap(BitmapFactory.decodeFile(path, opts), maxWidth, maxHeight);
	}

	/**
	 * JPEG质量压缩到100KB以内
	 */
	public static Bitmap compressImage(Bitmap image) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Quality steps 100, 90 and so on down to 10, at most ten encodes, and at 10 the bytes may
		// still exceed the limit; decoding them back means the returned bitmap carries the JPEG
		// loss.
		while (baos.size() > MAX_IMAGE_BYTES && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
	}

	/**
	 * Uri对应的文件路径, 取不到时返回null
	 */
	public static String getRealFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		// No scheme or file scheme returns the path part as is, content uris query the DATA
		// column, and any other scheme gives null.
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return uri.getPath();
		}
		String path = null;
		if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						path = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return path;
	}

	/**
	 * 新图片文件的路径(应用图片目录下, 以时间命名), 目录不存在时创建
	 */
	public static String buildFileName() {
		File dir = new File(Constants.IMAGE_PATH);
		dir.mkdirs();
		// The name is the current time in milliseconds, so two calls in the same millisecond
		// return the same path.
		return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
	}

	/**
	 * 以JPEG保存图片, 成功返回路径, 失败返回null
	 */
	public static String saveImage(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return null;
		}
		FileOutputStream out = null;
		try {
			FileUtil.createFile(new File(path));
			out = new FileOutputStream(path);
			// Saves at quality 100, after createFile has made any missing parent folders.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				return null;
			}
			out.flush();
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 下载网络图片(universal-image-loader)并保存到本地, 返回本地路径, 失败返回null
	 */
	public static String getNetPhoto(String url) {
		if (StringHelper.isEmpty(url)) {
			return null;
		}
		// loadImageSync blocks the calling thread until the image is loaded; a null bitmap makes
		// saveImage return null.
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
		return saveImage(bitmap, buildFileName());
	}
}
