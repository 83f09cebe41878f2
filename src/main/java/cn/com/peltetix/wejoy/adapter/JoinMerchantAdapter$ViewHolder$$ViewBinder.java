/*
 * Binds the five text fields of a JoinMerchantAdapter row holder to the views with matching ids in
 * a row layout, and clears them on unbind. Each lookup goes through the ButterKnife Finder in
 * source. Each view is cast to the field's declared type, and tv_status is cast to RotateTextView.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class JoinMerchantAdapter$ViewHolder$$ViewBinder<T extends JoinMerchantAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, with the quoted field description in its message.
    view = finder.findRequiredView(source, R.id.tv_scheme_name, "field 'tv_scheme_name'");
    target.tv_scheme_name = finder.castView(view, R.id.tv_scheme_name, "field 'tv_scheme_name'");
    view = finder.findRequiredView(source, R.id.tv_place_name, "field 'tv_place_name'");
    target.tv_place_name = finder.castView(view, R.id.tv_place_name, "field 'tv_place_name'");
    view = finder.findRequiredView(source, R.id.tv_contract_name, "field 'tv_contract_name'");
    target.tv_contract_name = finder.castView(view, R.id.tv_contract_name, "field 'tv_contract_name'");
    view = finder.findRequiredView(source, R.id.tv_contract_mobile, "field 'tv_contract_mobile'");
    target.tv_contract_mobile = finder.castView(view, R.id.tv_contract_mobile, "field 'tv_contract_mobile'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
  }

  @Override public void unbind(T target) {
    target.tv_scheme_name = null;
    target.tv_place_name = null;
    target.tv_contract_name = null;
    target.tv_contract_mobile = null;
    target.tv_status = null;
  }
}
