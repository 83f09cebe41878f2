/*
 * Wires the group-detail row holder to its layout. bind looks up each of the thirteen holder views
 * by resource id inside the inflated row and casts it to the field's declared type. unbind clears
 * the same fields. The holder's constructor triggers bind through ButterKnife, so every field is
 * filled before the adapter reads it.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.TagGroupView;

public class GroupDetailsBodyAdapter$ViewHolder$$ViewBinder<T extends GroupDetailsBodyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row. findRequiredView throws when an id is absent, and the quoted field
   * description goes into the message, so a layout missing any of these ids fails as soon as the
   * holder is created.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_groupId, "field 'tvGroupId'");
    // castView fails with an exception if the found view is not of the field's declared type, so
    // tv_groupId must be a TextView in the layout.
    target.tvGroupId = finder.castView(view, R.id.tv_groupId, "field 'tvGroupId'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'");
    target.tvCreateTime = finder.castView(view, R.id.tv_create_time, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tv_member_num, "field 'tvMemberNum'");
    target.tvMemberNum = finder.castView(view, R.id.tv_member_num, "field 'tvMemberNum'");
    // The id keeps its layout spelling tvGroupAdrress, so renaming it in the layout needs matching
    // edits here and in the holder's Bind annotation.
    view = finder.findRequiredView(source, R.id.tvGroupAdrress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvGroupAdrress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_group_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tv_group_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.iv_map, "field 'ivMap'");
    target.ivMap = finder.castView(view, R.id.iv_map, "field 'ivMap'");
    view = finder.findRequiredView(source, R.id.iv_label, "field 'ivLabel'");
    target.ivLabel = finder.castView(view, R.id.iv_label, "field 'ivLabel'");
    view = finder.findRequiredView(source, R.id.rl_group_code, "field 'rlCode'");
    target.rlCode = finder.castView(view, R.id.rl_group_code, "field 'rlCode'");
    view = finder.findRequiredView(source, R.id.gv_member_image, "field 'gvMember'");
    target.gvMember = finder.castView(view, R.id.gv_member_image, "field 'gvMember'");
    // The id really has a doubled underscore and must match the layout character for character.
    view = finder.findRequiredView(source, R.id.ll__group_members, "field 'llMemberDetails'");
    target.llMemberDetails = finder.castView(view, R.id.ll__group_members, "field 'llMemberDetails'");
    view = finder.findRequiredView(source, R.id.tvg_group_label, "field 'groupLabel'");
    target.groupLabel = finder.castView(view, R.id.tvg_group_label, "field 'groupLabel'");
    view = finder.findRequiredView(source, R.id.rl_group_label, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl_group_label, "field 'rl'");
    view = finder.findRequiredView(source, R.id.img_all, "field 'ivAddMember'");
    target.ivAddMember = finder.castView(view, R.id.img_all, "field 'ivAddMember'");
  }

  /**
   * Nulls exactly the thirteen fields that bind filled, dropping the view references until the
   * holder is bound again.
   */
  @Override public void unbind(T target) {
    target.tvGroupId = null;
    target.tvCreateTime = null;
    target.tvMemberNum = null;
    target.tvAddress = null;
    target.tvDesc = null;
    target.ivMap = null;
    target.ivLabel = null;
    target.rlCode = null;
    target.gvMember = null;
    target.llMemberDetails = null;
    target.groupLabel = null;
    target.rl = null;
    target.ivAddMember = null;
  }
}
