/*
 * Implements the ButterKnife binder for DiscussActivity.ViewHolder: bind looks up three required
 * views in the given source by id and casts each into its field, so a missing view or wrong type
 * fails at bind time rather than later.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class DiscussActivity$ViewHolder$$ViewBinder<T extends DiscussActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = (EditText) finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = (View) finder.findRequiredView(source, R.id.near_people_layout, "field 'nearPeopleLayout'");
    target.nearPeopleLayout = (RelativeLayout) finder.castView(view, R.id.near_people_layout, "field 'nearPeopleLayout'");
    view = (View) finder.findRequiredView(source, R.id.my_group_layout, "field 'myGroupLayout'");
    target.myGroupLayout = (RelativeLayout) finder.castView(view, R.id.my_group_layout, "field 'myGroupLayout'");
  }

  /**
   * Clears every field set in bind, so the holder stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.searchEt = null;
    target.nearPeopleLayout = null;
    target.myGroupLayout = null;
  }
}
