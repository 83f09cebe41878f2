/*
 * Binds the order detail screen's list and pull-to-refresh container into the activity's fields by
 * resource id, and clears both again on unbind. Each lookup is required, so a missing id fails
 * binding instead of leaving a field null.
 */
package cn.com.peltetix.wejoy.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.<ListView>castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeLayout'");
    target.swipeLayout = finder.<SwipeRefreshLayout>castView(view, R.id.swipe_container, "field 'swipeLayout'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.swipeLayout = null;
  }
}
