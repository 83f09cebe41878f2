/*
 * Callback for long presses on a list row; it returns a boolean result to the caller.
 */
package cn.com.peltetix.wejoy.view.vglist;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemLongClickListener {
    boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
}
