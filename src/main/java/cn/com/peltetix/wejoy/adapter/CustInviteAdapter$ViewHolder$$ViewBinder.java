/*
 * Fills and clears the view fields of an invitation list row holder. bind finds each required view
 * by resource id in the source and casts it to the field's declared type, with tv_status cast to
 * RotateTextView. unbind nulls all ten fields.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.RotateTextView;

public class CustInviteAdapter$ViewHolder$$ViewBinder<T extends CustInviteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field, so a missing view or a wrong
   * type is reported against that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = (RotateTextView) finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tv_begin_time'");
    target.tv_begin_time = (TextView) finder.castView(view, R.id.tv_begin_time, "field 'tv_begin_time'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = (TextView) finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.tv_people, "field 'tv_people'");
    target.tv_people = (TextView) finder.castView(view, R.id.tv_people, "field 'tv_people'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
    target.tv_detail = (TextView) finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
    view = finder.findRequiredView(source, R.id.tv_my_apply_count, "field 'tv_my_apply_count'");
    target.tv_my_apply_count = (TextView) finder.castView(view, R.id.tv_my_apply_count, "field 'tv_my_apply_count'");
    // v_gb_status is declared as a plain View, so the found view is assigned directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.v_gb_status, "field 'v_gb_status'");
    target.v_gb_status = view;
    view = finder.findRequiredView(source, R.id.tv_intent, "field 'tv_intent'");
    target.tv_intent = (TextView) finder.castView(view, R.id.tv_intent, "field 'tv_intent'");
  }

  /**
   * Drops every reference that bind set, so the holder stops pointing at the row's views once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.tv_status = null;
    target.tv_title = null;
    target.tv_begin_time = null;
    target.tv_amount = null;
    target.tv_people = null;
    target.tv_address = null;
    target.tv_detail = null;
    target.tv_my_apply_count = null;
    target.v_gb_status = null;
    target.tv_intent = null;
  }
}
