/*
 * Binds four required views of a PushCircle by id and casts each to its field type.
 * layout_show_address goes to location, addPhoto to gridView, content to the EditText and
 * tv_address to the TextView. Each description string names the field it fills.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.widget.GridViewNotScroll;

public class PushCircle$$ViewBinder<T extends PushCircle> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_show_address, "field 'location'");
    target.location = (LinearLayout) finder.castView(view, R.id.layout_show_address, "field 'location'");
    view = (View) finder.findRequiredView(source, R.id.addPhoto, "field 'gridView'");
    target.gridView = (GridViewNotScroll) finder.castView(view, R.id.addPhoto, "field 'gridView'");
    view = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (EditText) finder.castView(view, R.id.content, "field 'content'");
    view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding sets all four fields back to null so the target no longer holds the views.
    target.location = null;
    target.gridView = null;
    target.content = null;
    target.tv_address = null;
  }
}
