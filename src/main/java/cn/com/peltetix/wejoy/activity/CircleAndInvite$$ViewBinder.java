/*
 * Binds CircleAndInvite's drawer layout, its right-hand drawer panel and the bottom send-message
 * bar from the activity's view tree into the annotated fields. unbind sets all three back to null.
 */
package cn.com.peltetix.wejoy.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.widget.SendMsgLayout;

public class CircleAndInvite$$ViewBinder<T extends CircleAndInvite> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the source hierarchy. findRequiredView reports a missing one
    // using the quoted field name, and castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.main_drawer_layout, "field 'main_drawer_layout'");
    target.main_drawer_layout = finder.castView(view, R.id.main_drawer_layout, "field 'main_drawer_layout'");
    view = finder.findRequiredView(source, R.id.main_right_drawer_layout, "field 'main_right_drawer_layout'");
    target.main_right_drawer_layout = finder.castView(view, R.id.main_right_drawer_layout, "field 'main_right_drawer_layout'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
  }

  @Override public void unbind(T target) {
    target.main_drawer_layout = null;
    target.main_right_drawer_layout = null;
    target.layout_bottom = null;
  }
}
