/*
 * Adds pinch zoom, drag and double-tap zoom to an ImageView by driving its image matrix. The
 * constructor switches the view to MATRIX scale type and sends its touches through onTouch into a
 * ScaleGestureDetector and a GestureDetector. Each gesture edits mSuppMatrix and then calls
 * checkAndDisplayMatrix, which combines it with the fit-center mBaseMatrix, pushes the image back
 * so no empty border shows, records which horizontal edge has been reached and applies the result.
 * update has to run once the drawable and view size are known, since until then mBaseMatrix is
 * identity. The recorded edge decides when touch handling is handed back to the parent.
 */
package cn.com.peltetix.wejoy.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 给 ImageView 加上缩放手势: 图片先按 fitCenter 放好, 双指缩放(1 到 3 倍)、双击在 1、1.75、3 倍间切换,
 * 放大后拖动不越出边界; 图片已到左右边缘(或没放大)时让外层 ViewPager 翻页; 单击回调 OnViewTapListener。
 */
public class PhotoViewAttacher implements View.OnTouchListener {

	/**
	 * Zoom limits measured as the mSuppMatrix scale on top of the fit-center base, so 1 means the
	 * fitted size, not the image's pixel size.
	 */
	private static final float MIN_SCALE = 1f;
	private static final float MID_SCALE = 1.75f;
	private static final float MAX_SCALE = 3f;

	/**
	 * Set only by checkAndDisplayMatrix; EDGE_BOTH also covers an image no wider than the view.
	 */
	private static final int EDGE_NONE = -1;
	private static final int EDGE_LEFT = 0;
	private static final int EDGE_RIGHT = 1;
	private static final int EDGE_BOTH = 2;

	private final ImageView mImageView;
	/** 图片 fitCenter 的矩阵 */
	private final Matrix mBaseMatrix = new Matrix();
	/** 用户的缩放和拖动 */
	private final Matrix mSuppMatrix = new Matrix();
	/**
	 * Scratch matrix refilled by every getDrawMatrix call, so a returned reference is only valid
	 * until the next call.
	 */
	private final Matrix mDrawMatrix = new Matrix();
	/**
	 * Buffer for reading mSuppMatrix values in getScale.
	 */
	private final float[] mValues = new float[9];
	private final GestureDetector mGesture;
	private final ScaleGestureDetector mScaleGesture;
	/**
	 * Starts at EDGE_BOTH, so drags release the parent until a matrix check has run.
	 */
	private int mScrollEdge = EDGE_BOTH;
	private OnViewTapListener mViewTapListener;

