/*
 * Shared base for the app's screens. It locks orientation to portrait and fetches the input method
 * manager. After each setContentView it looks up an optional tips bar that subclasses can show or
 * hide. It also sets up the support action bar or a toolbar, and lazily attaches a loading view to
 * an optional container. On resume and pause it notifies every handler in a static list shared by
 * all instances. The tips and loading helpers do nothing when the current layout lacks the
 * matching views, so subclasses must call setContentView before using them.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.popup.LoadingView;

import com.alibaba.fastjson.JSON;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

/** 
 * @Description  基类Activiy
 * @Project    wejoy 
 * @Package   cn.com.peltetix.wejoy.activity
 *  
 */
public class BaseActivity extends AppCompatActivity {
	protected ActionBar ab;
	protected HashMap<String,SoftReference<Bitmap>> caches = new HashMap<String,SoftReference<Bitmap>>();
	private InputMethodManager imm;//软键盘管理器
	private RelativeLayout layout_tips_view;//提示栏
	private TextView tv_tips_view;//提示文本
	/**
	 * Static, so handlers in this list are notified by whichever subclass instance resumes or
	 * pauses, not only the one that added them; nothing in this class removes entries.
	 */
	public static ArrayList<BackPressHandler> mListeners=new ArrayList<BackPressHandler>();//通用处理后退操作管理器
	public static interface BackPressHandler{
		public void activityOnResume(); 
		public void activityOnPause();
	}
	protected RelativeLayout view_container;
	private LoadingView viewLoading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched once here; hideKeyboard and hideSoftKeyboard dereference it, so they must not
		// run before onCreate.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Looked up right after inflation; a layout without these ids leaves the fields null,
		// which turns showTipsLayout and hideTipsLayout into no-ops.
		layout_tips_view=(RelativeLayout) findViewById(R.id.layout_tips_view);
		tv_tips_view=(TextView) findViewById(R.id.tv_tips_view);
	}


	/**
	 * 隐藏软键盘
	 */
	protected void hideKeyboard(){
		// Skips the toggle when the input method manager does not report itself active.
		if(imm.isActive()){
			imm.toggleSoftInput(1, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 隐藏软键盘
	 */
	public void hideSoftKeyboard(EditText view) {
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	/**
	 * 显示提示文本
	 * @param content
	 */
	protected void showTipsLayout(String content){
		if(layout_tips_view!=null){
			tv_tips_view.setText(content);
			layout_tips_view.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 隐藏提示文本
	 */
	protected void hideTipsLayout(){
		if(layout_tips_view!=null){
			layout_tips_view.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Handlers are called in list order, after the framework's own resume work has run.
		if(mListeners.size() > 0){
		    for(BackPressHandler lis : mListeners){
		    	lis.activityOnResume();
		    }
		}
	}
	
	public ActionBar getAb() {
		return ab;
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(mListeners.size() > 0){
		    for(BackPressHandler lis : mListeners){
		    	lis.activityOnPause();
		    }
		}
	}

	/**
	 * Needs a support action bar from the activity theme; the up button enabled here is handled in
	 * onOptionsItemSelected, which finishes the activity.
	 */
	public void initActionBar(String title) {
		ab = getSupportActionBar();
		ab.setSplitBackgroundDrawable(null);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_actionbar));
		ab.setDisplayUseLogoEnabled(false);
		ab.setDisplayShowHomeEnabled(false);
		ab.setTitle(title);
	}	
	
	/**
	 * 初始化新的toolbar
	 * @param title
	 */
	public void initToolBar(String title){
		// The current layout must contain R.id.toolbar; it becomes the support action bar, so ab
		// afterwards refers to the toolbar-backed bar.
		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setBackgroundColor(getResources().getColor(R.color.red_bg));
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)
		mToolbar.setClipToPadding(true);
		setSupportActionBar(mToolbar);
		ab = getSupportActionBar();
		ab.setSplitBackgroundDrawable(null);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayUseLogoEnabled(false);
		ab.setDisplayShowHomeEnabled(false);
		ab.setTitle(title);
	}
	
	public void initToolBar(String title,final boolean trans){
		// The translucent status flag is added before the toolbar is set up and is never cleared
		// here.
		if(trans){
			getWindow().addFlags(
             WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		initToolBar(title);
	}
	
	protected void overridePendingTransition() {
		overridePendingTransition(R.anim.home_fade, R.anim.home_hold);
	}
	
	/**
	 * hide LoadingTips
	 */
	public void hideLoadingTips()
	{
		// viewLoading is only created by setLoadingTips, so this does nothing until that method
		// has run and found a container.
		if(viewLoading!=null){
			viewLoading.showState(0, null);
			view_container.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Set LoadingTips
	 */
	public void setLoadingTips(){
		// Double-checked under the activity's lock so the LoadingView is created and added to the
		// container only once; later calls just make the container visible again.
		if(view_container==null){
			synchronized (this) {
				if(view_container==null){
					view_container=(RelativeLayout) findViewById(R.id.view_container);
					if(view_container!=null){
						viewLoading=new LoadingView(this);
						view_container.addView(viewLoading);
						
					}
				}
			}
		}
		if(view_container!=null){
			view_container.setVisibility(View.VISIBLE);
			viewLoading.showState(1, null);
		}
	}
    /**
     * Reset  LoadingTips
     * @param tx 提示文本
     */
	public void setLoadingTips(String tx){
		if(view_container==null){
			synchronized (this) {
				if(view_container==null){
					view_container=(RelativeLayout) findViewById(R.id.view_container);
					if(view_container!=null){
						viewLoading=new LoadingView(this);
						// The text is applied only when the view is first created; on later calls
						// tx is ignored and the earlier text remains.
						viewLoading.setText(tx);
						view_container.addView(viewLoading);
						
					}
				}
			}
		}
		if(view_container!=null){
			view_container.setVisibility(View.VISIBLE);
			viewLoading.showState(1, null);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, so no selection falls through to other handlers; only the
		// home/up item closes the screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
		} 
		return true;
	}
	
	
	/**
	 * 创建一个Json字符串
	 * @param value
	 * @return
	 */
	public static String createJsonString(Object value) {
		String alibabaJson =JSON.toJSONString(value);
		return alibabaJson;
	}


	public void showFliterWindow(){
		
		
	}
	/**
	 * 判断是否为ARMEABI 
	 * @return
	 * true 为ARMEABI  false为x86
	 */
	public boolean isArmeabi(){
       // Returns false only when Build.CPU_ABI equals x86, ignoring case; any other ABI string
       // gives true.
       return Build.CPU_ABI.equalsIgnoreCase("x86") ? false :true;
	}
	/**
	 * 获取状态栏高度
	 * 
	 * @return
	 */
	public int getStatusBarHeight() {
		int result = 0;
		try {
			// Looks up the platform's status_bar_height dimension by name; if the id is 0 or the
			// lookup throws, the method returns 0.
			int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = getResources().getDimensionPixelSize(resourceId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
}
