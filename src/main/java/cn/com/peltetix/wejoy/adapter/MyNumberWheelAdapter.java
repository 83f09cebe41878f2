/*
 * A numeric wheel adapter that scales its text size by screen density and draws its items in the
 * sans-serif typeface.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import cn.com.peltetix.wejoy.view.wheel.adapters.NumericWheelAdapter;

public class MyNumberWheelAdapter extends NumericWheelAdapter
{

    public MyNumberWheelAdapter(Context context, int minValue, int maxValue,
            String format)
    {
        
        super(context, minValue, maxValue, format);
        // The size is 12 times density, so a screen with density 2.0 gets 24.
        setTextSize((int)(12 * context.getResources().getDisplayMetrics().density));
    }
    
    @Override
    protected void configureTextView(TextView textview)
    {
        super.configureTextView(textview);
        // Set after the parent's setup so that this typeface replaces any the parent set.
        textview.setTypeface(Typeface.SANS_SERIF);
    }

}
