/*
 * Lazily created singleton that builds three option sets once, for avatars, posters and large
 * photos. It forwards display and load requests to the Universal Image Loader singleton, which has
 * to be initialised with a configuration before these calls. getImageUrl turns a file path into a
 * URI that loader accepts.
 */
package cn.com.peltetix.wejoy.utils;

import android.widget.ImageView;

import cn.com.peltetix.wejoy.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtil {

	/**
	 * volatile so a thread that sees a non-null reference in the unlocked first check also sees a
	 * fully constructed object.
	 */
	private static volatile ImageLoaderUtil instance;
	 
	private DisplayImageOptions headOptions;
	
	private DisplayImageOptions movieOptions;
	private DisplayImageOptions bigPhotoOptions;
	
	public static ImageLoaderUtil getInstance(){
		if(instance==null){
			// The second null check inside the lock stops two threads that both passed the first
			// check from each creating an instance. The lock object only serves as a shared
			// monitor.
			synchronized (ImageLoader.class) {
				 if(instance==null){
					 instance = new  ImageLoaderUtil();
				 }
			}
			
		}
		return instance;
	}

	/**
	 * Options are built once here and shared by every display call.
	 */
	private ImageLoaderUtil() {
		super();
		this.headOptions = getHeadDisplayImageOptions();
		this.bigPhotoOptions = bigPhotoOptions();
		this.movieOptions = getMovieDisplayImageOptions();
	}

	
	
	private DisplayImageOptions getHeadDisplayImageOptions(){
		return new DisplayImageOptions.Builder()
		 	.showImageOnLoading(R.drawable.default_head_normal)		// 设置图片下载期间显示的图片
		 	.showImageForEmptyUri(R.drawable.default_head_normal)	// 设置图片Uri为空或是错误的时候显示的图片
		 	.showImageOnFail(R.drawable.default_head_normal)		// 设置图片加载/解码过程中错误时候显示的图片
		 	.cacheInMemory(true)										// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)										// 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true)								// 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.build();
	}
	private DisplayImageOptions getMovieDisplayImageOptions(){
		return new DisplayImageOptions.Builder()
		 	.showImageOnLoading(R.drawable.bg_unpic_load)		// 设置图片下载期间显示的图片
		 	.showImageForEmptyUri(R.drawable.bg_unpic_load)	// 设置图片Uri为空或是错误的时候显示的图片
		 	.showImageOnFail(R.drawable.bg_unpic_load)		// 设置图片加载/解码过程中错误时候显示的图片
		 	.cacheInMemory(true)										// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)										// 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true)								// 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.build();
	}
	/**
	 * There is no loading or failure placeholder and memory caching is off, so large bitmaps go
	 * only to the disk cache.
	 */
	private DisplayImageOptions bigPhotoOptions(){
		return new DisplayImageOptions.Builder()
	 	.showImageForEmptyUri(R.drawable.default_head_normal)	// 设置图片Uri为空或是错误的时候显示的图片
	 	.cacheInMemory(false)										// 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)										// 设置下载的图片是否缓存在SD卡中
		.considerExifParams(false)								// 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.build();
	}
	
	 
	
	/**
	 * 显示用户头像
	 * @param imageUrl
	 * @param imageView
	 */
	public void displayHeadImage(String imageUrl, ImageView imageView){
		ImageLoader.getInstance().displayImage(imageUrl, imageView, headOptions);
	} 
	
	/**
	 * 显示电影海报图片。
	 * @param imageUrl
	 * @param imageView
	 */
	public void displayMoiveImage(String imageUrl, ImageView imageView){
		ImageLoader.getInstance().displayImage(imageUrl, imageView, movieOptions);
	}
	/**
	 * 显示大图片
	 * @param imageUrl
	 * @param imageView
	 */
	public void displayBigImage(String imageUrl, ImageView imageView){
		ImageLoader.getInstance().displayImage(imageUrl, imageView, bigPhotoOptions);
	}
	
	/**
	 * 显示图片
	 * @param imageUrl
	 * @param imageView
	 */
	public void displayImage(String imageUrl, ImageView imageView){
		// Without options the loader falls back to its configured defaults.
		ImageLoader.getInstance().displayImage(imageUrl, imageView);
	}
	/**
	 * 显示图片
	 * @param imageUrl
	 * @param imageView
	 * @param options 显示的图片配置
	 */
	public void displayImage(String imageUrl, ImageView imageView,DisplayImageOptions options){
		ImageLoader.getInstance().displayImage(imageUrl, imageView,options);
	}
	
	/**
	 * Delivers the decoded bitmap to the listener instead of to an ImageView.
	 */
	public void loadImage(String url, ImageLoadingListener listener) {
		ImageLoader.getInstance().loadImage(url, listener);
	}

	/**
	 * 如果filePath不是http开头，那么就是本地路径
	 * @param filePath
	 * @return
	 */
	public static String getImageUrl(String filePath){
		String filePath_ =  "";
		if(!StringHelper.isEmpty(filePath)){
			if(filePath.startsWith("http://") || filePath.startsWith("https://")){
				filePath_ = filePath;
			}else{
				filePath_ = "file:///"+filePath;
			}
		}
		return filePath_;
	}
}
