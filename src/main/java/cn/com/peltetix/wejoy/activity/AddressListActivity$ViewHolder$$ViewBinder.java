/*
 * Binds the six header views of the address list's ViewHolder to their layout ids when
 * ButterKnife.bind is called, and clears them again on unbind.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class AddressListActivity$ViewHolder$$ViewBinder<T extends AddressListActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails with an error naming the quoted field if the id is absent from the
    // inflated header, so a layout edit that drops one of these ids breaks binding at startup
    // rather than later.
    view = finder.findRequiredView(source, R.id.layout_address_recommend, "field 'layout_address_recommend'");
    // castView converts the found View to the declared field type, for example RelativeLayout here
    // and EditText for searchEt.
    target.layout_address_recommend = finder.castView(view, R.id.layout_address_recommend, "field 'layout_address_recommend'");
    view = finder.findRequiredView(source, R.id.layout_address_group, "field 'layout_address_group'");
    target.layout_address_group = finder.castView(view, R.id.layout_address_group, "field 'layout_address_group'");
    view = finder.findRequiredView(source, R.id.layout_address_discuss, "field 'layout_address_discuss'");
    target.layout_address_discuss = finder.castView(view, R.id.layout_address_discuss, "field 'layout_address_discuss'");
    view = finder.findRequiredView(source, R.id.tv_address_friends, "field 'tv_address_friends'");
    target.tv_address_friends = finder.castView(view, R.id.tv_address_friends, "field 'tv_address_friends'");
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.img_address_warn, "field 'img_address_warn'");
    target.img_address_warn = finder.castView(view, R.id.img_address_warn, "field 'img_address_warn'");
  }

  /**
   * Nulling every bound field drops the holder's references to the header views.
   */
  @Override public void unbind(final T target) {
    target.layout_address_recommend = null;
    target.layout_address_group = null;
    target.layout_address_discuss = null;
    target.tv_address_friends = null;
    target.searchEt = null;
    target.img_address_warn = null;
  }
}
