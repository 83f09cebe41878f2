/*
 * Binds the two ImageView fields of a HomeCoverFlowAdapter.ViewHolder from a row view in bind, and
 * sets them back to null in unbind. The holder's constructor reaches bind through
 * ButterKnife.bind.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class HomeCoverFlowAdapter$ViewHolder$$ViewBinder<T extends cn.com.peltetix.wejoy.adapter.HomeCoverFlowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the view lacks the id, so
    // item_home_coverflow must contain both ids.
    view = (View) finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = (View) finder.findRequiredView(source, R.id.iv_movie, "field 'iv_movie'");
    target.iv_movie = finder.castView(view, R.id.iv_movie, "field 'iv_movie'");
  }

  public void unbind(T target) {
    target.iv_bg = null;
    target.iv_movie = null;
  }
}
