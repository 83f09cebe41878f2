/*
 * Generated ButterKnife binder for OtherSpacePhotoAdapter.ViewHolder. It looks up the album grid
 * and its surrounding layout by id, casts each into its field, and nulls both fields on unbind.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class OtherSpacePhotoAdapter$ViewHolder$$ViewBinder<T extends cn.com.peltetix.wejoy.adapter.OtherSpacePhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Both views are required, so a layout without either id makes binding throw.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_album, "field 'gv_album'");
    target.gv_album = finder.castView(view, R.id.gv_album, "field 'gv_album'");
    view = finder.findRequiredView(source, R.id.layout_album, "field 'layout_album'");
    target.layout_album = finder.castView(view, R.id.layout_album, "field 'layout_album'");
  }

  @Override public void unbind(T target) {
    target.gv_album = null;
    target.layout_album = null;
  }
}
