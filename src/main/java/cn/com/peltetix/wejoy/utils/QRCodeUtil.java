/*
 * Turns text into a square QR code bitmap with ZXing. The content is encoded into a BitMatrix of
 * the requested size, and each module bit becomes the given color or white. The resulting pixel
 * array is then copied into an ARGB bitmap.
 */
package cn.com.peltetix.wejoy.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 二维码生成(zxing)
 */
public class QRCodeUtil {

	/**
	 * 生成边长为size像素的二维码, 码点为color, 底色为白色; 失败返回null
	 */
	public static Bitmap createQRCode(String content, int size, int color) {
		if (StringHelper.isEmpty(content) || size <= 0) {
			return null;
		}
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			// One-module quiet zone around the symbol.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
			int[] pixels = new int[size * size];
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					// The row-major index y * size + x matches the stride of size passed to
					// setPixels below.
					pixels[y * size + x] = matrix.get(x, y) ? color : Color.WHITE;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
}
