/*
 * File helpers: reading a stream as UTF-8 text, creating a file together with its parent folders,
 * and writing a bitmap as JPEG into the public Pictures/wejoy folder, which relies on createFile
 * before the output stream is opened.
 */
package cn.com.peltetix.wejoy.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 读出流中的全部文本(UTF-8), 读完后关闭流
	 */
	public static String readTextFile(InputStream input) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads 4 KB chunks into memory until read returns -1; the finally closes the input
			// even when reading throws.
			byte[] buf = new byte[4 * 1024];
			int len;
			while ((len = input.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			input.close();
		}
	}

	/**
	 * 创建文件, 上级目录不存在时一并创建
	 */
	public static void createFile(File file) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		if (!file.exists()) {
			// An existing file is left untouched, not truncated.
			file.createNewFile();
		}
	}

	/**
	 * 保存图片到相册目录, 并通知媒体库扫描
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bmp) {
		if (bmp == null) {
			return false;
		}
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wejoy");
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			createFile(file);
			out = new FileOutputStream(file);
			if (!bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				return false;
			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		// The media scan broadcast is sent only after a successful write and close, so the gallery
		// sees the finished file.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		return true;
	}
}
