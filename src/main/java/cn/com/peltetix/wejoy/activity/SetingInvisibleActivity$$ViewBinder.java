/*
 * Binds six views from the invisibility settings screen into its fields by resource id: three row
 * layouts and three radio buttons. bind asks the finder for each view as required, passing a field
 * description for use in the error message, then casts it to the field's type and stores it
 * directly in the target's package-visible field. unbind sets the same six fields back to null.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class SetingInvisibleActivity$$ViewBinder<T extends SetingInvisibleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for each lookup before it is cast and assigned.
    View view;
    view = finder.findRequiredView(source, R.id.setting_layout_online, "field 'setting_layout_online'");
    target.setting_layout_online = finder.castView(view, R.id.setting_layout_online, "field 'setting_layout_online'");
    view = finder.findRequiredView(source, R.id.setting_layout_yinshen_stranger, "field 'setting_layout_yinshen_stranger'");
    target.setting_layout_yinshen_stranger = finder.castView(view, R.id.setting_layout_yinshen_stranger, "field 'setting_layout_yinshen_stranger'");
    view = finder.findRequiredView(source, R.id.setting_layout_yinshen_all, "field 'setting_layout_yinshen_all'");
    target.setting_layout_yinshen_all = finder.castView(view, R.id.setting_layout_yinshen_all, "field 'setting_layout_yinshen_all'");
    view = finder.findRequiredView(source, R.id.setting_rb_online, "field 'setting_rb_online'");
    target.setting_rb_online = finder.castView(view, R.id.setting_rb_online, "field 'setting_rb_online'");
    view = finder.findRequiredView(source, R.id.setting_rb_yinshen_stranger, "field 'setting_rb_yinshen_stranger'");
    target.setting_rb_yinshen_stranger = finder.castView(view, R.id.setting_rb_yinshen_stranger, "field 'setting_rb_yinshen_stranger'");
    view = finder.findRequiredView(source, R.id.setting_rb_yinshen_all, "field 'setting_rb_yinshen_all'");
    target.setting_rb_yinshen_all = finder.castView(view, R.id.setting_rb_yinshen_all, "field 'setting_rb_yinshen_all'");
  }

  /**
   * Clears every bound field so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.setting_layout_online = null;
    target.setting_layout_yinshen_stranger = null;
    target.setting_layout_yinshen_all = null;
    target.setting_rb_online = null;
    target.setting_rb_yinshen_stranger = null;
    target.setting_rb_yinshen_all = null;
  }
}
