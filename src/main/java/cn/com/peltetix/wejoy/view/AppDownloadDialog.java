/*
 * Shows a non-cancelable download progress dialog with a single cancel button; the caller pushes
 * the percentage and byte counts in through setProgress. The static show factory builds the
 * dialog, stores the click listener and shows it. Showing runs onCreate, which inflates the views.
 * Only after that does it record the total size, so setProgress must not be called before show.
 * Pressing cancel reports ID_CANCAL to the listener and dismisses the dialog.
 */
package cn.com.peltetix.wejoy.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;

public class AppDownloadDialog extends AlertDialog implements View.OnClickListener{

	public static final String TAG = AppDownloadDialog.class.getSimpleName();
	public static final int ID_OK = 1;
	public static final int ID_CANCAL = 0;
	private DialogInterface.OnClickListener mListener;
	private Button mCancelBtn;
	private ProgressBar mProgress;
	private TextView mProgressNumber;
	private TextView mProgressPercent;
	/**
	 * Zero until show assigns the file size; while it is zero, setProgress shows 0% instead of
	 * dividing.
	 */
	private long totalProgress=0;

	protected AppDownloadDialog(Context context) {
		super(context);
	}
	
	public AppDownloadDialog(Context context, int theme) {
		super(context, theme);
	}

	public AppDownloadDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View view = View.inflate(getContext(), R.layout.dialog_app_down, null);
		mCancelBtn = (Button) view.findViewById(R.id.btn_cancel);
		mProgress = (ProgressBar) view.findViewById(R.id.progress);
		mProgressNumber = (TextView) view.findViewById(R.id.progress_number);
		mProgressPercent = (TextView) view.findViewById(R.id.progress_percent);
		
		setListeners();
		setContentView(view);
		// onCreate runs inside show(), before totalProgress is assigned, so this first call always
		// displays 0% and a count over 0.
		setProgress(0);
	}

	/**
	 * 设置进度
	 * @param curProgress
	 */
	public void setProgress(long curProgress) {
		int pv =0;
		if(totalProgress>0){
			// Multiplying before dividing keeps integer precision: 512 of 2048 gives 51200/2048 =
			// 25, shown as "25%" and "512/2048".
			pv = (int)(curProgress*100/totalProgress);
		}
		mProgressPercent.setText(pv+"%");
		mProgressNumber.setText(curProgress+"/"+totalProgress);
		mProgress.setMax(100);
		mProgress.setProgress(pv);
	}
	
	
	public static AppDownloadDialog show(Context context, Long fileSize, DialogInterface.OnClickListener dListener) {
		AppDownloadDialog dialog = new AppDownloadDialog(context);
		dialog.setParams(dListener);
		dialog.setCancelable(false);
		dialog.show();
		WindowManager.LayoutParams windowManager = dialog.getWindow().getAttributes();
		windowManager.width = WindowManager.LayoutParams.WRAP_CONTENT;// 宽度
		windowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
		dialog.getWindow().setAttributes(windowManager);
		// The Long is unboxed here, after show(), so the initial 0/0 text stays until the next
		// setProgress call.
		dialog.totalProgress=fileSize;
		return dialog;
	}

	public void setParams(DialogInterface.OnClickListener dListener) {
		this.mListener = dListener;
	}

	private void setListeners() {
		mCancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// With no listener set, a click neither notifies nor dismisses.
		if (mListener != null) {
			if (view.getId() == R.id.btn_cancel) {
				mListener.onClick(AppDownloadDialog.this, ID_CANCAL);
			} 
			dismiss();
		}
	}

}
