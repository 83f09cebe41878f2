/*
 * Banner widget that pages through images loaded from URLs in a ViewPager, with a row of indicator
 * views marking the current page. setImageResources builds one indicator per URL and installs an
 * adapter reporting Integer.MAX_VALUE pages, so each pager position is mapped back to a URL or
 * indicator modulo the list size. With auto-cycle on, a task posted to mHandler moves one page
 * forward after 3000 ms. Touches remove the pending task, and a finger lift or the pager coming to
 * rest calls start to post it again.
 */
package cn.com.peltetix.wejoy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.peltetix.wejoy.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部广告栏控件
 * 
 */
public class ImageCycleView extends LinearLayout {
	private ViewPager mAdvPager = null;
	private ImageCycleAdapter mAdvAdapter;
	private ViewGroup mGroup;
	private ImageView mImageView = null;
	private ImageView[] mImageViews = null;
	private Context mContext;
	public int stype = 1; // 指示点样式，1 为圆点，其他为方形
	public boolean isAutoCycle = false;

	private boolean isStop;

	private Handler mHandler = new Handler();

	private Runnable mImageTimerTask = new Runnable() {
		@Override
		public void run() {
			if (mImageViews != null) {
				// The index only grows; the adapter and onPageSelected wrap it with modulo.
				mAdvPager.setCurrentItem(mAdvPager.getCurrentItem() + 1);
				if (!isStop && isAutoCycle) {
					mHandler.postDelayed(mImageTimerTask, 3000);
				}
			}
		}
	};

	public ImageCycleView(Context context) {
		super(context);
	}

