/*
 * Shows a splash screen, checks the server for a newer client version, and then either offers an
 * update, runs a three-page first-run guide, or goes straight to MainActivity. onCreate records
 * the screen size and starts CheckVersionTask, which holds the splash for at least 1.5 seconds and
 * then either opens the update dialog or posts H_CODE_ADV to the handler. The handler is the
 * single place where background results reach the UI: download progress, download finish (hand the
 * APK to the system installer) and download failure (offer a retry or exit). The download thread
 * and the activity share isExit, which systemExit sets before killing the process.
 */
package cn.com.peltetix.wejoy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.biz.DataAccessManager;
import cn.com.peltetix.wejoy.biz.ProgressRefreshCallback;
import cn.com.peltetix.wejoy.biz.SystemManager;
import cn.com.peltetix.wejoy.http.ResponseResult;
import cn.com.peltetix.wejoy.utils.ACache;
import cn.com.peltetix.wejoy.utils.AppUtils;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.LogUtil;
import cn.com.peltetix.wejoy.utils.UserStateUtil;
import cn.com.peltetix.wejoy.view.AppDownloadDialog;
import cn.com.peltetix.wejoy.view.AppUpdateDialog;
import cn.com.peltetix.wejoy.vo.ClientVersion;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 引导页面
 */
@SuppressLint("HandlerLeak")
public class WelcomeActivity extends Activity implements OnClickListener {
	private static final String TAG = WelcomeActivity.class.getSimpleName();
	private RelativeLayout bg_full;
	private ImageView iv_bg1;
	private ViewPager viewPager;
	private int DELAY_TIME = 1000;
	private List<View> viewList;
	private View view1, view2, view3;
	private ImageView iv1, iv2, iv3;
	private Bundle b = null;
	private int type;
	/**
	 * Cleared in onDestroy.
	 */
	private HashMap<String, SoftReference<Bitmap>> caches = new HashMap<String, SoftReference<Bitmap>>();
	private String dataid = "";
	private boolean isIntroduce = false;
	/**
	 * Handler message code meaning the version check is over and no update is pending; it shares
	 * the handler's switch with the three public download codes, so all four values must stay
	 * distinct.
	 */
	private final int H_CODE_ADV = 1000;
	private ACache mCache;

	private AppDownloadDialog mAppDownloadDialog;

	private ClientVersion mVersionInfo;
	public static final int REFRESH_APK_DOWNLOAD_PROGRESS = 103;
	public static final int APK_DOWNLOAD_FINISH = 104;
	public static final int APK_DOWNLOAD_FAIL = 105;
	private Dialog sureDialog;// 提示消息对话框
	private LinearLayout layout_point;// 小点（轮播的）
	private RelativeLayout layout_start;// 马上体验层

	/**
	 * On the shown dialog, btn_sure restarts the APK download and any other button ends the
	 * process; the dialog is dismissed first in both cases.
	 */
	public void showErrorMessageDialog(String title, String context) {

		sureDialog = DialogHelper.sureMainDialog(WelcomeActivity.this, title, context, new OnClickListener() {

			@Override
			public void onClick(View v) {
				sureDialog.dismiss();
				if (v.getId() == R.id.btn_sure) {
					startDownload();
				} else {
					systemExit();
				}
			}
		});

	}

	/**
	 * 检查更新
	 */
	private void showAdv() {
		new CheckVersionTask().execute();
	}

	/**
	 * The download thread posts its Messages here so that dialog updates, installing and error
	 * dialogs all run on the UI thread.
	 */
	private Handler handler = new Handler() {
		WelcomeActivity act = WelcomeActivity.this;

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case REFRESH_APK_DOWNLOAD_PROGRESS:
				// The value is the raw position passed to the download callback, cast to int and
				// handed unchanged to the download dialog.
				int progress = msg.getData().getInt("apkFileDownloadProgress");
				LogUtil.d(TAG, "" + progress);
				mAppDownloadDialog.setProgress(progress);
				break;
			case APK_DOWNLOAD_FINISH:

				String path = msg.getData().getString("apkFilePath");
				LogUtil.d(TAG, path);
				install(path);
				break;
			case APK_DOWNLOAD_FAIL:
				showErrorMessageDialog(act.getString(R.string.dialog_title_reminder), "安装包下载失败,请重新下载。");

				break;
			case H_CODE_ADV:
				// On a normal launch this goes straight to MainActivity; on first run it hides the
				// splash layer and builds the guide pages in place, which needs findViews to have
				// filled bg_full and viewPager already.
				if (!UserStateUtil.getInstace().isFirstRun()) {
					goToMainActivity();

				} else {

					bg_full.setVisibility(View.GONE);
					initIntroducePage();
					initListener();
				}

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_welcome);
		// The screen size is stored in shared static fields, with the resolution as a
		// "widthxheight" string, for example 1080x1920.
		AppUtils.displayPoint = new Point();
		getWindowManager().getDefaultDisplay().getSize(AppUtils.displayPoint);
		AppUtils.MOBILE_RESOLUTION = AppUtils.displayPoint.x + "x" + AppUtils.displayPoint.y;

