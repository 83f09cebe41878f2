/*
 * Binds and clears the four SpacePhotoHeaderLayout.ViewHolder fields. Each id must exist under
 * source and is cast to its field's type, or bind throws with the field named in the message.
 * unbind sets all four fields back to null so the holder no longer refers to those views.
 */
package cn.com.peltetix.wejoy.view;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class SpacePhotoHeaderLayout$ViewHolder$$ViewBinder<T extends cn.com.peltetix.wejoy.view.SpacePhotoHeaderLayout.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.layout_face, "field 'layout_face'");
    target.layout_face = finder.castView(view, R.id.layout_face, "field 'layout_face'");
  }

  @Override
  public void unbind(T target) {
    target.iv_face = null;
    target.tv_name = null;
    target.tv_count = null;
    target.layout_face = null;
  }
}
