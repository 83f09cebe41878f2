/*
 * Binds the fields of a MemberCardsActivity2 ViewHolder to views in the member card header: three
 * text views, the card container, the category row, three card entries and the horizontal category
 * list. Each field is looked up by resource id in the source view and cast to its declared type,
 * and unbind sets every one back to null.
 */
package cn.com.peltetix.wejoy.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class MemberCardsActivity2$ViewHolder$$ViewBinder<T extends MemberCardsActivity2.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the header view the ViewHolder constructor passes to ButterKnife.bind, so all ids
   * are looked up inside that header rather than the activity layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMemberRights, "field 'tvMemberRights'");
    target.tvMemberRights = finder.castView(view, R.id.tvMemberRights, "field 'tvMemberRights'");
    view = finder.findRequiredView(source, R.id.tvCountryMembers, "field 'tvCountryMembers'");
    target.tvCountryMembers = finder.castView(view, R.id.tvCountryMembers, "field 'tvCountryMembers'");
    view = finder.findRequiredView(source, R.id.tvCityMembers, "field 'tvCityMembers'");
    target.tvCityMembers = finder.castView(view, R.id.tvCityMembers, "field 'tvCityMembers'");
    // The id and the field name differ here: the view with id llMemberCard is stored in
    // llMembercardUrl.
    view = finder.findRequiredView(source, R.id.llMemberCard, "field 'llMembercardUrl'");
    target.llMembercardUrl = finder.castView(view, R.id.llMemberCard, "field 'llMembercardUrl'");
    view = finder.findRequiredView(source, R.id.llCardCategeryAll3, "field 'llCardCategeryAll3'");
    target.llCardCategeryAll3 = finder.castView(view, R.id.llCardCategeryAll3, "field 'llCardCategeryAll3'");
    // The three card entries bound from here on are the views MemberCardsActivity2 registers as
    // click targets in initListener.
    view = finder.findRequiredView(source, R.id.llMemberCard1, "field 'llMemberCard1'");
    target.llMemberCard1 = finder.castView(view, R.id.llMemberCard1, "field 'llMemberCard1'");
    view = finder.findRequiredView(source, R.id.llMemberCard2, "field 'llMemberCard2'");
    target.llMemberCard2 = finder.castView(view, R.id.llMemberCard2, "field 'llMemberCard2'");
    view = finder.findRequiredView(source, R.id.llMemberCard3, "field 'llMemberCard3'");
    target.llMemberCard3 = finder.castView(view, R.id.llMemberCard3, "field 'llMemberCard3'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Releasing the references lets the header views be collected once the holder is done with them.
   */
  @Override public void unbind(T target) {
    target.tvMemberRights = null;
    target.tvCountryMembers = null;
    target.tvCityMembers = null;
    target.llMembercardUrl = null;
    target.llCardCategeryAll3 = null;
    target.llMemberCard1 = null;
    target.llMemberCard2 = null;
    target.llMemberCard3 = null;
    target.recyclerView = null;
  }
}
