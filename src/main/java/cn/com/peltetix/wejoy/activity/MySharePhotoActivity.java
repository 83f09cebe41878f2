/*
 * Pages full-screen through album images parsed from a JSON intent extra, starting at the index
 * given in the intent. A text view in the action bar shows position/total and is updated on each
 * page change. The type extra, default 1, picks the mode. Type 0 hides the action bar, shows dot
 * indicators when there is more than one image, and closes on a tap. Type 1 shows a menu button
 * that, after confirmation, removes the current image, returns the shortened list as JSON in the
 * result, and then either rebuilds the pager or finishes when no images remain.
 */
package cn.com.peltetix.wejoy.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.PagerAdapterBase;
import cn.com.peltetix.wejoy.utils.DialogHelper;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.JsonUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.view.photoview.HackyViewPager;
import cn.com.peltetix.wejoy.view.photoview.PhotoView;
import cn.com.peltetix.wejoy.view.photoview.PhotoViewAttacher;
import cn.com.peltetix.wejoy.vo.Album;

import java.util.List;

public class MySharePhotoActivity extends BaseActivity implements PhotoViewAttacher.OnViewTapListener{
	
	private boolean isFirstIn;
	private AdvAdapter adapter;
	private LinearLayout layout_point;
	/**
	 * Index of the shown image, kept current by onPageSelected and used by delete to choose which
	 * entry to remove.
	 */
	private int pos;
	private List<Album> listData;
	private HackyViewPager vp_photo;
	private TextView tv_photo_num;
	private Dialog sureDialog;
	private  int type;
	private String title = "";

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		title = getIntent().getStringExtra("title");
		if(StringHelper.isEmpty(title)){
			title = "图片浏览";
		}
		setContentView(R.layout.activity_photo);
		initActionBar(title);

		// Start index, default 0; the counter shows pos+1 over the list size, e.g. pos 2 of 5
		// images reads 3/5.
		pos = getIntent().getIntExtra("postion", 0);
		
		type = getIntent().getIntExtra("type", 1);
		
		// This list backs both the pager and the dots, and delete changes it in place.
		listData = JsonUtil.parseList(getIntent().getStringExtra("json"), Album.class);

		tv_photo_num = new TextView(this);
		tv_photo_num.setPadding(tv_photo_num.getPaddingLeft(),
				tv_photo_num.getPaddingTop(), 5,
				tv_photo_num.getPaddingBottom());
		tv_photo_num.setTextColor(getResources().getColor(R.color.white));
		tv_photo_num.setTextSize(18);
		tv_photo_num.setText((pos+1) + "/" + listData.size());
		ActionBar.LayoutParams aLayoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		tv_photo_num.setLayoutParams(aLayoutParams);
		ab.setCustomView(tv_photo_num, aLayoutParams);
		ab.setDisplayShowCustomEnabled(true);
		
		if(type == 0){
			ab.hide();
		}

		initViewPager();

