/*
 * Clips the image to a rounded rectangle covering the whole view. The 5 dp corner radius is
 * converted to pixels once, in the constructor.
 */
package cn.com.peltetix.wejoy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片，四个角按 5dp 圆角裁剪
 */
public class RoundAngleImageView extends ImageView {

	private final Path mPath = new Path();
	private final RectF mRect = new RectF();
	private float mRadius;

	public RoundAngleImageView(Context context) {
		this(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// At density 2, for example, the radius is 10 px.
		mRadius = 5 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPath.reset();
		// The path is rebuilt on every draw so it follows the current size. Clipping before
		// super.onDraw keeps the image inside the rounded shape.
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
