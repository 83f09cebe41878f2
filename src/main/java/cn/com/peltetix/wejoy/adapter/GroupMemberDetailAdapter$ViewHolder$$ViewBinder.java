/*
 * Fills the member-row holder's six views by resource id from the inflated row and clears them
 * again on unbind. The holder constructor runs bind, so the adapter can use every field right
 * after creating a holder.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.widget.GenderAgeWidget;

public class GroupMemberDetailAdapter$ViewHolder$$ViewBinder<T extends GroupMemberDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the id is absent, and castView fails on a type mismatch, so tv_user_age
   * must be a GenderAgeWidget and iv_face a CircleImageView in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.layout_face, "field 'layout_face'");
    target.layout_face = finder.castView(view, R.id.layout_face, "field 'layout_face'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // is_creater is the per-member action text that the adapter shows or hides for owners; its id
    // spelling must match the layout exactly.
    view = finder.findRequiredView(source, R.id.is_creater, "field 'is_creater'");
    target.is_creater = finder.castView(view, R.id.is_creater, "field 'is_creater'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_user_age, "field 'tv_user_age'");
    target.tv_user_age = finder.castView(view, R.id.tv_user_age, "field 'tv_user_age'");
  }

  @Override public void unbind(T target) {
    target.iv_face = null;
    target.layout_face = null;
    target.tv_name = null;
    target.is_creater = null;
    target.tv_status = null;
    target.tv_user_age = null;
  }
}
