/*
 * Copies gv_album, tv_sum and layout_album from a row view into a MySpacePhotoAdapter.ViewHolder,
 * throwing if any id is missing or has the wrong type; unbind nulls the same three fields.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class MySpacePhotoAdapter$ViewHolder$$ViewBinder<T extends MySpacePhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_album, "field 'gv_album'");
    target.gv_album = finder.castView(view, R.id.gv_album, "field 'gv_album'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
    target.tv_sum = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
    view = finder.findRequiredView(source, R.id.layout_album, "field 'layout_album'");
    target.layout_album = finder.castView(view, R.id.layout_album, "field 'layout_album'");
  }

  public void unbind(T target) {
    target.gv_album = null;
    target.tv_sum = null;
    target.layout_album = null;
  }
}
