/*
 * Binds GroupHelpActivity's WebView for ButterKnife. bind looks up wb_group_help in source, casts
 * it and stores it in WbViewHelp, and unbind clears that field.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class GroupHelpActivity$$ViewBinder<T extends GroupHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wb_group_help, "field 'WbViewHelp'");
    target.WbViewHelp = (WebView) finder.castView(view, R.id.wb_group_help, "field 'WbViewHelp'");
  }

  @Override public void unbind(T target) {
    target.WbViewHelp = null;
  }
}
