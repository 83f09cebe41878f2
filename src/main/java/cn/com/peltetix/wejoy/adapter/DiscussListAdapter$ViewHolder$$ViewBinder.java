/*
 * Fills and clears the fields of a discussion list row holder: six CircleImageView avatar slots,
 * plus the discussion name and member total text views. bind finds each required view in the
 * source by resource id and casts it to the field's type; unbind nulls all eight.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;

public class DiscussListAdapter$ViewHolder$$ViewBinder<T extends DiscussListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * If a resource id is absent from the source, or its view is not the field's type, the Finder
   * fails with the description string, which names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (CircleImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.avatar1, "field 'avatar1'");
    target.avatar1 = (CircleImageView) finder.castView(view, R.id.avatar1, "field 'avatar1'");
    view = finder.findRequiredView(source, R.id.avatar2, "field 'avatar2'");
    target.avatar2 = (CircleImageView) finder.castView(view, R.id.avatar2, "field 'avatar2'");
    view = finder.findRequiredView(source, R.id.avatar3, "field 'avatar3'");
    target.avatar3 = (CircleImageView) finder.castView(view, R.id.avatar3, "field 'avatar3'");
    view = finder.findRequiredView(source, R.id.avatar4, "field 'avatar4'");
    target.avatar4 = (CircleImageView) finder.castView(view, R.id.avatar4, "field 'avatar4'");
    view = finder.findRequiredView(source, R.id.avatar5, "field 'avatar5'");
    target.avatar5 = (CircleImageView) finder.castView(view, R.id.avatar5, "field 'avatar5'");
    view = finder.findRequiredView(source, R.id.discuss_name, "field 'discuss_name'");
    target.discuss_name = (TextView) finder.castView(view, R.id.discuss_name, "field 'discuss_name'");
    view = finder.findRequiredView(source, R.id.totle_members, "field 'totle_members'");
    target.totle_members = (TextView) finder.castView(view, R.id.totle_members, "field 'totle_members'");
  }

  /**
   * Resets every field that bind assigned, so no avatar or text view is held after unbinding.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.avatar1 = null;
    target.avatar2 = null;
    target.avatar3 = null;
    target.avatar4 = null;
    target.avatar5 = null;
    target.discuss_name = null;
    target.totle_members = null;
  }
}
