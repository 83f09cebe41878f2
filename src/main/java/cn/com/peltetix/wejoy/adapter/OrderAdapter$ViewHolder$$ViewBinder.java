/*
 * Generated ButterKnife binder that fills the view fields of OrderAdapter.ViewHolder from an
 * inflated order row and clears them again. ButterKnife finds this class by name when ViewHolder's
 * constructor calls ButterKnife.bind, then calls bind with the row view as the source. Each field
 * is looked up by its layout id and cast to the field's declared type. unbind reverses the work
 * field by field.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class OrderAdapter$ViewHolder$$ViewBinder<T extends cn.com.peltetix.wejoy.adapter.OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: if the row layout lacks one of these ids, findRequiredView
   * throws and names the field through the quoted description. Binding therefore succeeds only
   * when the layout has all thirteen views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'");
    // castView casts to the type of the field being assigned, so a layout widget of a different
    // class makes binding fail.
    target.tv_order_no = finder.castView(view, R.id.tv_order_no, "field 'tv_order_no'");
    view = finder.findRequiredView(source, R.id.tv_prepay, "field 'tv_prepay'");
    target.tv_prepay = finder.castView(view, R.id.tv_prepay, "field 'tv_prepay'");
    view = finder.findRequiredView(source, R.id.tv_real_amount, "field 'tv_real_amount'");
    target.tv_real_amount = finder.castView(view, R.id.tv_real_amount, "field 'tv_real_amount'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
    target.tv_pay_time = finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
    view = finder.findRequiredView(source, R.id.tv_operation, "field 'tv_operation'");
    target.tv_operation = finder.castView(view, R.id.tv_operation, "field 'tv_operation'");
    view = finder.findRequiredView(source, R.id.tv_invite_title, "field 'tv_invite_title'");
    target.tv_invite_title = finder.castView(view, R.id.tv_invite_title, "field 'tv_invite_title'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_order_status = finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
    view = finder.findRequiredView(source, R.id.tv_extra_amount, "field 'tv_extra_amount'");
    target.tv_extra_amount = finder.castView(view, R.id.tv_extra_amount, "field 'tv_extra_amount'");
    view = finder.findRequiredView(source, R.id.tv_ex_code, "field 'tv_ex_code'");
    target.tv_ex_code = finder.castView(view, R.id.tv_ex_code, "field 'tv_ex_code'");
    view = finder.findRequiredView(source, R.id.layout_operation, "field 'layout_operation'");
    target.layout_operation = finder.castView(view, R.id.layout_operation, "field 'layout_operation'");
    view = finder.findRequiredView(source, R.id.layout_ext_amount, "field 'layout_ext_amount'");
    target.layout_ext_amount = finder.castView(view, R.id.layout_ext_amount, "field 'layout_ext_amount'");
    view = finder.findRequiredView(source, R.id.layout_qcode, "field 'layout_qcode'");
    target.layout_qcode = finder.castView(view, R.id.layout_qcode, "field 'layout_qcode'");
    view = finder.findRequiredView(source, R.id.iv_qcode, "field 'iv_qcode'");
    target.iv_qcode = finder.castView(view, R.id.iv_qcode, "field 'iv_qcode'");
  }

  /**
   * Setting every field to null drops the holder's references to the row's views. Any later use of
   * these fields through the same holder would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tv_order_no = null;
    target.tv_prepay = null;
    target.tv_real_amount = null;
    target.tv_pay_time = null;
    target.tv_operation = null;
    target.tv_invite_title = null;
    target.tv_order_status = null;
    target.tv_extra_amount = null;
    target.tv_ex_code = null;
    target.layout_operation = null;
    target.layout_ext_amount = null;
    target.layout_qcode = null;
    target.iv_qcode = null;
  }
}
