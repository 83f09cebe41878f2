/*
 * Generated ButterKnife binder for MySpacePhotoHeaderLayout.ViewHolder: bind looks up each of four
 * views by id in the source and stores it in the matching holder field, and unbind clears those
 * fields again.
 */
package cn.com.peltetix.wejoy.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class MySpacePhotoHeaderLayout$ViewHolder$$ViewBinder<T extends MySpacePhotoHeaderLayout.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the source,
   * so bind either fills every field or stops at the first missing view; castView converts each
   * found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  /**
   * Nulling the fields lets the holder drop its references to the inflated views.
   */
  @Override public void unbind(T target) {
    target.iv_face = null;
    target.tv_name = null;
    target.tv_count = null;
    target.layout_face = null;
  }
}