	@SuppressLint("Recycle")
	public ImageCycleView(Context context, AttributeSet attrs) {
		// Inflates view_image_cycle into this layout and looks up the pager and indicator group,
		// which setImageResources and the timer depend on.
		super(context, attrs);
		mContext = context;

		LayoutInflater.from(context)
				.inflate(R.layout.view_image_cycle, this);
		mAdvPager = (ViewPager) findViewById(R.id.adv_pager);
		mAdvPager.setOnPageChangeListener(new GuidePageChangeListener());
		mGroup = (ViewGroup) findViewById(R.id.viewGroup);
	}
	public void setAutoCycle(boolean isAuroCycle){
		this.isAutoCycle = isAuroCycle;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any action other than ACTION_UP removes the pending step, so the banner holds still
		// under the finger, and ACTION_UP posts it again. The event always continues to super.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (isAutoCycle) {
				start();
			}
		} else {
			if (isAutoCycle) {
				stop();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 装填图片数据
	 * 
	 * @param imageUrlList
	 * @param imageCycleViewListener
	 *            图片点击监听
	 * @param stype
	 *            指示点样式，1 为圆点，其他为方形
	 */
	public void setImageResources(List<String> imageUrlList,
			ImageCycleViewListener imageCycleViewListener, int stype) {
		setImageResources(imageUrlList, imageCycleViewListener, stype,
				ImageView.ScaleType.FIT_XY);
	}

	/**
	 * 装填图片数据
	 * 
	 * @param imageUrlList
	 * @param imageCycleViewListener
	 * @param stype
	 *            指示点样式，1 为圆点，其他为方形
	 * @param scaleType
	 */
	public void setImageResources(List<String> imageUrlList,
			ImageCycleViewListener imageCycleViewListener, int stype,
			ImageView.ScaleType scaleType) {

		this.stype = stype;
		// 清除所有子视图
		mGroup.removeAllViews();
		// 图片广告数量
		final int imageCount = imageUrlList.size();
		// One indicator is made per URL, and an empty list leaves none. The array is replaced on
		// each call, so old indicators are dropped along with the views removed above.
		mImageViews = new ImageView[imageCount];
		for (int i = 0; i < imageCount; i++) {
			mImageView = new ImageView(mContext);
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lParams.leftMargin = 30;
			// Indicators always use FIT_XY; the scaleType argument only reaches the page images,
			// through the adapter.
			mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			mImageView.setLayoutParams(lParams);
			mImageViews[i] = mImageView;
			if (i == 0) {
				if (this.stype == 1) { // 当this.stype为1显示圆点高亮效果，否则显示方形背景
					mImageViews[i]
							.setBackgroundResource(R.drawable.view_image_cycle_banner_dian_focus);
				} else {
					mImageViews[i]
							.setBackgroundResource(R.drawable.shape_big_image_selected);
				}
			} else {
				if (this.stype == 1) { // 当this.stype为1显示圆点高亮效果，否则显示方形背景
					mImageViews[i]
							.setBackgroundResource(R.drawable.view_image_cycle_banner_dian_blur);
				} else {
					mImageViews[i]
							.setBackgroundResource(R.drawable.shape_big_image_normal);
				}
			}
			// With a single image no indicator row is shown: the loop then runs once, so the group
			// ends empty.
			if(mImageViews.length==1){
				mGroup.removeAllViews();
			}else{
				mGroup.addView(mImageViews[i]);
			}
			
		}

		// A new adapter with its own empty view cache is built on each call and replaces the
		// previous one on the pager.
		mAdvAdapter = new ImageCycleAdapter(mContext, imageUrlList,
				imageCycleViewListener, scaleType);
		mAdvPager.setAdapter(mAdvAdapter);
	}

	/** 开始轮播 */
	public void startImageCycle() {
		start();
	}

	/** 暂停轮播--用于节省资源 */
	public void pushImageCycle() {
		stop();
	}

	public void start() {
		// Clearing first means repeated calls leave at most one pending step instead of stacking
		// posts.
		stop();
		if (isAutoCycle) {
			mHandler.postDelayed(mImageTimerTask, 3000);
		}
	}

	/** 停止轮播--用于节省资源 */
	public void stop() {
		isStop = true;
		mHandler.removeCallbacks(mImageTimerTask);
	}

	private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// 0 and 1 are ViewPager's idle and dragging states. Reaching idle, whether after a
			// swipe or an automatic advance, calls start to post the next step.
			if (state == 0) {// viewpager停止翻页
				start(); // 开始滚动
			}
			if (state == 1) {// 正在翻页
				// While dragging, the parent is told not to intercept, so the horizontal swipe
				// stays with the pager.
				getParent().requestDisallowInterceptTouchEvent(true);// 阻止父控件拦截触摸事件
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			// Maps the endless position onto an indicator, so position 7 with 3 images gives 2.
			// That indicator is highlighted and the rest dimmed.
			int newIndex = index % mImageViews.length;
			if (stype == 1) { // 当this.stype为1显示圆点高亮效果，否则显示方形背景
				mImageViews[newIndex]
						.setBackgroundResource(R.drawable.view_image_cycle_banner_dian_focus);
			} else {
				mImageViews[newIndex]
						.setBackgroundResource(R.drawable.shape_big_image_selected);
			}
			for (int i = 0; i < mImageViews.length; i++) {
				if (newIndex != i) {
					if (stype == 1) { // 当this.stype为1显示圆点高亮效果，否则显示方形背景
						mImageViews[i]
								.setBackgroundResource(R.drawable.view_image_cycle_banner_dian_blur);
					} else {
						mImageViews[i]
								.setBackgroundResource(R.drawable.shape_big_image_normal);
					}
				}
			}
		}
	}

	/**
	 * 轮播控件的监听事件
	 * 
	 */
	public interface ImageCycleViewListener {
		/** 单击图片事件 */
		public void onImageClick(int position, View imageView);
	}

	/**
	 * 轮播图片适配器
	 * 
	 */
	private class ImageCycleAdapter extends PagerAdapter {
		/** 图片视图缓存列表 */
		private List<ImageView> mImageViewCacheList;

		/** 图片资源列表 */
		private List<String> mAdList = new ArrayList<String>();

		/** 广告图片点击监听器 */
		private ImageCycleViewListener mImageCycleViewListener;

		private Context mContext;
		private ImageView.ScaleType mScaleType;

		public ImageCycleAdapter(Context context, List<String> adList,
				ImageCycleViewListener imageCycleViewListener,
				ImageView.ScaleType scaleType) {
			mContext = context;
			mAdList = adList;
			mImageCycleViewListener = imageCycleViewListener;
			mImageViewCacheList = new ArrayList<ImageView>();
			mScaleType = scaleType;
		}

		@Override
		public int getCount() {
			// The count is reported as effectively endless so the user can keep swiping forward.
			// Positions are reduced modulo the URL count wherever they are used, so position 5
			// with 3 URLs loads URL index 2.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			String imageUrl = mAdList.get(position % mAdList.size());

			ImageView imageView = null;
			// Reuses a view handed back by destroyItem when one is cached; only new views get
			// layout params and the scale type.
			if (mImageViewCacheList.isEmpty()) {
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				imageView.setScaleType(mScaleType);
			} else {
				imageView = mImageViewCacheList.remove(0);
			}
			// 设置图片点击监听
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each instantiation sets a new listener, so a recycled view reports its
					// current page, wrapped to 0..size-1.
					mImageCycleViewListener.onImageClick(position
							% mAdList.size(), v);
				}
			});

			imageView.setTag(imageUrl);
			container.addView(imageView);
			// Placeholders cover loading, empty URL and failure, and loaded bitmaps are kept in
			// both the memory and disk caches.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.invite_detail_default)
					.showImageForEmptyUri(R.drawable.invite_detail_default)
					.showImageOnFail(R.drawable.invite_detail_default)
					.cacheInMemory(true).cacheOnDisc(true).build();
			ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView view = (ImageView) object;
			// The page view goes into the cache for the next instantiateItem instead of being
			// discarded.
			mAdvPager.removeView(view);
			mImageViewCacheList.add(view);
		}

	}
}
