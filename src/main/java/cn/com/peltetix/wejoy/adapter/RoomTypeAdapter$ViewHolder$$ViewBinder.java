/*
 * Connects the room-type row holder's radio image and name fields to their views by resource id
 * through required lookups and casts. unbind nulls both fields.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class RoomTypeAdapter$ViewHolder$$ViewBinder<T extends RoomTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.movie_type_checked, "field 'movie_type_checked'");
    target.movie_type_checked = finder.castView(view, R.id.movie_type_checked, "field 'movie_type_checked'");
    view = finder.findRequiredView(source, R.id.movie_type_name, "field 'movie_type_name'");
    target.movie_type_name = finder.castView(view, R.id.movie_type_name, "field 'movie_type_name'");
  }

  /**
   * Clears both references so the row views are no longer held by the holder.
   */
  @Override public void unbind(T target) {
    target.movie_type_checked = null;
    target.movie_type_name = null;
  }
}
