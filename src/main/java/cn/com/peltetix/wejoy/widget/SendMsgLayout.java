/*
 * Horizontal bar built in code rather than inflated: an edit field that takes the spare width and
 * a send button whose clicks go to the listener given to setSendBtnListener. Clicks made before a
 * listener is set do nothing.
 */
package cn.com.peltetix.wejoy.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.peltetix.wejoy.R;

/**
 * 底部评论输入栏：输入框(R.id.et_chat_input) + 发送按钮，点发送交给 OnSendBtnListener
 */
public class SendMsgLayout extends LinearLayout {

	private EditText mEditText;
	private Button mSendBtn;
	private OnSendBtnListener mListener;

	public SendMsgLayout(Context context) {
		this(context, null);
	}

	public SendMsgLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Six density-independent pixels converted to pixels; for example, density 2.0 gives 12 px
		// on each side.
		int pad = (int) (6 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		// Keeps a background given through XML attributes; white is only the fallback.
		if (getBackground() == null) {
			setBackgroundColor(Color.WHITE);
		}
		mEditText = new EditText(context);
		mEditText.setId(R.id.et_chat_input);
		mEditText.setMaxLines(4);
		// Width 0 with weight 1 lets the field fill all the width that the wrap_content button
		// leaves.
		addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mSendBtn = new Button(context);
		mSendBtn.setText("发送");
		addView(mSendBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mSendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// The boolean the listener returns is not used here.
					mListener.send(mSendBtn);
				}
			}
		});
	}

	public EditText getEditTextView() {
		return mEditText;
	}

	public void setSendBtnListener(OnSendBtnListener listener) {
		mListener = listener;
	}

	/**
	 * 发送按钮回调
	 */
	public interface OnSendBtnListener {
		/**
		 * @param btn 发送按钮
		 * @return 是否已处理这次点击
		 */
		boolean send(Button btn);
	}
}
