/*
 * ButterKnife binder that fills ScoreActivity's list and swipe-refresh fields from the inflated
 * layout when bind runs, and clears them on unbind; the Score screen relies on both fields being
 * set before its init runs.
 */
package cn.com.peltetix.wejoy.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.xlistview.XListView;

public class ScoreActivity$$ViewBinder<T extends ScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so a layout
    // without either view stops binding at once rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_container, "field 'swipeLayout'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.swipeLayout = null;
  }
}
