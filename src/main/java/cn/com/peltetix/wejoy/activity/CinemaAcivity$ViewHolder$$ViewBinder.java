/*
 * Wires the cinema banner header's views into CinemaAcivity.ViewHolder. bind looks up the carousel
 * and the member-card row by id in the given source and stores them in the holder's fields, and
 * unbind sets both fields back to null.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageCycleView;

public class CinemaAcivity$ViewHolder$$ViewBinder<T extends CinemaAcivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageCycleViewCinema, "field 'imageCycleView'");
    target.imageCycleView = finder.castView(view, R.id.imageCycleViewCinema, "field 'imageCycleView'");
    view = finder.findRequiredView(source, R.id.llInsider, "field 'll'");
    target.ll = finder.castView(view, R.id.llInsider, "field 'll'");
  }

  @Override public void unbind(T target) {
    target.imageCycleView = null;
    target.ll = null;
  }
}
