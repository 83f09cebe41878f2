/*
 * Binds the avatar and name fields of AddressListAdapter.ViewHolder to views in an address row,
 * failing if either id is absent; unbind clears both fields.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class AddressListAdapter$ViewHolder$$ViewBinder<T extends AddressListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
  }

  @Override public void unbind(T target) {
    target.iv_face = null;
    target.tv_name = null;
  }
}
