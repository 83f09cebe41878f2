/*
 * Connects each @Bind field of MovieListAdapter.ViewHolder to a view in a movie row, and clears
 * them again. bind finds each view by resource id in the source, casts it to the field's type and
 * assigns it. unbind sets the same seven fields to null. The ids and types here have to match the
 * holder's annotated fields.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class MovieListAdapter$ViewHolder$$ViewBinder<T extends MovieListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call reports an error naming the field when the id is not found in
   * source. castView reports an error when the view is not of the field's type. A layout without
   * one of these ids therefore fails at bind time.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.movie_name, "field 'movie_name'");
    target.movie_name = (TextView) finder.castView(view, R.id.movie_name, "field 'movie_name'");
    View view1 = (View) finder.findRequiredView(source, R.id.movie_image, "field 'movie_image'");
    target.movie_image = (ImageView) finder.castView(view1, R.id.movie_image, "field 'movie_image'");
    View view2 = (View) finder.findRequiredView(source, R.id.movie_short_desc, "field 'movie_short_desc'");
    target.movie_short_desc = (TextView) finder.castView(view2, R.id.movie_short_desc, "field 'movie_short_desc'");
    View view3 = (View) finder.findRequiredView(source, R.id.movie_time, "field 'movie_time'");
    target.movie_time = (TextView) finder.castView(view3, R.id.movie_time, "field 'movie_time'");
    View view4 = (View) finder.findRequiredView(source, R.id.movie_type, "field 'movie_type'");
    target.movie_type = (TextView) finder.castView(view4, R.id.movie_type, "field 'movie_type'");
    View view5 = (View) finder.findRequiredView(source, R.id.movie_actors, "field 'movie_actors'");
    target.movie_actors = (TextView) finder.castView(view5, R.id.movie_actors, "field 'movie_actors'");
    View view6 = (View) finder.findRequiredView(source, R.id.movie_directors, "field 'movie_directors'");
    target.movie_directors = (TextView) finder.castView(view6, R.id.movie_directors, "field 'movie_directors'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.movie_name = null;
    target.movie_image = null;
    target.movie_short_desc = null;
    target.movie_time = null;
    target.movie_type = null;
    target.movie_actors = null;
    target.movie_directors = null;
  }
}
