/*
 * Connects FragmentMessage's three view fields to the views with matching ids in the source, and
 * clears them again. bind must run before the fragment touches those fields, and unbind drops the
 * references.
 */
package cn.com.peltetix.wejoy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class FragmentMessage$$ViewBinder<T extends FragmentMessage> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if an id is not found, so a layout that
   * lacks any of the three views stops binding. The field listview is filled from the id
   * list_messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_warn, "field 'iv_warn'");
    target.iv_warn = finder.castView(view, R.id.iv_warn, "field 'iv_warn'");
    view = finder.findRequiredView(source, R.id.layout_connect, "field 'layout_connect'");
    target.layout_connect = finder.castView(view, R.id.layout_connect, "field 'layout_connect'");
    view = finder.findRequiredView(source, R.id.list_messages, "field 'listview'");
    target.listview = finder.castView(view, R.id.list_messages, "field 'listview'");
  }

  /**
   * Nulling the fields lets the views be collected once the fragment's view is gone.
   */
  @Override public void unbind(T target) {
    target.iv_warn = null;
    target.layout_connect = null;
    target.listview = null;
  }
}
