/*
 * Draws the image as a disc. onDraw turns the drawable into a bitmap and wraps it in a shader
 * whose matrix scales and centres it to cover the view. It then fills the inscribed circle with
 * that shader instead of letting ImageView draw.
 */
package cn.com.peltetix.wejoy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片按 centerCrop 缩放后画在内切圆里
 */
public class CircleImageView extends ImageView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is never called, so ImageView's scaleType and image matrix have no effect
		// on what is shown.
		Bitmap bitmap = getBitmap(getDrawable());
		int w = getWidth(), h = getHeight();
		if (bitmap == null || w == 0 || h == 0) {
			return;
		}
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		// centerCrop：短边铺满，居中
		float scale = Math.max(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
		// Example: a 100x100 view with a 200x100 bitmap gives scale max(0.5, 1) = 1 and offsets
		// ((100 - 200) / 2, 0) = (-50, 0), so the middle 100 columns fill the view.
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
		shader.setLocalMatrix(mMatrix);
		mPaint.setShader(shader);
		// The radius is half the shorter side, so a non-square view gets a centred circle, not an
		// oval.
		canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, mPaint);
	}

	private Bitmap getBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// 颜色等没有固有尺寸的图按控件大小画出
		int dw = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int dh = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
		if (dw <= 0 || dh <= 0) {
			return null;
		}
		// For drawables that are not a BitmapDrawable, a new bitmap is created on every draw.
		Bitmap bitmap = Bitmap.createBitmap(dw, dh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, dw, dh);
		drawable.draw(canvas);
		return bitmap;
	}
}
