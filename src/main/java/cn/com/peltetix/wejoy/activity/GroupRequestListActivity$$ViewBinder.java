/*
 * Binds GroupRequestListActivity's two views by resource ID. Each required lookup fails if the
 * view is absent, and the found view is cast to the field's type before it is assigned.
 */
package cn.com.peltetix.wejoy.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.xlistview.XListView;

public class GroupRequestListActivity$$ViewBinder<T extends GroupRequestListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_group_chat, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_group_chat, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_home_group_chat, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.list_home_group_chat, "field 'xListView'");
  }

  /**
   * Clears both view fields so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.xListView = null;
  }
}
