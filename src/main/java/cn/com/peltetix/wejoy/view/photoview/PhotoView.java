/*
 * An ImageView that creates a PhotoViewAttacher for itself in the constructor and calls its update
 * after every change of image or view size. Tap listeners are handed on to the attacher.
 */
package cn.com.peltetix.wejoy.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放的图片: 图片居中完整显示, 双指或双击放大, 放大后可拖动, 单击回调 OnViewTapListener。手势由 PhotoViewAttacher 处理。
 */
public class PhotoView extends ImageView {

	private PhotoViewAttacher mAttacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAttacher = new PhotoViewAttacher(this);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// 父类构造时(android:src)也会调到这里, 那时还没有 mAttacher
		if (mAttacher != null) {
			mAttacher.update();
		}
	}

	@Override
	public void setImageResource(int resId) {
		// Each setter calls update only after super has applied the new image.
		super.setImageResource(resId);
		if (mAttacher != null) {
			mAttacher.update();
		}
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		if (mAttacher != null) {
			mAttacher.update();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// There is no null check here because size changes come after construction, when mAttacher
		// is already set.
		mAttacher.update();
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		mAttacher.setOnViewTapListener(listener);
	}
}
