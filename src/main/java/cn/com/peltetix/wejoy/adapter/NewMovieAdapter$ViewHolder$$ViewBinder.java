/*
 * Binds the poster image and name views of NewMovieAdapter.ViewHolder by id and clears them on
 * unbind. A missing view, or one of the wrong type, makes bind fail with the field name in the
 * error.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class NewMovieAdapter$ViewHolder$$ViewBinder<T extends NewMovieAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.movie_image, "field 'movie_image'");
    target.movie_image = finder.castView(view, R.id.movie_image, "field 'movie_image'");
    view = finder.findRequiredView(source, R.id.movie_name, "field 'movie_name'");
    target.movie_name = finder.castView(view, R.id.movie_name, "field 'movie_name'");
  }

  /**
   * Clears both fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.movie_image = null;
    target.movie_name = null;
  }
}
