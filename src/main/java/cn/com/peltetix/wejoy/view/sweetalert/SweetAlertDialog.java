/*
 * Alert dialog built entirely in code: an optional warning icon, a title, an optional content text
 * and cancel and confirm buttons on a white rounded card. The constructor builds the views once;
 * the setters change them and return the dialog so calls can be chained. Both buttons report to
 * onClick, which calls the matching listener or simply dismisses when none is set. Sizes are given
 * in dp and converted through the cached density.
 */
package cn.com.peltetix.wejoy.view.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：图标(警告类型)、标题、内容、取消和确定按钮，setter 可链式调用
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

	/**
	 * Only WARNING_TYPE changes the layout; any other value behaves like NORMAL_TYPE.
	 */
	public static final int NORMAL_TYPE = 0;
	public static final int WARNING_TYPE = 3;

	/**
	 * Cached once so dp() can convert sizes without looking up resources again.
	 */
	private final float mDensity;
	private TextView mTitle;
	private TextView mContent;
	private TextView mConfirm;
	private TextView mCancel;
	private OnSweetClickListener mConfirmListener;
	private OnSweetClickListener mCancelListener;

	public SweetAlertDialog(Context context) {
		this(context, NORMAL_TYPE);
	}

	public SweetAlertDialog(Context context, int alertType) {
		super(context);
		mDensity = context.getResources().getDisplayMetrics().density;
		// Must happen before setContentView, which the constructor calls at the end.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The window background is made transparent so only the rounded white card shows.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setBackgroundDrawable(shape(Color.WHITE, Color.WHITE, 0));
		// The card is at least 280dp wide regardless of text length.
		root.setMinimumWidth(dp(280));
		root.setPadding(dp(16), dp(20), dp(16), dp(20));
		if (alertType == WARNING_TYPE) {
			// 橙色圆圈里一个感叹号
			TextView icon = text(context, "!", 40, 0xFFF8BB86);
			icon.setTypeface(Typeface.DEFAULT_BOLD);
			icon.setGravity(Gravity.CENTER);
			// Ring with a transparent fill and a 3dp stroke, drawn as an oval around the 64dp
			// icon.
			GradientDrawable ring = shape(Color.TRANSPARENT, 0xFFF8BB86, dp(3));
			ring.setShape(GradientDrawable.OVAL);
			icon.setBackgroundDrawable(ring);
			root.addView(icon, new LinearLayout.LayoutParams(dp(64), dp(64)));
		}
		// Starts with no text until setTitleText is called.
		mTitle = text(context, null, 20, 0xFF575757);
		mTitle.setPadding(0, dp(10), 0, 0);
		root.addView(mTitle);
		mContent = text(context, null, 15, 0xFF797979);
		mContent.setPadding(0, dp(10), 0, 0);
		// Hidden until setContentText receives a non-null text.
		mContent.setVisibility(View.GONE);
		root.addView(mContent);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER);
		buttons.setPadding(0, dp(20), 0, 0);
		mCancel = button(context, "取消", 0xFFD0D0D0);
		// Hidden until showCancelButton(true).
		mCancel.setVisibility(View.GONE);
		buttons.addView(mCancel);
		// The confirm button's color depends on whether this is a warning dialog.
		mConfirm = button(context, "确定", alertType == WARNING_TYPE ? 0xFFDD6B55 : 0xFFAEDEF4);
		buttons.addView(mConfirm);
		root.addView(buttons);
		setContentView(root);
	}

	/**
	 * Truncates to whole pixels; at density 1.5, 280 becomes 420 and 3 becomes 4.
	 */
	private int dp(int v) {
		return (int) (v * mDensity);
	}

	/**
	 * Every shape gets 6dp rounded corners; a stroke width of 0 draws no border.
	 */
	private GradientDrawable shape(int color, int strokeColor, int stroke) {
		GradientDrawable d = new GradientDrawable();
		d.setColor(color);
		d.setCornerRadius(dp(6));
		d.setStroke(stroke, strokeColor);
		return d;
	}

	private TextView text(Context context, String text, int sp, int color) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(sp);
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	private TextView button(Context context, String text, int color) {
		TextView tv = text(context, text, 16, Color.WHITE);
		// Fill and stroke share the color, so the button is a plain rounded block.
		tv.setBackgroundDrawable(shape(color, color, 0));
		tv.setPadding(dp(24), dp(8), dp(24), dp(8));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(dp(8), 0, dp(8), 0);
		tv.setLayoutParams(lp);
		// Both buttons share the dialog as listener; onClick tells them apart by identity.
		tv.setOnClickListener(this);
		return tv;
	}

	public SweetAlertDialog setTitleText(String text) {
		mTitle.setText(text);
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		mContent.setText(text);
		// Only null hides the content; an empty string keeps it visible.
		mContent.setVisibility(text == null ? View.GONE : View.VISIBLE);
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		mConfirm.setText(text);
		return this;
	}

	public SweetAlertDialog setCancelText(String text) {
		mCancel.setText(text);
		return this;
	}

	/** 取消按钮默认不显示 */
	public SweetAlertDialog showCancelButton(boolean show) {
		mCancel.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		mConfirmListener = listener;
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		mCancelListener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		// 没有设置监听时按钮只关闭对话框
		OnSweetClickListener l = v == mConfirm ? mConfirmListener : mCancelListener;
		if (l != null) {
			// With a listener set, the dialog stays open unless the listener dismisses it.
			l.onClick(this);
		} else {
			dismiss();
		}
	}

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}
}
