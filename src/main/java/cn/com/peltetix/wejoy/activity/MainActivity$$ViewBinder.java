package cn.com.peltetix.wejoy.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_drawer_layout, "field 'main_drawer_layout'");
    target.main_drawer_layout = finder.castView(view, R.id.main_drawer_layout, "field 'main_drawer_layout'");
    view = finder.findRequiredView(source, R.id.main_right_drawer_layout, "field 'main_right_drawer_layout'");
    target.main_right_drawer_layout = finder.castView(view, R.id.main_right_drawer_layout, "field 'main_right_drawer_layout'");
    view = finder.findRequiredView(source, R.id.btn_home, "field 'btn_home'");
    target.btn_home = finder.castView(view, R.id.btn_home, "field 'btn_home'");
    view = finder.findRequiredView(source, R.id.btn_nearby, "field 'btn_nearby'");
    target.btn_nearby = finder.castView(view, R.id.btn_nearby, "field 'btn_nearby'");
    view = finder.findRequiredView(source, R.id.btn_discovery, "field 'btn_discovery'");
    target.btn_discovery = finder.castView(view, R.id.btn_discovery, "field 'btn_discovery'");
    view = finder.findRequiredView(source, R.id.btn_message, "field 'btn_message'");
    target.btn_message = finder.castView(view, R.id.btn_message, "field 'btn_message'");
    view = finder.findRequiredView(source, R.id.btn_user, "field 'btn_user'");
    target.btn_user = finder.castView(view, R.id.btn_user, "field 'btn_user'");
    view = finder.findRequiredView(source, R.id.layout_discovery, "field 'layout_discovery'");
    target.layout_discovery = finder.castView(view, R.id.layout_discovery, "field 'layout_discovery'");
    view = finder.findRequiredView(source, R.id.txt_home, "field 'txt_home'");
    target.txt_home = finder.castView(view, R.id.txt_home, "field 'txt_home'");
    view = finder.findRequiredView(source, R.id.txt_discovery, "field 'txt_discovery'");
    target.txt_discovery = finder.castView(view, R.id.txt_discovery, "field 'txt_discovery'");
    view = finder.findRequiredView(source, R.id.txt_message, "field 'txt_message'");
    target.txt_message = finder.castView(view, R.id.txt_message, "field 'txt_message'");
    view = finder.findRequiredView(source, R.id.txt_user, "field 'txt_user'");
    target.txt_user = finder.castView(view, R.id.txt_user, "field 'txt_user'");
    view = finder.findRequiredView(source, R.id.tip_user, "field 'tip_user'");
    target.tip_user = finder.castView(view, R.id.tip_user, "field 'tip_user'");
    view = finder.findRequiredView(source, R.id.tip_message, "field 'tip_message'");
    target.tip_message = finder.castView(view, R.id.tip_message, "field 'tip_message'");
    view = finder.findRequiredView(source, R.id.tip_message1, "field 'tip_message1'");
    target.tip_message1 = finder.castView(view, R.id.tip_message1, "field 'tip_message1'");
    view = finder.findRequiredView(source, R.id.layout_user, "field 'layout_user'");
    target.layout_user = finder.castView(view, R.id.layout_user, "field 'layout_user'");
    view = finder.findRequiredView(source, R.id.layout_home, "field 'layout_home'");
    target.layout_home = finder.castView(view, R.id.layout_home, "field 'layout_home'");
    view = finder.findRequiredView(source, R.id.layout_message, "field 'layout_message'");
    target.layout_message = finder.castView(view, R.id.layout_message, "field 'layout_message'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
  }

  @Override public void unbind(T target) {
    target.main_drawer_layout = null;
    target.main_right_drawer_layout = null;
    target.btn_home = null;
    target.btn_nearby = null;
    target.btn_discovery = null;
    target.btn_message = null;
    target.btn_user = null;
    target.layout_discovery = null;
    target.txt_home = null;
    target.txt_discovery = null;
    target.txt_message = null;
    target.txt_user = null;
    target.tip_user = null;
    target.tip_message = null;
    target.tip_message1 = null;
    target.layout_user = null;
    target.layout_home = null;
    target.layout_message = null;
    target.layout_bottom = null;
  }
}
