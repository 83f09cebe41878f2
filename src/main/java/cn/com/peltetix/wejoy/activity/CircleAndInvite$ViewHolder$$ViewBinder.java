/*
 * Binds the three toolbar controls of CircleAndInvite.ViewHolder (the right-hand title text, the
 * back icon and the post icon) from the toolbar view passed as source, and clears them in unbind.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class CircleAndInvite$ViewHolder$$ViewBinder<T extends CircleAndInvite.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All three ids are required. A toolbar layout lacking any of them fails here, before the
    // holder's init attaches click listeners.
    view = finder.findRequiredView(source, R.id.app_title_right, "field 'appTitleRight'");
    target.appTitleRight = finder.castView(view, R.id.app_title_right, "field 'appTitleRight'");
    view = finder.findRequiredView(source, R.id.app_icon_back, "field 'appIconBack'");
    target.appIconBack = finder.castView(view, R.id.app_icon_back, "field 'appIconBack'");
    view = finder.findRequiredView(source, R.id.push_circle, "field 'push_circle'");
    target.push_circle = finder.castView(view, R.id.push_circle, "field 'push_circle'");
  }

  @Override public void unbind(T target) {
    target.appTitleRight = null;
    target.appIconBack = null;
    target.push_circle = null;
  }
}
