/*
 * Slides a view horizontally from one offset to another with a translate animation that keeps the
 * view at its end position, either over 200 ms or instantly.
 */
package cn.com.peltetix.wejoy.view;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class MoveBg {
	public static void moveFrontBg(View view, int fromXDelta, int toXDelta){

		TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
		translateAnimation.setDuration(200);// 设置动画持续时间
		translateAnimation.setFillAfter(true);// 动画终止时停留在最后一帧~不然会回到没有执行之前的状态
		view.startAnimation(translateAnimation);
	}
	
	public static void moveFrontBgImmd(View view, int fromXDelta, int toXDelta){

		TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
		// Zero duration jumps straight to toXDelta, and fill-after still leaves the view there.
		translateAnimation.setDuration(0);// 设置动画持续时间
		translateAnimation.setFillAfter(true);// 动画终止时停留在最后一帧~不然会回到没有执行之前的状态
		view.startAnimation(translateAnimation);
	}
}
