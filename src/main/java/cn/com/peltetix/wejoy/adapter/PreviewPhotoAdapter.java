/*
 * Untyped PagerAdapterBase subclass that keeps its own reference to the context it passes to the
 * base class.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;

public class PreviewPhotoAdapter extends PagerAdapterBase {
    /** 上下文 */
    private Context context;

    public PreviewPhotoAdapter(Context context) {
        super(context);
        this.context = context;
    }

}
