/*
 * RelativeLayout subclass. The XML constructor reads only the float attribute tTextSize from the
 * custom namespace, defaulting to 0, and the code-only constructor reads no attributes.
 */
package cn.com.peltetix.wejoy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 视图旋转
 * 
 */
public class RotateText45Layout extends RelativeLayout {

	private float tTextSize;
	private int tText;
	private int tTextColor;
	private int tBackground;
	private float tPadding;
	private static final String NAME_SPACE = "http://cn.com.peltetix.wejoy/apk/res/custom";

	public RotateText45Layout(Context context, AttributeSet attrs) {
		super(context, attrs);

		// attrs must be non-null here.
		tTextSize = attrs.getAttributeFloatValue(NAME_SPACE, "tTextSize", 0);
	}

	public RotateText45Layout(Context context) {
		super(context);
	}

}
