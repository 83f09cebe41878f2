/*
 * Presents a full-screen popup for recording a voice clip by holding a button, or for playing,
 * deleting or replacing an existing one, and reports the outcome through UserAudioTalkListener.
 * showUserAudioTalk builds the view with the constructor that inflates the layout and creates the
 * handler. initUserAudioTalk then shows the popup, choosing recording mode for an empty url and
 * playback mode otherwise. While the button is held, a MediaRecorder runs and UpdateAudioThread
 * posts messages every 100 ms to MyHandler, which shows elapsed time and volume. The shared flag
 * isExitUpdateAudio stops that posting.
 */
package cn.com.peltetix.wejoy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Desc: (用户发音弹出框)
 */
public class CustomLinearLayout extends LinearLayout implements View.OnClickListener{
	
	// 录制更新的时间
	public static final int UPDATE_RECORDER_TIME = 1000;
	/**
	 * Created in the two-argument constructor; the one-argument constructor leaves it null.
	 */
	public MyHandler myHandler;
	/**
	 * Decides whether the left button records on touch (false) or acts as a re-record click
	 * (true).
	 */
	private boolean isHaveAudio = false;
	private String amrPath;
	private Context mContext;
	private PopupWindow mPopupWindow;
	
	private MediaPlayer mMediaPlayer;	
	private MediaRecorder mRecorder;
	private TextView audio_talk_level_second;
	private ImageView audio_talk_level;
	/**
	 * Start time of the current recording in milliseconds, used by both the release handling and
	 * MyHandler to compute whole elapsed seconds.
	 */
	private long curentTime;
	private TalkOnTouchListener talkOnTouchListener;
	
	/**
	 * Set true to end the UpdateAudioThread loop; cleared again on each press.
	 */
	private boolean isExitUpdateAudio = false;

