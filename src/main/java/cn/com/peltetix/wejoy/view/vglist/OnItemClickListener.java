/*
 * Callback for clicks on a list row, with the row's position and id.
 */
package cn.com.peltetix.wejoy.view.vglist;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
