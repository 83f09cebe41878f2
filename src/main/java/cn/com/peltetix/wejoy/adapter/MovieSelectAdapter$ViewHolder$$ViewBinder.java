/*
 * Connects the four view fields of a movie selection row holder to the views with matching ids in
 * the source, casting each to its field type. unbind nulls the same four fields.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class MovieSelectAdapter$ViewHolder$$ViewBinder<T extends MovieSelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws an exception naming the quoted field if the id is missing from the source
    // layout.
    view = finder.findRequiredView(source, R.id.des, "field 'des'");
    target.des = finder.castView(view, R.id.des, "field 'des'");
    view = finder.findRequiredView(source, R.id.enter, "field 'enter'");
    target.enter = finder.castView(view, R.id.enter, "field 'enter'");
    view = finder.findRequiredView(source, R.id.poster, "field 'poster'");
    target.poster = finder.castView(view, R.id.poster, "field 'poster'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    target.des = null;
    target.enter = null;
    target.poster = null;
    target.title = null;
  }
}
