/*
 * Fills and clears the face, add_photo and name fields of a discussion member grid cell holder.
 * bind finds each required view by resource id and casts it, while unbind sets all three back to
 * null.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class DiscussDetailAdapter$ViewHolder$$ViewBinder<T extends DiscussDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup's description string names the field that is reported if the view is missing or of
   * another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.face, "field 'face'");
    target.face = (ImageView) finder.castView(view, R.id.face, "field 'face'");
    view = finder.findRequiredView(source, R.id.add_photo, "field 'add_photo'");
    target.add_photo = (ImageView) finder.castView(view, R.id.add_photo, "field 'add_photo'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.face = null;
    target.add_photo = null;
    target.name = null;
  }
}
