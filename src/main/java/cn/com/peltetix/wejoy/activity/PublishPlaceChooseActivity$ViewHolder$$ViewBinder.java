/*
 * Looks up the required layout_cust view in the given source, casts it to RelativeLayout and
 * stores it on a PublishPlaceChooseActivity.ViewHolder; unbind sets that field back to null.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class PublishPlaceChooseActivity$ViewHolder$$ViewBinder<T extends PublishPlaceChooseActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.layout_cust, "field 'layout_cust'");
    target.layout_cust = (RelativeLayout) finder.castView(view, R.id.layout_cust, "field 'layout_cust'");
  }

  @Override
  public void unbind(T target) {
    target.layout_cust = null;
  }
}
