/*
 * Connects each view field of the friend-request row holder to the row's child view with the same
 * resource id, and clears those fields again. bind runs once per holder, from the ButterKnife.bind
 * call in the ViewHolder constructor. For each id it runs a lookup followed by a cast to the
 * field's type. unbind sets all nine fields back to null.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class RequestListViewAdapter$ViewHolder$$ViewBinder<T extends RequestListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the inflated row layout has
    // no view with this id, so each id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.btn_agree, "field 'btn_agree'");
    // castView converts the found View to the field's declared type, such as Button for btn_agree,
    // and reports a wrong view type with the same field description.
    target.btn_agree = finder.castView(view, R.id.btn_agree, "field 'btn_agree'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.iv_sexual, "field 'iv_sexual'");
    target.iv_sexual = finder.castView(view, R.id.iv_sexual, "field 'iv_sexual'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views, so the holder no longer
   * keeps that view tree reachable.
   */
  @Override public void unbind(T target) {
    target.btn_agree = null;
    target.iv_face = null;
    target.iv_sexual = null;
    target.layout = null;
    target.tv_age = null;
    target.tv_content = null;
    target.tv_location = null;
    target.tv_name = null;
    target.tv_time = null;
  }
}