		// Order matters: views must exist and the intent extras must be read before the version
		// check can finish and touch them through the handler.
		findViews();
		init();
		showAdv();
	}

	private void goToMainActivity() {
		startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
		overridePendingTransition(R.anim.ani_right_in, R.anim.ani_left_out);
		finish();
	}

	/**
	 * 引导页面
	 */
	private void initIntroducePage() {
		LayoutInflater localLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layout_point = (LinearLayout) findViewById(R.id.layout_photo_tips);

		// Pages one and two inflate the same layout and differ only in their image; only the third
		// layout has the start button.
		view1 = localLayoutInflater.inflate(R.layout.layout_welcome1, null);
		view2 = localLayoutInflater.inflate(R.layout.layout_welcome1, null);
		view3 = localLayoutInflater.inflate(R.layout.layout_welcome2, null);
		iv1 = (ImageView) view1.findViewById(R.id.iv);
		iv2 = (ImageView) view2.findViewById(R.id.iv);
		iv3 = (ImageView) view3.findViewById(R.id.iv);
		layout_start = (RelativeLayout) view3.findViewById(R.id.layout_start);
		iv1.setImageResource(R.drawable.welcome1);
		iv2.setImageResource(R.drawable.welcome2);
		iv3.setImageResource(R.drawable.welcome3);

		viewList = new ArrayList<View>();
		viewList.add(view1);
		viewList.add(view2);
		viewList.add(view3);
		PagerAdapter pagerAdp = new PagerAdapter() {

			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}

			public CharSequence getPageTitle(int position) {
				return "";
			}

			@Override
			public Object instantiateItem(ViewGroup container, int arg1) {
				// The pages are built once and reused, so the adapter only attaches and detaches
				// them; isViewFromObject matches by identity because the returned key is the view
				// itself.
				container.addView(viewList.get(arg1));
				return viewList.get(arg1);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(viewList.get(position));
			}

			@Override
			public int getCount() {
				return viewList.size();
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

		};
		// The dots are created from viewList.size(), so viewList must be filled first, and they
		// must exist before drawPoint(0) marks the first one.
		initTipsImageView();
		viewPager.setAdapter(pagerAdp);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());

		drawPoint(0);

	}

	private void init() {

		mCache = ACache.get(this);
		b = getIntent().getExtras();
		if (b != null) {
			String str = b.getString("type");
			// A "help" type marks the activity as opened to replay the guide rather than as the
			// app launch.
			if (str != null && "help".equals(str)) {
				isIntroduce = true;
			}

		}
	}

	@Override
	public void onClick(View v) {
		// Starts MainActivity with the current type and dataid fields and isMessage set to false,
		// then closes this screen.
		Intent mainIntent = new Intent(WelcomeActivity.this, MainActivity.class);
		mainIntent.putExtra("type", type);
		mainIntent.putExtra("url", dataid);
		mainIntent.putExtra("isMessage", false);
		startActivity(mainIntent);
		finish();
	}

	private void findViews() {
		bg_full = (RelativeLayout) findViewById(R.id.layout_bg_full);
		iv_bg1 = (ImageView) findViewById(R.id.iv_bg1);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		iv_bg1.setImageResource(R.drawable.welcome_first);

	}

	private void initListener() {
		layout_start.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// In help mode the start button only closes this screen and returns to the caller;
				// otherwise it opens MainActivity.
				if (b != null) {
					String str = b.getString("type");
					if (str != null && "help".equals(str))
						WelcomeActivity.this.finish();
					else
						goToMainActivity();
				} else
					goToMainActivity();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Drops the bitmap cache and the view references built for the guide pages.
		caches.clear();
		if (view1 != null) {
			view1 = null;
		}
		if (view2 != null) {
			view2 = null;
		}
		bg_full = null;
		viewPager = null;
		viewList = null;
		iv1 = null;
		iv2 = null;
		iv3 = null;
		layout_start = null;
		mCache = null;
		super.onDestroy();
	}

	private final class GuidePageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			drawPoint(arg0);
		}
	}

	/**
	 * 退出系统
	 */

	public void systemExit() {
		isExit = true;
		this.finish();
		System.exit(0);;
	}

	private boolean isExit = false;

	/** 点击更新，启动安装包下载。 */
	private void startDownload() {
		// The download runs on a plain thread and reports back only through handler messages.
		new Thread() {
			public void run() {
				// 启动线程下载安装包。
				ResponseResult rr = SystemManager.getInstance().apkFileDownload(mVersionInfo.getDownloadUrl(), new ProgressRefreshCallback() {// 下载安装文件
					@Override
					public boolean refresh(long total, long position, long num) {
						Message msg = new Message();
						msg.what = REFRESH_APK_DOWNLOAD_PROGRESS;
						msg.getData().putInt("apkFileDownloadProgress", (int) position);
						handler.sendMessage(msg);
						// Returns isExit to the downloader on every progress step; this is false
						// until systemExit runs.
						return isExit;
					}
				});
				// 下载完毕通知应用切换到安装界面。
				Message msg = new Message();
				if (rr.issuccess()) {
					try {
						// Waits one second after a successful download before posting the finish
						// message.
						sleep(1 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					msg.what = APK_DOWNLOAD_FINISH;
					// On success the response text carries the saved file path.
					msg.getData().putString("apkFilePath", rr.getText());// Text保存的路径
					handler.sendMessage(msg);
				} else {
					msg.what = APK_DOWNLOAD_FAIL;
					handler.sendMessage(msg);
				}

			};
		}.start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the process rather than just closing the screen, including during a download.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			systemExit();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	/** 安装包download完毕，切换至系统安装程序。 * */
	public void install(String filePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Builds a file Uri with the APK MIME type so the system package installer opens it, then
		// this app exits.
		Uri uri = Uri.fromFile(new File(filePath));
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
		systemExit();
	}

	private void initTipsImageView() {
		// Adds one dot per guide page, 8 by 8 pixels with 10 pixels on each side, all starting in
		// the unselected style.
		for (int i = 0; i < viewList.size(); i++) {
			ImageView localImageView = new ImageView(this);
			localImageView.setBackgroundResource(R.drawable.d1);
			LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			localLayoutParams.leftMargin = 10;
			localLayoutParams.rightMargin = 10;
			localLayoutParams.width = 8;
			localLayoutParams.height = 8;
			layout_point.addView(localImageView, localLayoutParams);
		}
	}

	/**
	 * 小点
	 */
	public void drawPoint(int paramInt) {
		// Walks every dot: the one at paramInt gets d2 and the rest get d1. For example paramInt 1
		// with three dots gives d1, d2, d1; an index outside the range leaves every dot as d1.
		for (int i = 0;; i++) {
			if (i >= layout_point.getChildCount())
				return;
			if (paramInt == i) {
				layout_point.getChildAt(i).setBackgroundResource(R.drawable.d2);
				continue;
			}
			layout_point.getChildAt(i).setBackgroundResource(R.drawable.d1);
		}
	}

	private void showUpdateDialog() {
		final int updateType = mVersionInfo.getUpgradeType();
		AppUpdateDialog.show(WelcomeActivity.this, updateType, mVersionInfo.getRemark(), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// A which of 1 means the user accepted the update: a progress dialog opens, whose
				// button exits the app, and the download starts. Any other value declines it.
				if (1 == which) {
					mAppDownloadDialog = AppDownloadDialog.show(WelcomeActivity.this, mVersionInfo.getFileSize(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							systemExit();
						}
					});
					startDownload();
				} else {
					// 强制更新时拒绝则退出
					if (2 == updateType) {
						systemExit();
					} else {
						goToMainActivity();
					}
				}
			}
		});

	}

	class CheckVersionTask extends AsyncTask<String, Void, ResponseResult> {
		@Override
		protected ResponseResult doInBackground(String... params) {

			// The version check is timed so that the splash stays up for at least 1500 ms. For
			// example a check taking 400 ms is followed by a 1100 ms sleep, and one taking 2000 ms
			// gets no sleep.
			long startMillis = System.currentTimeMillis();
			ResponseResult responseResult = null;
			responseResult = DataAccessManager.getInstance().appVersionCheck();
			long endMillis = System.currentTimeMillis();
			long duration = endMillis - startMillis;
			if (duration < 1500) {
				try {
					Thread.sleep(1500 - duration);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return responseResult;
		}

		@Override
		protected void onPostExecute(ResponseResult result) {

			// A failed check is treated like "no update": the app goes on to the guide or the main
			// screen. Only a nonzero upgrade type shows the update dialog.
			if (result.issuccess()) {
				mVersionInfo = (ClientVersion) result.getObj();

				int updateType = mVersionInfo.getUpgradeType();
				if (updateType == 0) {
					handler.sendEmptyMessage(H_CODE_ADV);
				} else {
					showUpdateDialog();
				}
			} else {
				handler.sendEmptyMessage(H_CODE_ADV);
			}
		}

	}

}