	/**
	 * 1、弹出用户语音操作框（包含， 发音的操作界面， 以及有发音后的播放操作界面）
	 * @param context
	 */
	public static void showUserAudioTalk(Context context, final String url, final int second, final boolean flag, final UserAudioTalkListener listener){
		// The two-argument constructor is needed because it creates myHandler and sets mContext.
		// initPopupWindow casts mContext to Activity, so context must be an Activity.
		new CustomLinearLayout(context, 0).initUserAudioTalk(url, second, flag, listener);
		
	}

	
	/**
	 * 2、初始化界面数据,数据分为
	 * 	1、url,  用户语音的播放地址
	 * 	2、second, 用户语音播放时间
	 * 	3、flag, 为true时右边按钮为完成，否则为删除
	 */
	private void initUserAudioTalk(final String url, final int second, final boolean flag, final UserAudioTalkListener listener){
		
		// 1、弹出框
		initPopupWindow();
		
		// findViewById searches this layout, which the constructor inflated into itself. These two
		// views are registered so their clicks reach onClick, where only the close button acts.
		findViewById(R.id.dialog_cancel_linear).setOnClickListener(this);
		findViewById(R.id.layout).setOnClickListener(this);
		
		// 线
		final View line = findViewById(R.id.line);
		
		// 录音时长
		audio_talk_level_second = (TextView)findViewById(R.id.audio_talk_level_second);
		final TextView tv_talk_btn1 = (TextView)findViewById(R.id.user_audio_talk_btn1); //左
		final TextView tv_talk_btn2 = (TextView)findViewById(R.id.user_audio_talk_btn2); //右
		final ImageView iv_play_icon = (ImageView)findViewById(R.id.user_audio_talk_play_icon); 	// 播放按钮图片
		audio_talk_level = (ImageView)findViewById(R.id.audio_talk_level); //音量显示
		findViewById(R.id.user_audio_talk_close).setOnClickListener(this); //点击关闭
		// One player per popup; the dismiss listener below stops and releases it.
		mMediaPlayer = new MediaPlayer();
		
		// 录制音量按钮
		final View audio_talk_level_linear = findViewById(R.id.audio_talk_level_linear);
		// 播放布局
		final View user_audio_talk_play_linear = findViewById(R.id.user_audio_talk_play_linear);
		
		// 初始化数据
		if(TextUtils.isEmpty(url)){
			showAudioTalk(line, tv_talk_btn1, tv_talk_btn2, audio_talk_level_linear, user_audio_talk_play_linear);
			isHaveAudio = false;
		}else{
			showReAudtioTalk(line, tv_talk_btn1, tv_talk_btn2, audio_talk_level_linear, user_audio_talk_play_linear);
			TextView tv_second = (TextView)findViewById(R.id.user_audio_talk_play_second);
			tv_second.setText(second+"'");
			isHaveAudio = true;
		}
		
		// Runs after showReAudtioTalk so the flag decides the right button text, finish or delete,
		// overriding the text that method set.
		if(flag){
			tv_talk_btn2.setText(R.string.finish);
		}else{
			tv_talk_btn2.setText(R.string.delete);
		}
		
		// 右边按钮监听器
		tv_talk_btn2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reports the url and second that were passed in, not anything recorded in this
				// popup.
				if(flag){
					// 完成
					listener.onFinish(AudioType.FINISH, url, second);
				}else{
					// 删除
					listener.onFinish(AudioType.DELETE, url, second);
				}
				closePopupWindow();
			}
		});
		
		// 按住监听器
		talkOnTouchListener = new TalkOnTouchListener(listener);
		// onTouch consumes touches only while recording, so a tap on this button fires the click
		// listener below only when there is audio.
		tv_talk_btn1.setOnTouchListener(talkOnTouchListener);
		// Reached only in playback mode; closes the popup first, then asks the caller to
		// re-record, with no url and zero seconds.
		tv_talk_btn1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closePopupWindow();
				listener.onFinish(AudioType.RETALK, null, 0);
			}
		});
		
		// 播放按钮监听器
		user_audio_talk_play_linear.setOnClickListener(new PlayOnClickListener(iv_play_icon, url));
		
		
		// 窗口关闭时释放播放器
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// 当播放时，关闭
				if(mMediaPlayer!=null){
					// Also covers dismissals that bypass closePopupWindow, such as an outside
					// touch, so the player is released whichever way the window goes away.
					if(mMediaPlayer.isPlaying()){
						mMediaPlayer.stop();
					}
					mMediaPlayer.release();
				}
				
				// 释放窗口
				if(mPopupWindow != null){
					mPopupWindow = null;
				}
			}
		});
	}
	
	

	
	/**
	 * 录音时候
	 * @param line
	 * @param tv_talk_btn1
	 * @param tv_talk_btn2
	 * @param audio_talk_level_linear
	 * @param user_audio_talk_play_linear
	 */
	private void showAudioTalk(View line, TextView tv_talk_btn1, TextView tv_talk_btn2, View audio_talk_level_linear, View user_audio_talk_play_linear){
		audio_talk_level_linear.setVisibility(View.VISIBLE);
		user_audio_talk_play_linear.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
		tv_talk_btn2.setVisibility(View.GONE);
		tv_talk_btn1.setText(R.string.chatting_video_normal);
		tv_talk_btn1.setBackgroundResource(R.drawable.btn_dialog_format_center_selector);
	}
	
	/**
	 * 录音完毕
	 * @param line
	 * @param tv_talk_btn1
	 * @param tv_talk_btn2
	 * @param audio_talk_level_linear
	 * @param user_audio_talk_play_linear
	 */
	private void showReAudtioTalk(View line, TextView tv_talk_btn1, TextView tv_talk_btn2, View audio_talk_level_linear, View user_audio_talk_play_linear){
		audio_talk_level_linear.setVisibility(View.GONE);
		user_audio_talk_play_linear.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);
		tv_talk_btn2.setVisibility(View.VISIBLE);
		tv_talk_btn1.setText(R.string.user_audio_retalk);
		tv_talk_btn2.setText(R.string.delete);
		tv_talk_btn1.setBackgroundResource(R.drawable.btn_dialog_format_left_selector);
	}
	
	// 初始化弹出框
	private void initPopupWindow(){
		mPopupWindow = new PopupWindow(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setWindowLayoutMode(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// PopupWindow dismisses on outside touches and the back key only when a background
		// drawable is set.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		mPopupWindow.setAnimationStyle(R.style.anim_zoom);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Applies the animation, focus and touch settings made after showAtLocation to the window
		// already on screen.
		mPopupWindow.update();
	}
	
	/**
	 * Desc: (监听器)
	 */
	public interface UserAudioTalkListener{
		/**
		 * 语音操作结束时回调
		 * 
		 * @param type
		 * @param url
		 * @param second
		 */
		public void onFinish(AudioType type, String url, int second);
	}
	
	// 语音类型
	public enum AudioType {
		/** 1、完成 */
		FINISH, 
		/** 2、删除 */
		DELETE, 
		/** 3、更新 */
		UPDATE, 
		/** 4、重新录音 */
		RETALK, 
	}

	/**
	 * 左边按钮监听按钮
	 *
	 */
	class TalkOnTouchListener implements OnTouchListener{
		
		private UserAudioTalkListener listener;
		
		public TalkOnTouchListener(UserAudioTalkListener listener) {
			this.listener = listener;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// In playback mode the event is ignored and false is returned, letting the click
			// listener fire; in recording mode every event is consumed.
			if(!isHaveAudio){
				
				switch (event.getAction()) {
				// 按下
				case MotionEvent.ACTION_DOWN:
					// Cleared before the thread starts, because a previous release left it true
					// and would end the new loop at once.
					isExitUpdateAudio = false;
					// 开始记录
					startRecorderAudio(listener);
					// 启动刷新线程
					new UpdateAudioThread(event).start();
					break;
					
				// 抬起
				case MotionEvent.ACTION_UP:
					isExitUpdateAudio = true;
					// The recorder failed to start (and was released), so nothing was recorded.
					if(mRecorder == null){
						break;
					}
					stopRecorderAudio();
					
					// Whole seconds held, truncated: 2700 ms gives 2. 900 ms gives 0 and takes the
					// too-short branch, which deletes the partial file and shows a toast.
					int time = (int)((System.currentTimeMillis() - curentTime)/1000);
					if(time < 1){
						File f = new File(amrPath);
						if(f.exists()){
							f.delete();
							amrPath=null;
						}
						Utils.showShortToast("录音时间过短");
					}else{
						// Closing first sets isExitUpdateAudio and dismisses the popup before the
						// caller receives the file path and length.
						closePopupWindow();
						// 接口回调
						listener.onFinish(AudioType.UPDATE, amrPath, time);
					}
					
					break;
				
				default:
					break;
				}
			}
			return !isHaveAudio;
		}
		
	}
	
	/**
	 * 10、开启录音更新线程
	 *
	 */
	class UpdateAudioThread extends Thread{
		
		/**
		 * The ACTION_DOWN event is attached to every message so MyHandler can turn it into an
		 * ACTION_UP when the 30-second limit is hit.
		 */
		private MotionEvent event;
		
		
		public UpdateAudioThread(MotionEvent event){
			this.event = event;
		}
		
		@Override
		public void run() {
			// Posts about ten messages a second; each one refreshes the time and volume display on
			// the handler's thread.
			while (!isExitUpdateAudio) {
				Message msg = Message.obtain();
				msg.obj = event;
				msg.what = UPDATE_RECORDER_TIME;
				myHandler.sendMessage(msg);
				SystemClock.sleep(100);
			}
		}
	}	
	
	/**
	 * 4、开启录音
	 */
	public void startRecorderAudio(UserAudioTalkListener listener){
		// Stops and releases any recorder left from an earlier press so only one holds the
		// microphone.
		this.stopRecorderAudio();
		amrPath = Utils.getRecordFileNameAndPath();
		
		// 2、录制音频的具体方法： 每一步设置必须有顺序性和规范性
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);   	// 音频源
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); 	// 输出格式
		mRecorder.setOutputFile(amrPath); 							// 输出文件
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); 		// 音频编码
		mRecorder.setAudioSamplingRate(8000); 						// 音频采样率
		mRecorder.setAudioChannels(1); 								// 音频通道
		mRecorder.setAudioEncodingBitRate(32);						// 音频比特率
		// 30000 ms matches the 30-second cut-off that MyHandler enforces by simulating a release.
		mRecorder.setMaxDuration(30000);	
		mRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
			
			@Override
			public void onInfo(MediaRecorder mr, int what, int extra) {
			}
		});
		
		// If prepare or start throws, the error is logged, the recorder is released and no time
		// update is posted.
		try {
			mRecorder.prepare();
			mRecorder.start();
			curentTime = System.currentTimeMillis();
			Message msg = Message.obtain();
			msg.what = UPDATE_RECORDER_TIME;
			// The first time update comes after one second; later ones come from
			// UpdateAudioThread.
			myHandler.sendMessageDelayed(msg, 1000);
			
		} catch (Exception e) {
			e.printStackTrace();
			// Nulled so that the release branch in onTouch and the update in MyHandler both skip a
			// recorder that never started.
			mRecorder.release();
			mRecorder = null;
		}
	}
	
	/**
	 * 3、停止录音
	 */
	public void stopRecorderAudio(){
		// stop() can throw when no audio was captured; the exception is only logged, and the
		// recorder is released either way.
		try {
			if(mRecorder != null){
				mRecorder.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Release runs even when stop threw, so the recorder is freed and mRecorder becomes null.
		if(mRecorder != null){
			mRecorder.release();
			mRecorder = null;
		}
	}
	
	
	
	/**
	 * 8、播放按钮监听器
	 *
	 */
	class PlayOnClickListener implements OnClickListener{

		ImageView iv_play_icon;
		String url;
		
		public PlayOnClickListener(ImageView iv_play_icon, String url) {
			this.iv_play_icon = iv_play_icon;
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			iv_play_icon.setImageResource(R.drawable.anim_user_audio_talk_dialog);
			final AnimationDrawable anim = (AnimationDrawable) iv_play_icon.getDrawable();
			// A tap during playback stops it and restores the idle icon. The code below then
			// starts the clip again from the beginning.
			if(mMediaPlayer.isPlaying()){
				mMediaPlayer.stop();
				anim.stop();
//				播放结束，界面图标不显示
				iv_play_icon.clearAnimation();
				//播放结束，显示原始图片
				iv_play_icon.setImageResource(R.drawable.anim_audil_talk_dialog_icon_3);
			}
			
			
			try {
				// reset returns the player to idle, which setDataSource needs whether the player
				// was stopped, completed or fresh.
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(url);
				// Preparation is asynchronous, so the animation and playback start in onPrepared
				// rather than here.
				mMediaPlayer.prepareAsync();
//				播放开始
				mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					
					@Override
					public void onPrepared(MediaPlayer mp) {
						anim.start();
						anim.setOneShot(false);
						mp.start();
					}
				});
				
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						// Resetting on completion leaves the player idle, ready for the next tap.
						mp.reset();
						
						anim.stop();
//						播放结束，界面图标不显示
						 iv_play_icon.clearAnimation();
						 
//						播放结束，显示原始图片
						iv_play_icon.setImageResource(R.drawable.anim_audil_talk_dialog_icon_3);
					}
				});
				
				
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	/**
	 * 11、刷新录音时间和音量
	 *
	 */
	static class MyHandler extends Handler{
		
		/**
		 * A weak reference, so queued messages do not keep the view alive after the popup is gone;
		 * messages for a collected view are dropped.
		 */
		WeakReference<CustomLinearLayout> entry;
		
		public MyHandler(CustomLinearLayout entry) {
			this.entry = new WeakReference<CustomLinearLayout>(entry);
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case UPDATE_RECORDER_TIME:
				CustomLinearLayout v = entry.get();
				if(v != null){
					if (v.mRecorder != null) {
						
						int time = (int)((System.currentTimeMillis() - v.curentTime)/1000);
						v.audio_talk_level_second.setText(time+"/30'");
						// At 30 s the stored ACTION_DOWN is rewritten as ACTION_UP and fed to the
						// touch listener. That stops recording and reports the clip exactly as a
						// real release would.
						if(time >= 30){
							MotionEvent motionevent = (MotionEvent) msg.obj;
							motionevent.setAction(MotionEvent.ACTION_UP);
							v.isExitUpdateAudio = true;
							v.talkOnTouchListener.onTouch(null, motionevent);
							break;
						}
						
						// getMaxAmplitude gives the peak since the previous call, which is mapped
						// to image levels 0 to 8. For example, 5000 falls in the 3200 to 7000 band
						// and selects level 3.
						int ratio = v.mRecorder.getMaxAmplitude();
						int level = 0;

						if (ratio < 400) {
							level = 0;
						}else if (ratio >= 400 && ratio < 800) {
							level = 1;
						}else if (ratio >= 800 && ratio < 3200) {
							level = 2;
						}else if (ratio >= 3200 && ratio < 7000) {
							level = 3;
						}else if (ratio >= 7000 && ratio < 14000) {
							level = 4;
						}else if (ratio >= 14000 && ratio < 20000) {
							level = 5;
						}else if (ratio >= 20000 && ratio < 24000) {
							level = 6;
						}else if (ratio >= 24000 && ratio < 28000) {
							level = 7;
						}else {
							level = 8;
						}
						
						v.audio_talk_level.setImageLevel(level);
						
					}
				}
				
				break;
			}
		}

	}
	
	
	
	
	/**
	 * 11、关闭退出框
	 */
	@Override
	public void onClick(View v) {
		// Only the close button acts; the other registered views land in default and do nothing.
		switch (v.getId()) {
		case R.id.user_audio_talk_close:
			closePopupWindow();
			break;

		default:
			break;
		}
	}
	
	private void closePopupWindow(){
		if(mPopupWindow != null){
			// Setting the flag before dismissing stops the updater's message loop; nulling the
			// field makes repeat calls no-ops.
			isExitUpdateAudio = true;
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}
	
	
	
	public CustomLinearLayout(Context context) {
		super(context);
	}

	/**
	 * Only this constructor sets mContext and myHandler, which showUserAudioTalk and the recording
	 * path rely on.
	 */
	public CustomLinearLayout(Context context, Integer resid) {
		super(context);
		mContext = context;
		myHandler = new MyHandler(this);
		inflate(context, R.layout.dialog_user_audio_talk, this);
	}
	
	
	
	

}
