/*
 * Butter Knife binder for ReviewActivity: bind finds the list and swipe container views in source,
 * casts them and stores them in the activity's fields, and unbind sets those fields back to null.
 */
package cn.com.peltetix.wejoy.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.xlistview.XListView;

public class ReviewActivity$$ViewBinder<T extends ReviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the target field for the error reported when the view is not found.
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (XListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
    target.swipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'swipeLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.swipeLayout = null;
  }
}
