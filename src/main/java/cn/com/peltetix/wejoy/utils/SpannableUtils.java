/*
 * Builds SpannableStrings that enlarge and recolor one range of text, used to show a number next
 * to a label from string resources. The single-range formatSpannable does all the styling. The
 * like-count and title helpers build the text, work out the range, pick a color resource and hand
 * off to it.
 */
package cn.com.peltetix.wejoy.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import cn.com.peltetix.wejoy.R;

public class SpannableUtils {
	
	/**
	 * 
	 * @param content
	 * @param start
	 * @param end
	 * @param color 颜色值
	 * @param proportion 相对于当前字体大小的比例
	 * @return
	 */
	public static SpannableString formatSpannable(String content, int start, int end, int color, float proportion) {
		
		SpannableString spstring = new SpannableString(content);
		// A proportion or color of 0 skips that span, so passing 0 leaves the text unscaled or
		// uncolored. end is exclusive, and start and end must lie within content.
		if (proportion != 0){
			spstring.setSpan(new RelativeSizeSpan(proportion), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (color != 0){
			spstring.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spstring;
	}
	
	public static SpannableString formatSpannable(String content, int[] start, int[] end, int[] color, float proportion) {
		
		SpannableString spstring = new SpannableString(content);
		
		if(start.length != end.length){
			return spstring;
		}
		
		return spstring;
	}
	
	public static SpannableString getLikeNumSpannable(Context context, int likeNum, int stringResId){
		// Defaults the number to twice the size of the surrounding text.
		return getLikeNumSpannable(context, likeNum, stringResId, 2f);
	}
	
	/**
	 * 
	 * @param context
	 * @param likeNum 喜欢数量
	 * @param stringResId 后面带的单位的字符串
	 * @param proportion 倍数
	 * @return
	 */
	public static SpannableString getLikeNumSpannable(Context context, int likeNum, int stringResId, float proportion){
		String str = context.getResources().getString(stringResId);
		StringBuffer sb = new StringBuffer();
		sb.append(likeNum).append(str);
		// Styles only the number. For example, likeNum 25 with a one-character unit gives text of
		// length 3, and 3 - 1 = 2, so the range 0..2 covers "25", scaled and colored.
		return formatSpannable(sb.toString(), 0, sb.toString().length() - str.length(), context.getResources().getColor(R.color.color_ffc529), proportion);
	}
	
	/**
	 * 组合文字 title 与换行后的数量 num
	 * @param context
	 * @param resId
	 * @param num
	 * @return
	 */
	public static SpannableString getSpaceTitleSpannable(Context context, int resId, int num){
		String title = context.getResources().getString(resId);
		StringBuffer sb = new StringBuffer();
		sb.append(title).append("\n").append(num);
		// Styles from the newline to the end. A title of length 4 with num 12 gives "xxxx\n12" of
		// length 7, so the range 4..7 doubles and colors the newline and the count.
		return formatSpannable(sb.toString(), title.length(), sb.toString().length(), context.getResources().getColor(R.color.color_e6e6e6), 2f);
	}
	
	
}
