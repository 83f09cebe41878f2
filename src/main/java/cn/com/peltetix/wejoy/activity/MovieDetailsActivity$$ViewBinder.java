/*
 * Connects MovieDetailsActivity's annotated fields to views in its layout, and its click method to
 * the select-seat view. bind looks up each id in source through the Finder, casts it to the
 * field's type and assigns it, then installs a debouncing listener that calls target.click().
 * unbind clears the same thirteen fields so the activity no longer holds its views. The activity
 * calls ButterKnife.bind(this) and ButterKnife.unbind(this) to drive it.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.widget.GridViewNotScroll;

/**
 * T is bounded by MovieDetailsActivity, and the binder writes the fields directly, so they must
 * not be private.
 */
public class MovieDetailsActivity$$ViewBinder<T extends MovieDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // id here must exist in the layout the activity sets before binding.
    view = finder.findRequiredView(source, R.id.tvTitleMovieDetails, "field 'tvName'");
    // castView converts the view to the field's type, taken from the assignment; the id and
    // description are used only to report a failed cast.
    target.tvName = finder.castView(view, R.id.tvTitleMovieDetails, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvActor, "field 'tvActor'");
    target.tvActor = finder.castView(view, R.id.tvActor, "field 'tvActor'");
    view = finder.findRequiredView(source, R.id.tvDuration, "field 'tvDuration'");
    target.tvDuration = finder.castView(view, R.id.tvDuration, "field 'tvDuration'");
    view = finder.findRequiredView(source, R.id.tvDirector, "field 'tvDirector'");
    target.tvDirector = finder.castView(view, R.id.tvDirector, "field 'tvDirector'");
    view = finder.findRequiredView(source, R.id.tvCountry, "field 'tvCountry'");
    target.tvCountry = finder.castView(view, R.id.tvCountry, "field 'tvCountry'");
    view = finder.findRequiredView(source, R.id.tvLanguage, "field 'tvLanguage'");
    target.tvLanguage = finder.castView(view, R.id.tvLanguage, "field 'tvLanguage'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.ivMoviePreview, "field 'ivMoviePreview'");
    target.ivMoviePreview = finder.castView(view, R.id.ivMoviePreview, "field 'ivMoviePreview'");
    view = finder.findRequiredView(source, R.id.gvRecommendMovie, "field 'gvRecommendMovie'");
    target.gvRecommendMovie = finder.castView(view, R.id.gvRecommendMovie, "field 'gvRecommendMovie'");
    view = finder.findRequiredView(source, R.id.tvRecommendMovie, "field 'tvRecommendMovie'");
    target.tvRecommendMovie = finder.castView(view, R.id.tvRecommendMovie, "field 'tvRecommendMovie'");
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    // Plain View fields need no cast and are assigned directly.
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view3 = view;
    // tvSelectSeat is looked up only to attach the listener and is not kept in a field, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tvSelectSeat, "method 'click'");
    // DebouncingOnClickListener ignores clicks that arrive before it is re-enabled on the main
    // thread, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvActor = null;
    target.tvDuration = null;
    target.tvDirector = null;
    target.tvCountry = null;
    target.tvLanguage = null;
    target.tvDesc = null;
    target.ivMoviePreview = null;
    target.gvRecommendMovie = null;
    target.tvRecommendMovie = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
  }
}
