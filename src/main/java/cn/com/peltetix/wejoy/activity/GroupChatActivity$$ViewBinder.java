/*
 * Wires GroupChatActivity's two bound views for ButterKnife. bind looks up each required view by
 * id in source, casts it and stores it in the target's field. unbind clears both fields so the
 * activity no longer holds its views after destruction.
 */
package cn.com.peltetix.wejoy.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.xlistview.XListView;

public class GroupChatActivity$$ViewBinder<T extends GroupChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.swipe_refresh_group_chat, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh_group_chat, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.list_home_group_chat, "field 'xListView'");
    target.xListView = (XListView) finder.castView(view, R.id.list_home_group_chat, "field 'xListView'");
  }

  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.xListView = null;
  }
}
