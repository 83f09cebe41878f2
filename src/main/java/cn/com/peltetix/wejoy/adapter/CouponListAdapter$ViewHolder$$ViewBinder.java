/*
 * Fills and clears the view fields of a coupon list row holder. bind looks up each required view
 * by its resource id in the given source and casts it to the field's type. unbind sets the same
 * fields back to null.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class CouponListAdapter$ViewHolder$$ViewBinder<T extends CouponListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is a lookup followed by a cast. The string names the field, so a failure from
   * findRequiredView or castView identifies the field that could not be bound. Seven fields are
   * set, one for each annotated field of the holder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scheme_name, "field 'scheme_name'");
    target.scheme_name = (TextView) finder.castView(view, R.id.scheme_name, "field 'scheme_name'");
    view = finder.findRequiredView(source, R.id.coupon_num, "field 'coupon_num'");
    target.coupon_num = (TextView) finder.castView(view, R.id.coupon_num, "field 'coupon_num'");
    view = finder.findRequiredView(source, R.id.coupon_type, "field 'coupon_type'");
    target.coupon_type = (TextView) finder.castView(view, R.id.coupon_type, "field 'coupon_type'");
    view = finder.findRequiredView(source, R.id.coupon_value, "field 'coupon_value'");
    target.coupon_value = (TextView) finder.castView(view, R.id.coupon_value, "field 'coupon_value'");
    view = finder.findRequiredView(source, R.id.coupon_time, "field 'coupon_time'");
    target.coupon_time = (TextView) finder.castView(view, R.id.coupon_time, "field 'coupon_time'");
    view = finder.findRequiredView(source, R.id.status_name, "field 'status_name'");
    target.status_name = (TextView) finder.castView(view, R.id.status_name, "field 'status_name'");
    view = finder.findRequiredView(source, R.id.value_layout, "field 'value_layout'");
    target.value_layout = (LinearLayout) finder.castView(view, R.id.value_layout, "field 'value_layout'");
  }

  /**
   * Clears every field that bind set, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.scheme_name = null;
    target.coupon_num = null;
    target.coupon_type = null;
    target.coupon_value = null;
    target.coupon_time = null;
    target.status_name = null;
    target.value_layout = null;
  }
}
