/*
 * Binds the views of MemberCardActivity's header holder and releases them again. bind looks up
 * each required view in the source by its resource id, casts it to the field's declared type and
 * stores it on the target. unbind clears exactly the same thirteen fields, so the two lists must
 * always be changed together.
 */
package cn.com.peltetix.wejoy.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

/**
 * The type bound on T makes the binder usable only with MemberCardActivity.ViewHolder. That
 * holder's fields are package-visible so this class can assign them directly.
 */
public class MemberCardActivity$ViewHolder$$ViewBinder<T extends cn.com.peltetix.wejoy.activity.MemberCardActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call gets a quoted field name. ButterKnife uses it in the error it
   * raises when the layout has no view with that id, so a missing id fails here at bind time, not
   * later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMemberRights, "field 'tvMemberRights'");
    target.tvMemberRights = finder.castView(view, R.id.tvMemberRights, "field 'tvMemberRights'");
    view = finder.findRequiredView(source, R.id.tvCountryMembers, "field 'tvCountryMembers'");
    target.tvCountryMembers = finder.castView(view, R.id.tvCountryMembers, "field 'tvCountryMembers'");
    view = finder.findRequiredView(source, R.id.ivMemberCard, "field 'ivMemberCard'");
    target.ivMemberCard = finder.castView(view, R.id.ivMemberCard, "field 'ivMemberCard'");
    view = finder.findRequiredView(source, R.id.ivMemberCard1, "field 'ivMemberCard1'");
    target.ivMemberCard1 = finder.castView(view, R.id.ivMemberCard1, "field 'ivMemberCard1'");
    view = finder.findRequiredView(source, R.id.tvCityMembers, "field 'tvCityMembers'");
    target.tvCityMembers = finder.castView(view, R.id.tvCityMembers, "field 'tvCityMembers'");
    // The id and the field differ here: the view with id llMemberCard is stored in llBackground,
    // and the message names the field.
    view = finder.findRequiredView(source, R.id.llMemberCard, "field 'llBackground'");
    target.llBackground = finder.castView(view, R.id.llMemberCard, "field 'llBackground'");
    view = finder.findRequiredView(source, R.id.llMemberCards, "field 'llMemberCards'");
    target.llMemberCards = finder.castView(view, R.id.llMemberCards, "field 'llMemberCards'");
    view = finder.findRequiredView(source, R.id.tvNameMember, "field 'tvNameMember'");
    target.tvNameMember = finder.castView(view, R.id.tvNameMember, "field 'tvNameMember'");
    view = finder.findRequiredView(source, R.id.tvPhoneMember, "field 'tvPhoneMember'");
    target.tvPhoneMember = finder.castView(view, R.id.tvPhoneMember, "field 'tvPhoneMember'");
    view = finder.findRequiredView(source, R.id.tvCardMember, "field 'tvCardMember'");
    target.tvCardMember = finder.castView(view, R.id.tvCardMember, "field 'tvCardMember'");
    view = finder.findRequiredView(source, R.id.tvAccountMember, "field 'tvAccountMember'");
    target.tvAccountMember = finder.castView(view, R.id.tvAccountMember, "field 'tvAccountMember'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tvShopName, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tvShopName, "field 'tvShopName'");
  }

  /**
   * Setting every bound field to null lets the holder stop referencing views from the inflated
   * header.
   */
  @Override public void unbind(T target) {
    target.tvMemberRights = null;
    target.tvCountryMembers = null;
    target.ivMemberCard = null;
    target.ivMemberCard1 = null;
    target.tvCityMembers = null;
    target.llBackground = null;
    target.llMemberCards = null;
    target.tvNameMember = null;
    target.tvPhoneMember = null;
    target.tvCardMember = null;
    target.tvAccountMember = null;
    target.recyclerView = null;
    target.tvShopName = null;
  }
}
