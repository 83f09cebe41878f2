/*
 * A Gallery that scales and fades each child by its distance from the centre, using static child
 * transformations that the constructor turns on.
 */
package cn.com.peltetix.wejoy.view.coverflow;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流: 横向滑动的 Gallery, 中间一项原样显示, 越往两边缩得越小、越透明。数据由 FancyCoverFlowAdapter 提供。
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

	/** 离中间一项宽度以上的项的缩放和透明度 */
	private static final float UNSELECTED_SCALE = 0.75f;
	private static final float UNSELECTED_ALPHA = 0.5f;

	public FancyCoverFlow(Context context) {
		this(context, null);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, Gallery never calls getChildStaticTransformation.
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int width = child.getWidth();
		if (width == 0) {
			return false;
		}
		// The distance between the child's centre and the gallery's centre, in child widths,
		// capped at 1. Example: half a width away gives scale 1 - 0.25 * 0.5 = 0.875 and alpha 1 -
		// 0.5 * 0.5 = 0.75.
		float offset = Math.abs(child.getLeft() + width / 2f - getWidth() / 2f) / width;
		offset = Math.min(offset, 1f);
		float scale = 1f - (1f - UNSELECTED_SCALE) * offset;
		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);
		t.setAlpha(1f - (1f - UNSELECTED_ALPHA) * offset);
		Matrix matrix = t.getMatrix();
		matrix.setScale(scale, scale, width / 2f, child.getHeight() / 2f);
		return true;
	}
}
