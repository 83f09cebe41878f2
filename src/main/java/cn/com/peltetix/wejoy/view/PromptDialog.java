/*
 * DialogFragment that asks for one line of text. newInstance stores a PromptDialogListener plus an
 * optional title, hint and preset text. onCreateView builds the view, applies those settings,
 * focuses the field and posts a delayed message that MyHandler turns into a soft-keyboard request.
 * It then passes the view to the listener's initView. The confirm button sends the field's text to
 * select, and any handled click dismisses the dialog. onDestroy removes the pending keyboard
 * message.
 */
package cn.com.peltetix.wejoy.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.StringHelper;

import java.lang.ref.WeakReference;

/**
 * Fields set by newInstance live only on this instance, not in the arguments Bundle, so a dialog
 * that the system recreates (after a rotation, say) closes itself.
 */
public class PromptDialog extends DialogFragment implements View.OnClickListener {
	private TextView okButton, cancelButton;
	private EditText et_content;
	private TextView tv_title;
	private ImageView iv_close;
	public static final String F_TAG = "PromptDialog";
	private String title;//标题
	private String content;//内容
	private String hint;//提示
	/**
	 * The one-argument factory keeps these defaults (numeric input, length 50); the four-argument
	 * factory switches to plain text and 100.
	 */
	private int inputType = InputType.TYPE_CLASS_NUMBER; //输入框类型
	private int maxLenght = 50; //文本框输入最大长度
	private Handler myHandler;
	public static final int SHOW_INPUT_METHOD = 1000;

	/*
	* 必须实现弹出框布局一个监听类
	* 输入框点击确定按钮监听
	* */
	PromptDialogListener mListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A dialog without a listener, as after recreation, closes itself at once and shows no
		// view.
		if (mListener == null) {
			dismissAllowingStateLoss();
			return null;
		}
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));// 透明背景
		View view = inflater.inflate(R.layout.prompt_dialog, container, false);
		okButton = (TextView) view.findViewById(R.id.tv_btn1);
		iv_close = (ImageView) view.findViewById(R.id.user_audio_talk_close);
		cancelButton = (TextView) view.findViewById(R.id.tv_btn2);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		et_content = (EditText) view.findViewById(R.id.et_content);
		okButton.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		et_content.setInputType(inputType);
		// A LengthFilter is added only when maxLenght is exactly 5; any other value leaves input
		// length unfiltered.
		if (maxLenght == 5) {
			InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(5) };
			et_content.setFilters(filters);
		}
		if (!StringHelper.isEmpty(title)) {
			tv_title.setText(title);
		}
		if (!StringHelper.isEmpty(hint)) {
			et_content.setHint(hint);
		}

		if (!StringHelper.isEmpty(content)) {
			et_content.setText(content);
		}
		et_content.setFocusableInTouchMode(true);
		et_content.requestFocus();
		myHandler = new MyHandler(this);
		// The 100 ms delay gives the dialog window time to show, so the keyboard request reaches a
		// field that is attached and focused.
		myHandler.sendEmptyMessageDelayed(PromptDialog.SHOW_INPUT_METHOD, 100);

		// This runs last, so the listener can override any of the settings applied above.
		mListener.initView(view);

		return view;
	}

	public static final PromptDialog newInstance(
			PromptDialogListener listener) {
		PromptDialog f = new PromptDialog();
		f.mListener = listener;
		// The arguments Bundle is left empty; everything else is passed through the instance
		// fields.
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	public static final PromptDialog newInstance(String title,
			String hint,String content,PromptDialogListener listener) {
		PromptDialog f = new PromptDialog();
		f.mListener = listener;
		f.title= title;
		f.hint= hint;
		f.maxLenght= 100;
		f.inputType = InputType.TYPE_CLASS_TEXT;
		f.content = content;

		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	public interface PromptDialogListener {
		void initView(View view);

		void select(String data);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_btn1) {
			mListener.select(et_content.getText().toString());
		}
		// Only the confirm button triggers select; the close and cancel views just dismiss.
		dismiss();
	}

	@Override
	public void onDestroy() {
		if (myHandler != null) {
			myHandler.removeMessages(PromptDialog.SHOW_INPUT_METHOD);
		}
		super.onDestroy();
	}

	static class MyHandler extends Handler {
		/**
		 * A weak reference keeps a pending message from holding the fragment in memory; if it has
		 * already been collected, the message is ignored.
		 */
		WeakReference<PromptDialog> dialog;

		MyHandler(PromptDialog dialog) {
			this.dialog = new WeakReference<PromptDialog>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			PromptDialog mDialog = dialog.get();
			if (mDialog != null) {
				InputMethodManager inputManager = (InputMethodManager) mDialog.et_content
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(
						mDialog.et_content, 0); // 弹出键盘
				mDialog.et_content.requestFocus();
			}
		}
	}

}
