/*
 * Connects the five view fields of NearGroupAdapter.ViewHolder to views found by id in a row
 * layout, and clears them on unbind.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;

public class NearGroupAdapter$ViewHolder$$ViewBinder<T extends NearGroupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.group_name, "field 'group_name'");
    target.group_name = finder.castView(view, R.id.group_name, "field 'group_name'");
    // The lookup uses the id description, while the field and the error label use the name
    // descripion. Both must stay in step with the holder's @Bind on that field.
    view = finder.findRequiredView(source, R.id.description, "field 'descripion'");
    target.descripion = finder.castView(view, R.id.description, "field 'descripion'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.memberCount, "field 'memberCount'");
    target.memberCount = finder.castView(view, R.id.memberCount, "field 'memberCount'");
  }

  /**
   * Nulls the same five fields that bind set, so the holder releases the row's views.
   */
  @Override public void unbind(T target) {
    target.iv_face = null;
    target.group_name = null;
    target.descripion = null;
    target.distance = null;
    target.memberCount = null;
  }
}
