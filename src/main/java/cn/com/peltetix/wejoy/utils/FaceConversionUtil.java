/*
 * Turns bracketed codes in text into inline emoji images. A lazily built singleton reads an asset
 * table once and maps each code to a drawable resource id. getExpressionString then scans the text
 * with FACE_CODE and sets an ImageSpan over each code found in that map.
 */
package cn.com.peltetix.wejoy.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情转换: 把文字中的表情代码(如 [微笑])换成表情图片.
 * 表情表为assets下的emoji文件, 每行"图片名,代码"; 没有表情表或代码不认识时保留原文字
 */
public class FaceConversionUtil {

	/**
	 * Matches an opening bracket, one or more characters that are not brackets, then a closing
	 * bracket, so nested brackets never match.
	 */
	private static final Pattern FACE_CODE = Pattern.compile("\\[[^\\[\\]]+\\]");

	private static FaceConversionUtil mFaceConversionUtil;

	/**
	 * 表情代码 -> 图片资源id
	 */
	private Map<String, Integer> emojiMap;

	public static synchronized FaceConversionUtil getInstace() {
		if (mFaceConversionUtil == null) {
			mFaceConversionUtil = new FaceConversionUtil();
		}
		return mFaceConversionUtil;
	}

	private FaceConversionUtil() {
	}

	private synchronized Map<String, Integer> getEmojiMap(Context context) {
		if (emojiMap == null) {
			// The map is assigned before reading, so a missing asset leaves it empty for good and
			// the table is not read again.
			emojiMap = new HashMap<String, Integer>();
			try {
				String text = FileUtil.readTextFile(context.getAssets().open("emoji"));
				for (String line : text.split("\n")) {
					String[] arr = line.trim().split(",", 2);
					if (arr.length == 2) {
						// Strips a trailing extension, e.g. smile.png becomes smile, which is
						// looked up as a drawable of this package; names with no drawable (id 0)
						// are skipped, and split with limit 2 keeps any commas inside the code.
						String name = arr[0].replaceFirst("\\.\\w+$", "");
						int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
						if (resId != 0) {
							emojiMap.put(arr[1], resId);
						}
					}
				}
			} catch (IOException e) {
				// 没有表情表
			}
		}
		return emojiMap;
	}

	/**
	 * 文字中的表情代码换成图片, 图片高度与文字行高相近
	 */
	public SpannableString getExpressionString(Context context, String str) {
		SpannableString spannable = new SpannableString(str == null ? "" : str);
		Map<String, Integer> map = getEmojiMap(context);
		if (map.isEmpty()) {
			return spannable;
		}
		int size = Utils.dip2px(context, 20);
		Matcher m = FACE_CODE.matcher(spannable);
		while (m.find()) {
			Integer resId = map.get(m.group());
			if (resId != null) {
				Drawable d = context.getResources().getDrawable(resId);
				d.setBounds(0, 0, size, size);
				// For "a[x]b" with [x] in the map, the span runs from start 1 to end 4, drawing
				// the image over the three code characters.
				spannable.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
