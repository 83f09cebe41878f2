/*
 * Binds each of the ten view fields of an InviteVisitAdapter row holder to the view with the
 * matching id in a row layout, and clears them again. bind goes through the ids one after another.
 * It looks each one up in source through the ButterKnife Finder and casts the result to the
 * field's declared type. unbind sets the same ten fields back to null. The holder's constructor
 * calls ButterKnife.bind, so the fields can be used only after that constructor returns.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class InviteVisitAdapter$ViewHolder$$ViewBinder<T extends InviteVisitAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the inflated layout, and the quoted field
    // description goes into that error message. Every one of these ids must therefore exist in the
    // row layout.
    view = finder.findRequiredView(source, R.id.btn_join, "field 'btn_join'");
    // castView casts to the type of target.btn_join, so a layout element of another widget class
    // fails here rather than later.
    target.btn_join = finder.castView(view, R.id.btn_join, "field 'btn_join'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.tv_user_age, "field 'tv_user_age'");
    target.tv_user_age = finder.castView(view, R.id.tv_user_age, "field 'tv_user_age'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_join, "field 'tv_join'");
    target.tv_join = finder.castView(view, R.id.tv_join, "field 'tv_join'");
    view = finder.findRequiredView(source, R.id.iv_level, "field 'iv_level'");
    target.iv_level = finder.castView(view, R.id.iv_level, "field 'iv_level'");
    view = finder.findRequiredView(source, R.id.tv_charisma, "field 'tv_charisma'");
    target.tv_charisma = finder.castView(view, R.id.tv_charisma, "field 'tv_charisma'");
  }

  /**
   * Nulls every field bound above, so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.btn_join = null;
    target.iv_face = null;
    target.tv_user_age = null;
    target.tv_location = null;
    target.tv_name = null;
    target.tv_status = null;
    target.tv_time = null;
    target.tv_join = null;
    target.iv_level = null;
    target.tv_charisma = null;
  }
}
