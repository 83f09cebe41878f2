/*
 * Push-to-talk button that records AMR-NB audio while it is held down. ACTION_DOWN opens a
 * toast-style dialog and starts MediaRecorder plus two worker threads. TimeThread posts a tick
 * every second to ShowTimeHandler, which counts seconds, updates the dialog and finishes the
 * recording after 30. ObtainDecibelThread samples amplitude every 200 ms. Releasing the finger
 * finishes, or cancels when the finger has moved more than 250 px upward, and a dialog dismissal
 * always stops the recorder. Recordings shorter than MIN_INTERVAL_TIME are deleted; longer ones go
 * to OnFinishedRecordListener with their path and second count.
 */
package cn.com.peltetix.wejoy.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.FileUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 录音按钮
 */
public class RecordButton extends Button implements MediaRecorder.OnErrorListener,
		MediaRecorder.OnInfoListener {
	private MediaRecorder recorder;
	private TextView tv_duration, tv_record_tip;
	private LinearLayout layout_all;
	private ImageView iv_record;
	private Dialog mDialog_record;
	private OnFinishedRecordListener finishedListener;
	private long startTime;
	/**
	 * Minimum wall-clock length in milliseconds, measured from startTime, for a recording to be
	 * delivered.
	 */
	private static final int MIN_INTERVAL_TIME = 1300;
	/**
	 * Bitmap cache handed to PicUtill.setImage for the dialog images; it is cleared only after a
	 * successful finish.
	 */
	private HashMap<String, SoftReference<Bitmap>> caches = new HashMap<String, SoftReference<Bitmap>>();
	private int duration = 0;// 持续时间
	private int duration_temp = 0;// 持续时间
	private Handler tipHandler, timeHandler, volumeHandler;
	private String mFileName = "";
	private ObtainDecibelThread thread_volume;
	private TimeThread thread_time;
	private int y_first = 0;
	/**
	 * Dismissal by any route stops the recorder. When cancelRecord or finishRecord have already
	 * stopped it, this second call finds the threads and recorder null and does nothing.
	 */
	private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
			stopRecording();

		}
	};

	public RecordButton(Context context) {
		super(context);
		init();
	}

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();

	}

	public RecordButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();

	}

	private void init() {
		volumeHandler = new ShowVolumeHandler();
		timeHandler = new ShowTimeHandler();
		tipHandler = new ShowTipsHandler();
	}

	private void initDialogAndStartRecord() {

		startTime = System.currentTimeMillis();
		mDialog_record = new Dialog(getContext(), R.style.like_toast_dialog_style);
		mDialog_record.setContentView(R.layout.dialog_record);
		tv_duration = (TextView) mDialog_record.findViewById(R.id.tv_duration);
		tv_record_tip = (TextView) mDialog_record
				.findViewById(R.id.tv_record_tip);
		iv_record = (ImageView) mDialog_record.findViewById(R.id.iv_record);
		layout_all = (LinearLayout) mDialog_record
				.findViewById(R.id.layout_all);
		layout_all.setBackgroundDrawable(new BitmapDrawable(PicUtill.setImage(
				getContext(), caches, R.drawable.bg_chat_voice)));
		iv_record.setImageBitmap(PicUtill.setImage(getContext(), caches,
				R.drawable.ic_record));

		mDialog_record.setOnDismissListener(onDismiss);
		// Recording starts before the dialog is shown, so a failed start still opens the dialog.
		startRecording();
		mDialog_record.show();

	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int y = 0;
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			initDialogAndStartRecord();
			y_first = (int) event.getRawY();
			break;
		}
		case MotionEvent.ACTION_UP:
			y = (int) event.getRawY();
			// The threshold is measured in raw screen pixels upward: down at y 900 and up at y 600
			// gives 300 > 250, so the clip is cancelled.
			if (y_first - y > 250) {
				cancelRecord();
			} else {
				finishRecord();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			cancelRecord();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveY = (int) event.getRawY();
			if (y_first - moveY > 250) {
				setRecordTips(true);
			} else {
				setRecordTips(false);
			}
			break;
		default:
			break;
		}
		// Returning true for every action keeps the button receiving the MOVE and UP events of the
		// gesture.
		return true;
	}

	public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
		finishedListener = listener;

	}

	private void setRecordTips(boolean isCancel) {
		if (!isCancel) {
			// Message 1 shows the normal "slide up to cancel" tip and message 2 shows the red
			// "release to cancel" tip; see ShowTipsHandler.
			tipHandler.sendEmptyMessage(1);
		} else {
			tipHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {

	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {

	}

	private void startRecording() {
		recorder = new MediaRecorder();
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风
		recorder.setAudioSamplingRate(8000);
		// MediaRecorder requires the output format before the encoder and the output file before
		// prepare and start.
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);

		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOnErrorListener(this);
		recorder.setOnInfoListener(this);
		mFileName = Utils.getRecordFileNameAndPath();
		File file = new File(mFileName);// 保存路径
		try {
			FileUtil.createFile(file);
			recorder.setOutputFile(mFileName);
			recorder.prepare();
			recorder.start();
			thread_volume = new ObtainDecibelThread();
			thread_volume.start();
			thread_time = new TimeThread();
			thread_time.start();
		} catch (IOException e) {
			e.printStackTrace();
			// On failure the recorder is released and nulled, and neither thread is started, so a
			// later stopRecording skips it.
			recorder.release();
			recorder = null;
			Utils.showShortToast("录音失败");
		}

	}

	private void stopRecording() {
		if (thread_volume != null) {
			thread_volume.exit();
			thread_volume = null;
		}
		if (thread_time != null) {
			thread_time.exit();
			thread_time = null;
		}
		// This lock matches the one in ObtainDecibelThread, so getMaxAmplitude never runs on a
		// recorder being stopped or released.
		synchronized (this) {
			if (recorder != null) {
				try {
					recorder.stop();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				recorder.release();
				recorder = null;
			}
		}
	}

	private void cancelRecord() {
		// The showing check makes a second finish or cancel for the same gesture a no-op, for
		// example after the 30-second limit has already finished it.
		if (mDialog_record == null || !mDialog_record.isShowing()) {
			return;
		}
		stopRecording();
		mDialog_record.dismiss();
		Utils.showShortToast("取消录音");
		new File(mFileName).delete();
	}

	private void finishRecord() {
		if (mDialog_record == null || !mDialog_record.isShowing()) {
			return;
		}
		// The count is copied first because TimeThread.exit, called from stopRecording, resets
		// duration to 0.
		duration_temp = duration;
		stopRecording();
		mDialog_record.dismiss();
		if (System.currentTimeMillis() - startTime < MIN_INTERVAL_TIME) {
			Utils.showShortToast("时间太短,请重试");
			new File(mFileName).delete();
		} else {
			if (finishedListener != null) {
				finishedListener.onFinishedRecord(mFileName, duration_temp);
			}
			caches.clear();
		}
	}

	@SuppressLint("HandlerLeak")
	class ShowTimeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Ticks from a thread that has exited or been replaced no longer match thread_time and
			// are dropped.
			if (msg.obj != thread_time) {
				return;
			}
			duration++;
			// The 31st tick ends the recording. Seven seconds displays as "00：07" and twelve as
			// "00：12".
			if (duration > 30) {
				finishRecord();
			} else if (duration < 10) {
				tv_duration.setText("00：0" + duration);
			} else {
				tv_duration.setText("00：" + duration);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	class ShowTipsHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				tv_record_tip.setText("手指上滑 取消发送");
				tv_record_tip.setTextColor(getResources().getColor(R.color.white));
				break;
			case 2:
				tv_record_tip.setText("松开手指 取消发送");
				tv_record_tip.setTextColor(Color.RED);
				break;
			default:
				break;
			}
		}

	}

	static class ShowVolumeHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
		}
	}

	/**
	 * 计时线程类
	 */
	public class TimeThread extends Thread {

		private volatile boolean running_time = true;

		public void exit() {

			running_time = false;
			// Resetting the shared counter here prepares the next recording to start from zero.
			duration = 0;
		}

		@Override
		public void run() {
			while (running_time) {
				// A tick is posted only while a recorder exists; each tick carries this thread as
				// msg.obj so the handler can match it.
				if (null != recorder) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					timeHandler.obtainMessage(1, this).sendToTarget();
				}
			}
		}
	}

	/**
	 * 声音分贝大小
	 */
	private class ObtainDecibelThread extends Thread {
		private volatile boolean running = true;

		public void exit() {
			running = false;
		}

		@Override
		public void run() {
			while (running) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				int volume;
				synchronized (RecordButton.this) {
					// Both the recorder and the running flag are checked again under the lock,
					// because stopRecording may have run during the sleep.
					if (recorder == null || !running) {
						break;
					}
					volume = recorder.getMaxAmplitude();
				}
				if (volume != 0) {
					// x is 10·log10(amplitude): an amplitude of 1000 gives 30, which falls in
					// level 1 (26 to 31).
					int x = (int) (10 * Math.log(volume) / Math.log(10));
					if (x < 26) {
						volumeHandler.sendEmptyMessage(0);
					} else if (x < 32) {
						volumeHandler.sendEmptyMessage(1);
					} else if (x < 38) {
						volumeHandler.sendEmptyMessage(2);
					} else {
						volumeHandler.sendEmptyMessage(3);
					}
				}
			}
		}
	}

	public interface OnFinishedRecordListener {
		void onFinishedRecord(String audioPath, int secs);
	}
}
