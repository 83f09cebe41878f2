/*
 * Binds the poster ImageView and title TextView of a RecommendMovieAdapter row into its
 * ViewHolder, and clears them on unbind.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class RecommendMovieAdapter$ViewHolder$$ViewBinder<T extends RecommendMovieAdapter.ViewHolder> implements
		ButterKnife.ViewBinder<T> {

	/**
	 * Each view must exist under its id in source, or findRequiredView fails naming the field;
	 * castView then fits it to the field's type.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.movie_image,
				"field 'movie_image'");
		target.movie_image = finder.castView(view, R.id.movie_image,
				"field 'movie_image'");

		view = finder.findRequiredView(source, R.id.movie_name,
				"field 'movie_name'");
		target.movie_name = finder.castView(view, R.id.movie_name,
				"field 'movie_name'");

	}

	@Override
	public void unbind(T target) {
		target.movie_image = null;
		target.movie_name = null;
	}
}
