/*
 * Binds and releases the three TextView fields of the member-card header holder: bind looks up
 * each required view by its id in the source and casts it into the matching field, and unbind sets
 * the same three fields back to null.
 */
package cn.com.peltetix.wejoy.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class MemberCard1Fragment$ViewHolder$$ViewBinder<T extends MemberCard1Fragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMemberRights, "field 'tvMemberRights'");
    target.tvMemberRights = finder.castView(view, R.id.tvMemberRights, "field 'tvMemberRights'");
    view = finder.findRequiredView(source, R.id.tvCountryMembers, "field 'tvCountryMembers'");
    target.tvCountryMembers = finder.castView(view, R.id.tvCountryMembers, "field 'tvCountryMembers'");
    view = finder.findRequiredView(source, R.id.tvCityMembers, "field 'tvCityMembers'");
    target.tvCityMembers = finder.castView(view, R.id.tvCityMembers, "field 'tvCityMembers'");
  }

  /**
   * Drops the references set by bind; it touches only these three fields.
   */
  @Override public void unbind(T target) {
    target.tvMemberRights = null;
    target.tvCountryMembers = null;
    target.tvCityMembers = null;
  }
}
