/*
 * Shows a non-cancelable update prompt with a message, a title chosen by update type, and OK and
 * cancel buttons. The show factory stores the content and listener first, because onCreate, which
 * runs inside show(), reads the content while building the views. The title is set after show()
 * because its view only exists once onCreate has run. Either button reports ID_OK or ID_CANCAL to
 * the listener and then dismisses the dialog.
 */
package cn.com.peltetix.wejoy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;

public class AppUpdateDialog extends AlertDialog implements View.OnClickListener{

	public static final int ID_CANCAL = 0;
	public static final String TAG = AppUpdateDialog.class.getSimpleName();
	public static final int ID_OK = 1;
	private String mShowContent;
	private TextView tv_app_update_title;
	private DialogInterface.OnClickListener mListener;	
	private Button mCancelBtn;
	private Button mOkBtn;
	private TextView mContentView;
	

	protected AppUpdateDialog(Context context) {
		super(context);
	}

	public AppUpdateDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}


	
	public AppUpdateDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View view = View.inflate(getContext(), R.layout.dialog_app_update, null);
		mOkBtn = (Button) view.findViewById(R.id.btn_ok);
		mCancelBtn = (Button) view.findViewById(R.id.btn_cancel);
		mContentView = (TextView) view.findViewById(R.id.msg_tv);
		tv_app_update_title = (TextView) view.findViewById(R.id.app_update_title);
		
		// A null or blank content keeps whatever text the layout defines for the message view.
		if(null != mShowContent && !"".equals(mShowContent.trim())){
			this.mContentView.setText(mShowContent);
		}
		
		setListeners();
		
		setContentView(view);
	}
	
	/**
	 * Depends on tv_app_update_title from onCreate, so it is only valid after the dialog has been
	 * shown. Type 2 selects the forced-update title; every other value, such as 1, selects the
	 * normal one.
	 */
	public void setButtonText(int updateType){
		if(updateType==2){
			//弹出强制更新对话框
			this.tv_app_update_title.setText(R.string.msg_force_update_info);
		}else{
			tv_app_update_title.setText(R.string.msg_update_info);
		}
	}
	
	public static AppUpdateDialog show(Context context, int updateType , String content, DialogInterface.OnClickListener dListener) {
		AppUpdateDialog dialog = new AppUpdateDialog(context);
		dialog.setParams(content, dListener);
		dialog.setCancelable(false);
		dialog.show();
		dialog.setButtonText(updateType);
		WindowManager.LayoutParams windowManager = dialog.getWindow().getAttributes();
		windowManager.width = WindowManager.LayoutParams.WRAP_CONTENT;// 宽度
		windowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
		dialog.getWindow().setAttributes(windowManager);
		return dialog;
	}

	/**
	 * Must run before show(), since onCreate copies mShowContent into the view only once.
	 */
	public void setParams(String content, DialogInterface.OnClickListener dListener) {
		this.mShowContent = content;
		this.mListener = dListener;
	}

	private void setListeners() {
		mOkBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Without a listener the buttons do nothing, not even dismiss.
		if (mListener != null) {
			if (view.getId() == R.id.btn_ok) {
				mListener.onClick(AppUpdateDialog.this, ID_OK);
			} else if (view.getId() == R.id.btn_cancel) {
				mListener.onClick(AppUpdateDialog.this, ID_CANCAL);
			}
			dismiss();
		}
	}

}
