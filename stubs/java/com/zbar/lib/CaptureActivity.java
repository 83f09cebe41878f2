/*
 * Stand-in for the zbar scanner library's CaptureActivity (com.zbar.lib), the camera screen that
 * scans a QR code. The "camera" sees the image file the Java system property wejoy.qr names (a PNG
 * or JPEG path); its QR code is decoded with zxing and the screen finishes at once with RESULT_OK
 * and the text in the extra "result", or with RESULT_CANCELED (as when the user backs out) when the
 * property is unset or the file holds no readable QR code.
 */
package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = scan(System.getProperty("wejoy.qr"));
		if (text == null) {
			setResult(RESULT_CANCELED);
		} else {
			Intent data = new Intent();
			data.putExtra("result", text);
			setResult(RESULT_OK, data);
		}
		finish();
	}

	/** 识别图片中的二维码，没有时为 null */
	private static String scan(String path) {
		if (path == null || path.length() == 0) return null;
		Bitmap bitmap;
		try {
			InputStream in = new FileInputStream(path);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		if (bitmap == null) return null;
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		bitmap.recycle();
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		try {
			BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
			return new QRCodeReader().decode(image, hints).getText();
		} catch (ReaderException e) {
			return null;
		}
	}
}