		// layout_point is only looked up in initViewPager, so the dots must be built after it.
		if(type == 0){
			if (listData.size() > 1) {
				initTipsImageView();
				drawPoint(pos);
				layout_point.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Adds one 8x8 dot with 10-unit side margins per image, all in the unselected d1 look.
	 */
	private void initTipsImageView() {
		for (int i = 0; i < listData.size(); i++) {

			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(R.drawable.d1);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;

			layout_point.addView(imageView, layoutParams);
		}
	}

	/**
	 * Gives only the child at arg0 the d2 look and all others d1; an index outside the range
	 * leaves every dot as d1.
	 */
	public void drawPoint(int arg0) {

		for (int i = 0; i < layout_point.getChildCount(); i++) {
			if (arg0 == i) {
				layout_point.getChildAt(i)
						.setBackgroundResource(R.drawable.d2);
			} else {
				layout_point.getChildAt(i)
						.setBackgroundResource(R.drawable.d1);
			}
		}
	}

	/**
	 * Also runs after each delete, replacing the adapter with a new one fed the current list. The
	 * counter reads getCurrentItem, so it shows the page the pager really selected, e.g. after the
	 * last of 3 images is deleted the pager moves to the last of the 2 left.
	 */
	private void initViewPager() {
		adapter = new AdvAdapter(this);
		layout_point = (LinearLayout) findViewById(R.id.layout_point);
		vp_photo = (HackyViewPager) findViewById(R.id.vp_photo);
		vp_photo.setAdapter(adapter);
		vp_photo.setOnPageChangeListener(new GuidePageChangeListener());
		adapter.refreshToList(listData);
		vp_photo.setCurrentItem(pos);
		tv_photo_num.setText((vp_photo.getCurrentItem()+1) + "/" + adapter.getCount());
		
		vp_photo.setOnPageChangeListener(new GuidePageChangeListener()); 
 
	}

	private final class GuidePageChangeListener implements
			ViewPager.OnPageChangeListener {

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Keeps pos, the counter and, in mode 0 with several images, the dots in step with the
		 * visible page.
		 */
		public void onPageSelected(int arg0) {
			pos = arg0;
			tv_photo_num.setText((arg0+1) + "/" + adapter.getCount());
			
			if(type == 0){
				if (listData.size() > 1) {
					drawPoint(pos);
				}
			}

			if (isFirstIn) {
			
				isFirstIn = false;
			}

		}

		public void onPageScrollStateChanged(int arg0) {

		}
	}

	private final class AdvAdapter extends PagerAdapterBase<Album> {

		public AdvAdapter(Context context) {
			super(context);
		}

		@SuppressWarnings("deprecation")
		public void destroyItem(ViewGroup container, int position, Object object) {
			PhotoView photoView = (PhotoView)(container.findViewById(R.id.iv_user_photo));
			Bitmap previousbitmap =photoView.getDrawingCache();
			if (previousbitmap!= null && !previousbitmap.isRecycled()) {  
				previousbitmap.recycle();  
				}  
			container.removeView((View) object);
		}

		@SuppressWarnings("deprecation")
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page is a new inflated layout whose photo view loads the album image at that
			// position and sends taps to onViewTap.
			View layView = inflater.inflate(R.layout.item_pv_photo, null);
			PhotoView photoView = (PhotoView)(layView.findViewById(R.id.iv_user_photo));

			container.addView(layView, 0);
			
			Bitmap previousbitmap =photoView.getDrawingCache();
			if (previousbitmap!= null && !previousbitmap.isRecycled()) {  
				previousbitmap.recycle();  
				}  
			
			Album item = getMyItem(position);
			ImageLoaderUtil.getInstance().displayBigImage(
					ImageLoaderUtil.getImageUrl(item.getImageUrl()), photoView);
			
			photoView.setOnViewTapListener(MySharePhotoActivity.this);
			
			return layView;
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is only inflated in type 1, so findItem would return null in other modes; the
		// guard avoids using it there.
		if(type == 1){
			MenuItem add = menu.findItem(R.id.menu_option1);
			add.setIcon(R.drawable.mm_title_remove);
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		
		if (item.getItemId() == R.id.menu_option1) {
			sureDialog = DialogHelper.sureMainDialog(this, "提示",
					"确认删除当前图片吗？", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The dialog closes on either button; only the confirm button deletes.
							sureDialog.dismiss();
							if (v.getId() == R.id.btn_sure) {
								// E.g. with 3 images on index 1, two remain and the result carries
								// those two.
								listData.remove(pos);
								String json = JsonUtil.toJSONString(listData);
								Intent intent = new Intent();
								// Starts from the launching extras so their other keys go back
								// unchanged, with only json replaced.
								Bundle b = getIntent().getExtras();
								b.putString("json", json);
								intent.putExtras(b);
								// The result is set before either finishing or rebuilding, so the
								// caller gets the shortened list even if further deletes follow.
								setResult(RESULT_OK, intent);
								if (listData.size() == 0) {
									finish();
								} else {
									initViewPager();
								}
							}
						}
					});
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Only type 1 gets the delete menu, so the delete path never runs in type 0, where the
		// dots are shown and never rebuilt.
		if(type == 1){
			getMenuInflater().inflate(R.menu.menu_onebutton, menu);
		}
		return true;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		// In type 0 a tap on the photo closes the viewer.
		if(type == 0){
			finish();
		}else{
			if(ab.isShowing()){
			}else{
			}
		}
	}
}
