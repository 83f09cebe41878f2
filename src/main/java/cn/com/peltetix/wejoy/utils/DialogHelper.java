/*
 * Builds and shows a custom AlertDialog from the dialog_main layout, sized from the screen
 * measures that PicUtill reports, with title, message and two button labels filled in. A single
 * click listener is attached to both buttons. The short overload supplies the default confirm and
 * cancel labels.
 */
package cn.com.peltetix.wejoy.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;

public class DialogHelper {


	/**
	 * @param context
	 * @param title
	 * @param text
	 * @param listener
	 * @param centeredElements
	 * 
	 * 弹出可点击的对话框
	 */
	public static Dialog sureMainDialog(Context context, String title,
			String text, View.OnClickListener listener,
			String[] centeredElements) {

		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		// show() runs before setContentView because AlertDialog sets up its own content when first
		// shown, which would replace a layout set earlier.
		dlg.show();
		Window window = dlg.getWindow();
		
		window.setContentView(R.layout.dialog_main);
		LinearLayout localLinearLayout = (LinearLayout) window
				.findViewById(R.id.layout_dialog);
		// 根据需要自定义大小
		FrameLayout.LayoutParams localObject = new FrameLayout.LayoutParams(
				(int) (0.9 * PicUtill.getWidth(context)),
				(int) (0.3 * PicUtill.getHeight(context)));
		// 居中显示
		localObject.gravity = 1;

		// The layout gets 90% of the width and 30% of the height, e.g. 1080x1920 gives 972x576.
		// Gravity 1 is Gravity.CENTER_HORIZONTAL.
		localLinearLayout.setLayoutParams(localObject);
		((TextView) window.findViewById(R.id.tv_window)).setText(title);
		((TextView) window.findViewById(R.id.tv_title)).setText(text);

		// Both buttons share one listener, so it must tell them apart by view id and dismiss the
		// returned dialog itself. centeredElements needs at least two entries: index 0 for confirm
		// and index 1 for cancel.
		Button btnSure = ((Button) window.findViewById(R.id.btn_sure));
		btnSure.setText(centeredElements[0]);
		btnSure.setOnClickListener(listener);

		Button btnCancle = ((Button) window.findViewById(R.id.btn_cancel));
		btnCancle.setText(centeredElements[1]);
		btnCancle.setOnClickListener(listener);
		return dlg;
	}
	/**
	 * @param context
	 * @param title
	 * @param text
	 * @param listener
	 * 
	 * 弹出可点击的对话框
	 */
	public static Dialog sureMainDialog(Context context, String title,
			String text, View.OnClickListener listener) {
		
		// Default labels for the confirm and cancel buttons.
		String[] centeredElements={"确定","取消"};
		return sureMainDialog(context, title, text, listener, centeredElements);
	}
}
