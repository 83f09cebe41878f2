/*
 * A TextView that shows an age as text beside a gender icon on a gender-specific background;
 * setValue applies both. A null age shows 0, and a null gender is treated as 1. Either setter
 * makes the view visible.
 */
package cn.com.peltetix.wejoy.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.Utils;

public class GenderAgeWidget extends TextView {

	public GenderAgeWidget(Context context) {
		super(context);
		init();
	}
	
	public GenderAgeWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public GenderAgeWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		setTextColor(getResources().getColor(R.color.white));
       int px = Utils.dip2px(getContext(), 5);
       setPadding(px, 0, px, 0);
       setCompoundDrawablePadding(Utils.dip2px(getContext(), 2));
	}

	public void setAge(Integer age)
	{
		if (getVisibility() != View.VISIBLE)
			setVisibility(View.VISIBLE);
		
		setText(String.valueOf(age == null ? 0: age));
	}
	
	public void setValue(Integer age,Integer gender)
	{
		setAge(age);
		setGender(gender);
	}
	
	public void setGender(Integer gender)
	{
		if (getVisibility() != View.VISIBLE)
			setVisibility(View.VISIBLE);
		
		Drawable drawable = null;
		// Defaulting before the comparison avoids unboxing null in gender == 1. For example, null
		// and 1 both pick user_male, while 2 or 0 pick user_female.
		gender = gender == null ? 1: gender;
		if (gender == 1)
		{
			setCompoundDrawables(getResources().getDrawable(R.drawable.user_male), null, null,null);
			drawable = getResources().getDrawable(R.drawable.user_male);
			setBackgroundResource(R.drawable.bg_gender_male);
		}
		else
		{
			drawable = getResources().getDrawable(R.drawable.user_female);
			setBackgroundResource(R.drawable.bg_gender_female);
		}
		// The drawable needs bounds for setCompoundDrawables; this final call replaces the one
		// made inside the male branch.
		drawable.setBounds(0, 0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
		setCompoundDrawables(drawable, null, null, null);
		
	}
	
}
