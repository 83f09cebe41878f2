/*
 * Fills the two view fields of an InviteFriendsHeaderView.ViewHolder from the inflated header by
 * resource id, and nulls them on unbind so the holder drops its view references.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class InviteFriendsHeaderView$ViewHolder$$ViewBinder<T extends InviteFriendsHeaderView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, so
    // head_invite_friends must contain both views.
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.near_people_layout, "field 'nearPeopleLayout'");
    target.nearPeopleLayout = finder.castView(view, R.id.near_people_layout, "field 'nearPeopleLayout'");
  }

  @Override public void unbind(T target) {
    target.searchEt = null;
    target.nearPeopleLayout = null;
  }
}
