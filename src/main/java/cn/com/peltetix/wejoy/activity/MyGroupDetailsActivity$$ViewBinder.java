/*
 * Connects MyGroupDetailsActivity's three view fields to their layout views for ButterKnife: bind
 * looks each one up by resource id as a required view and casts it to the field's type, and unbind
 * sets the same three fields back to null so the activity drops its view references.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.pulltorefresh.PullToRefreshListView;

public class MyGroupDetailsActivity$$ViewBinder<T extends MyGroupDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, naming the field in the quoted description.
    view = finder.findRequiredView(source, R.id.plv_group_details, "field 'groupDetailsListView'");
    target.groupDetailsListView = finder.castView(view, R.id.plv_group_details, "field 'groupDetailsListView'");
    view = finder.findRequiredView(source, R.id.layout_bottom_group_details, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.layout_bottom_group_details, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.tv_join_group, "field 'tvBottom'");
    target.tvBottom = finder.castView(view, R.id.tv_join_group, "field 'tvBottom'");
  }

  @Override public void unbind(T target) {
    target.groupDetailsListView = null;
    target.llBottom = null;
    target.tvBottom = null;
  }
}
