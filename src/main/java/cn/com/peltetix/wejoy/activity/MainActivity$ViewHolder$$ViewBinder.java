package cn.com.peltetix.wejoy.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class MainActivity$ViewHolder$$ViewBinder<T extends MainActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_icon_left, "field 'appIconLeft'");
    target.appIconLeft = finder.castView(view, R.id.app_icon_left, "field 'appIconLeft'");
    view = finder.findRequiredView(source, R.id.app_icon_back, "field 'appIconBack'");
    target.appIconBack = finder.castView(view, R.id.app_icon_back, "field 'appIconBack'");
    view = finder.findRequiredView(source, R.id.app_title, "field 'appTitle'");
    target.appTitle = finder.castView(view, R.id.app_title, "field 'appTitle'");
    view = finder.findRequiredView(source, R.id.app_title_left, "field 'appTitleLeft'");
    target.appTitleLeft = finder.castView(view, R.id.app_title_left, "field 'appTitleLeft'");
    view = finder.findRequiredView(source, R.id.layout_city, "field 'layoutCity'");
    target.layoutCity = finder.castView(view, R.id.layout_city, "field 'layoutCity'");
    view = finder.findRequiredView(source, R.id.app_title_right, "field 'appTitleRight'");
    target.appTitleRight = finder.castView(view, R.id.app_title_right, "field 'appTitleRight'");
    view = finder.findRequiredView(source, R.id.app_icon_message, "field 'appIconMessage'");
    target.appIconMessage = finder.castView(view, R.id.app_icon_message, "field 'appIconMessage'");
    view = finder.findRequiredView(source, R.id.app_icon_right, "field 'appIconRight'");
    target.appIconRight = finder.castView(view, R.id.app_icon_right, "field 'appIconRight'");
    view = finder.findRequiredView(source, R.id.nav, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.nav, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.nav_message, "field 'tabMessageLayout'");
    target.tabMessageLayout = finder.castView(view, R.id.nav_message, "field 'tabMessageLayout'");
    view = finder.findRequiredView(source, R.id.nav_circle, "field 'tabCircleLayout'");
    target.tabCircleLayout = finder.castView(view, R.id.nav_circle, "field 'tabCircleLayout'");
  }

  @Override public void unbind(T target) {
    target.appIconLeft = null;
    target.appIconBack = null;
    target.appTitle = null;
    target.appTitleLeft = null;
    target.layoutCity = null;
    target.appTitleRight = null;
    target.appIconMessage = null;
    target.appIconRight = null;
    target.tabLayout = null;
    target.tabMessageLayout = null;
    target.tabCircleLayout = null;
  }
}
