/*
 * Connects the detail screen's twelve view fields to the views in its layout. bind resolves each
 * id against the source, casts the view to the field's declared type and stores it on the target,
 * and unbind clears those same fields. ButterKnife.bind in the activity's onCreate is what runs
 * bind.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class JoinMerchantDetailActivity$$ViewBinder<T extends cn.com.peltetix.wejoy.activity.JoinMerchantDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without any one of these ids makes ButterKnife throw,
   * with the quoted field description in its message, instead of leaving a null field. The single
   * view local is reused for each lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_scheme, "field 'tv_scheme'");
    target.tv_scheme = finder.castView(view, R.id.tv_scheme, "field 'tv_scheme'");
    view = finder.findRequiredView(source, R.id.tv_contract_mobile, "field 'tv_contract_mobile'");
    target.tv_contract_mobile = finder.castView(view, R.id.tv_contract_mobile, "field 'tv_contract_mobile'");
    view = finder.findRequiredView(source, R.id.tv_contract_name, "field 'tv_contract_name'");
    target.tv_contract_name = finder.castView(view, R.id.tv_contract_name, "field 'tv_contract_name'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
    view = finder.findRequiredView(source, R.id.tv_place, "field 'tv_place'");
    target.tv_place = finder.castView(view, R.id.tv_place, "field 'tv_place'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'et_remark'");
    target.et_remark = finder.castView(view, R.id.et_remark, "field 'et_remark'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btn_select'");
    // castView casts to whatever type the target field declares, here Button, so a layout view of
    // another class fails at bind time rather than at first use.
    target.btn_select = finder.castView(view, R.id.btn_select, "field 'btn_select'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view = finder.findRequiredView(source, R.id.layout_confirm, "field 'layout_confirm'");
    target.layout_confirm = finder.castView(view, R.id.layout_confirm, "field 'layout_confirm'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order, so the activity stops referencing
   * the old view tree. Any access to these fields afterwards finds null.
   */
  @Override public void unbind(T target) {
    target.tv_scheme = null;
    target.tv_contract_mobile = null;
    target.tv_contract_name = null;
    target.tv_remark = null;
    target.tv_place = null;
    target.et_name = null;
    target.et_phone = null;
    target.et_remark = null;
    target.tv_address = null;
    target.btn_select = null;
    target.btn_next = null;
    target.layout_confirm = null;
  }
}