	/** 单击图片的回调, x、y 为点击处在 view 中的坐标 */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		imageView.setOnTouchListener(this);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		mScaleGesture = new ScaleGestureDetector(imageView.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						// The new scale is clamped first and the applied factor derived from it.
						// Example: scale 2.5 with gesture factor 1.5 gives 3.75, clamped to 3, so
						// factor 1.2 is posted and the result lands exactly on MAX_SCALE.
						float scale = getScale();
						float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
						float factor = target / scale;
						mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
						checkAndDisplayMatrix();
						return true;
					}
				});
		mGesture = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Drags are ignored while a pinch runs, so two-finger movement does not also pan
				// the image.
				if (mScaleGesture.isInProgress()) {
					return false;
				}
				// distanceX is previous minus current position, so the negation gives movement in
				// the finger's direction.
				float dx = -distanceX;
				mSuppMatrix.postTranslate(dx, -distanceY);
				checkAndDisplayMatrix();
				// 已拖到边缘时把手势交还给 ViewPager
				ViewParent parent = mImageView.getParent();
				// The parent may intercept again when the whole width fits, or at the left edge
				// while dragging right, or at the right edge while dragging left; a move under one
				// pixel does not release it.
				if (parent != null && (mScrollEdge == EDGE_BOTH || (mScrollEdge == EDGE_LEFT && dx >= 1f)
						|| (mScrollEdge == EDGE_RIGHT && dx <= -1f))) {
					parent.requestDisallowInterceptTouchEvent(false);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale();
				// Cycles by current scale: below 1.75 goes to 1.75, from 1.75 up to below 3 goes
				// to 3, and 3 goes back to 1, so repeated taps step 1, 1.75, 3, 1.
				float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : MIN_SCALE;
				// setScale replaces the whole user matrix, dropping earlier panning, and zooms
				// around the tap point; the following check recenters or clamps it.
				mSuppMatrix.setScale(target, target, e.getX(), e.getY());
				checkAndDisplayMatrix();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (mViewTapListener != null) {
					mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
				}
				return true;
			}
		});
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		mViewTapListener = listener;
	}

	/** 图片或 view 大小变了: 重新 fitCenter, 去掉缩放 */
	public void update() {
		// Both matrices are reset first; with no drawable or an unsized view, identity is shown
		// and nothing else happens.
		Drawable d = mImageView.getDrawable();
		int viewWidth = getViewWidth();
		int viewHeight = getViewHeight();
		mSuppMatrix.reset();
		mBaseMatrix.reset();
		if (d == null || viewWidth <= 0 || viewHeight <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			mImageView.setImageMatrix(mBaseMatrix);
			return;
		}
		// Fit-center example: a 400x200 image in an 800x800 content area scales by 2 to 800x400
		// and is shifted down by (800 - 400) / 2 = 200.
		mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		checkAndDisplayMatrix();
	}

	/**
	 * Size inside the padding; the matrices and edge checks work in this content space.
	 */
	private int getViewWidth() {
		return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
	}

	private int getViewHeight() {
		return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
	}

	/**
	 * Reads only the X scale; this is the zoom because mSuppMatrix only ever receives uniform
	 * scales and translations.
	 */
	private float getScale() {
		mSuppMatrix.getValues(mValues);
		return mValues[Matrix.MSCALE_X];
	}

	private Matrix getDrawMatrix() {
		// Base first, then user matrix, so user scales and translations act in view coordinates.
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		return mDrawMatrix;
	}

	/** 不让图片留出空边: 比 view 小的方向居中, 否则贴边; 并记下左右边缘状态 */
	private void checkAndDisplayMatrix() {
		Drawable d = mImageView.getDrawable();
		if (d == null) {
			return;
		}
		// Maps the drawable's own bounds through the full matrix to get where the image currently
		// sits.
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getDrawMatrix().mapRect(rect);
		int viewWidth = getViewWidth();
		int viewHeight = getViewHeight();
		float deltaX = 0;
		float deltaY = 0;
		// Vertical fix: an image no taller than the view is centered; otherwise a gap at top or
		// bottom is closed. Example: view 800 tall, image top 50 and bottom 1650, so deltaY is
		// -50.
		if (rect.height() <= viewHeight) {
			deltaY = (viewHeight - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			deltaY = -rect.top;
		} else if (rect.bottom < viewHeight) {
			deltaY = viewHeight - rect.bottom;
		}
		// Same rule horizontally, also recording which edge the image now touches for onScroll.
		if (rect.width() <= viewWidth) {
			deltaX = (viewWidth - rect.width()) / 2 - rect.left;
			mScrollEdge = EDGE_BOTH;
		} else if (rect.left >= 0) {
			deltaX = -rect.left;
			mScrollEdge = EDGE_LEFT;
		} else if (rect.right <= viewWidth) {
			deltaX = viewWidth - rect.right;
			mScrollEdge = EDGE_RIGHT;
		} else {
			mScrollEdge = EDGE_NONE;
		}
		// The correction goes into the user matrix, so the next gesture starts from the clamped
		// position.
		mSuppMatrix.postTranslate(deltaX, deltaY);
		mImageView.setImageMatrix(getDrawMatrix());
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Without a drawable the events are left for others.
		if (mImageView.getDrawable() == null) {
			return false;
		}
		ViewParent parent = v.getParent();
		// 按下时先不让 ViewPager 拦截, 拖到边缘再放开
		if (parent != null && (ev.getActionMasked() == MotionEvent.ACTION_DOWN || ev.getPointerCount() > 1)) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
		// Both detectors see every event; the scale detector goes first so isInProgress is current
		// when onScroll checks it.
		mScaleGesture.onTouchEvent(ev);
		mGesture.onTouchEvent(ev);
		return true;
	}
}
