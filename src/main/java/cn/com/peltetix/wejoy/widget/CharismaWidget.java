/*
 * A TextView that stays hidden until setValue gives it a number. It then becomes visible and shows
 * the value beside a flower icon on a styled background. Text colour and padding are set in init,
 * which each constructor calls.
 */
package cn.com.peltetix.wejoy.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.Utils;

public class CharismaWidget extends TextView {

	public CharismaWidget(Context context) {
		super(context);
		init();
	}
	
	public CharismaWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public CharismaWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		setVisibility(View.GONE);
		setTextColor(getResources().getColor(R.color.red));
        int px = Utils.dip2px(getContext(), 5);
        setPadding(px, 0, px, 0);
        setCompoundDrawablePadding(Utils.dip2px(getContext(), 2));
	}
	
	public void setValue(Integer value)
	{
		setVisibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.flower_list_icon);
		// String.valueOf on a null Integer produces the text "null" instead of throwing.
		setText(String.valueOf(value));
		setBackgroundResource(R.drawable.bg_chram);
		// Bounds must be set before setCompoundDrawables, which draws the drawable using its own
		// bounds.
		drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
		setCompoundDrawables(drawable, null, null, null);
	}
}
