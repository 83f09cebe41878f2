/*
 * Shows a swipeable, full-screen pager of images whose paths and starting index come from the
 * launching intent's "bundle" extra. onCreate fills the adapter, adds a counter label to the
 * action bar and jumps to the chosen page. AdvAdapter builds one PhotoView page per path, loads
 * the image into it and registers this activity for taps. GuidePageChangeListener keeps pos and
 * the counter text in step with the page on screen.
 */
package cn.com.peltetix.wejoy.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.adapter.PagerAdapterBase;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.view.photoview.HackyViewPager;
import cn.com.peltetix.wejoy.view.photoview.PhotoView;
import cn.com.peltetix.wejoy.view.photoview.PhotoViewAttacher;

import java.util.List;

public class CircleDetailShowPhoto extends BaseActivity implements
		PhotoViewAttacher.OnViewTapListener {

	private HackyViewPager vp_photo;
	private AdvAdapter adapter;
	private TextView tv_photo_num;
	private List<String> list;
	/**
	 * Zero-based index of the page shown; starts from the "position" extra and is then updated on
	 * each page selection.
	 */
	private int pos;
	private boolean isFirstIn = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_detail_show_photo);
		initActionBar("图片预览");
		
		adapter = new AdvAdapter(this);
		vp_photo = (HackyViewPager) findViewById(R.id.vp_photo);
		vp_photo.setOnPageChangeListener(new GuidePageChangeListener());
		vp_photo.setAdapter(adapter);
		

		// 获取传递过来的路径列表和位置
		Bundle bundle = getIntent().getBundleExtra("bundle");
		
		list = bundle.getStringArrayList("image");
		pos = bundle.getInt("position", 0);
		// The list is handed to the adapter before setCurrentItem below, so the pager already has
		// pages to jump to.
		adapter.refreshToList(list);
		vp_photo.setOnPageChangeListener(new GuidePageChangeListener());
		
		tv_photo_num = new TextView(this);
		tv_photo_num.setTextColor(getResources().getColor(R.color.white));
		tv_photo_num.setTextSize(18f);
		// Wraps the counter text and places it at the right of the action bar, centred vertically.
		ActionBar.LayoutParams aLayoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER
						| Gravity.RIGHT);
		tv_photo_num.setLayoutParams(aLayoutParams);
		ab.setCustomView(tv_photo_num, aLayoutParams);
		ab.setDisplayShowCustomEnabled(true);
		
		vp_photo.setCurrentItem(pos);
		// The counter is one-based, so starting at pos 2 with five images gives "3/5".
		tv_photo_num.setText((pos + 1) + "/" + adapter.getCount());
	}

	private final class AdvAdapter extends PagerAdapterBase<String> {

		public AdvAdapter(Context context) {
			super(context);
		}

		/**
		 * Recycles the page's drawing-cache bitmap, if there is one, before removing its view from
		 * the pager.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// recycle the drawing cache bitmap of the page being removed
			PhotoView fDraweeView = (PhotoView) ((View) object)
					.findViewById(R.id.iv_user_photo);
			Bitmap previousbitmap = fDraweeView.getDrawingCache();
			if (previousbitmap != null && !previousbitmap.isRecycled()) {
				previousbitmap.recycle();
			}

			container.removeView((View) object);

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View layView = inflater.inflate(R.layout.item_pv_photo, null);
			PhotoView fDraweeView = (PhotoView) layView
					.findViewById(R.id.iv_user_photo);

			// The page view must be in the container before it is returned, because the pager only
			// tracks the returned object.
			container.addView(layView, 0);
			Bitmap previousbitmap = fDraweeView.getDrawingCache();
			if (previousbitmap != null && !previousbitmap.isRecycled()) {
				previousbitmap.recycle();
			}
			// Looks up this page's path through the adapter and hands it to the loader, which
			// fills the PhotoView.
			String imageUrl = getMyItem(position);
			ImageLoaderUtil.getInstance().displayBigImage(imageUrl, fDraweeView);

			fDraweeView.setOnViewTapListener(CircleDetailShowPhoto.this);

			return layView;
		}
	}

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// A swipe from the first page to the second sets pos to 1, so with four images the
			// label reads "2/4".
			pos = position;
			tv_photo_num.setText((pos + 1) + "/"
					+ adapter.getCount());

			if (isFirstIn) {
				isFirstIn = false;
			}

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	}

	@Override
	public void onViewTap(View view, float x, float y) {
	}

}
