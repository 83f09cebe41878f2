/*
 * Copies the nearby-people row's views into an InviteNearPeopleAdapter.ViewHolder and clears them
 * again. bind looks up seventeen ids in the source view, casts each found view to the type of its
 * holder field and stores it. unbind sets the same seventeen fields to null. The holder's
 * constructor triggers bind through ButterKnife.bind, so its fields are filled before the adapter
 * reads them.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.widget.CharismaWidget;
import cn.com.peltetix.wejoy.widget.GenderAgeWidget;

public class InviteNearPeopleAdapter$ViewHolder$$ViewBinder<T extends InviteNearPeopleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a missing id makes findRequiredView fail with the quoted field
   * description. A view of the wrong class makes castView fail, so the layout and the holder must
   * stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The check_box id lands in the field named box, which is why the description names 'box'
    // rather than the id.
    view = finder.findRequiredView(source, R.id.check_box, "field 'box'");
    target.box = finder.castView(view, R.id.check_box, "field 'box'");
    view = finder.findRequiredView(source, R.id.check_layout, "field 'check_layout'");
    target.check_layout = finder.castView(view, R.id.check_layout, "field 'check_layout'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.iv_level, "field 'iv_level'");
    target.iv_level = finder.castView(view, R.id.iv_level, "field 'iv_level'");
    // tv_user_age is cast to the holder's GenderAgeWidget field and tv_charisma below to
    // CharismaWidget, so the layout must use those widget classes for these ids.
    view = finder.findRequiredView(source, R.id.tv_user_age, "field 'tv_user_age'");
    target.tv_user_age = finder.castView(view, R.id.tv_user_age, "field 'tv_user_age'");
    view = finder.findRequiredView(source, R.id.tv_level2, "field 'tv_level2'");
    target.tv_level2 = finder.castView(view, R.id.tv_level2, "field 'tv_level2'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.layout_new_invite, "field 'layout_new_invite'");
    target.layout_new_invite = finder.castView(view, R.id.layout_new_invite, "field 'layout_new_invite'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    // line is stored in a TextView field, so the view with this id must be a TextView or a
    // subclass.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = finder.castView(view, R.id.tv_total, "field 'tv_total'");
    view = finder.findRequiredView(source, R.id.layout_pay, "field 'layout_pay'");
    target.layout_pay = finder.castView(view, R.id.layout_pay, "field 'layout_pay'");
    view = finder.findRequiredView(source, R.id.iv_new_invite, "field 'iv_new_invite'");
    target.iv_new_invite = finder.castView(view, R.id.iv_new_invite, "field 'iv_new_invite'");
    view = finder.findRequiredView(source, R.id.tv_charisma, "field 'tv_charisma'");
    target.tv_charisma = finder.castView(view, R.id.tv_charisma, "field 'tv_charisma'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views, and the holder must be
   * bound again before it is reused.
   */
  @Override public void unbind(T target) {
    target.box = null;
    target.check_layout = null;
    target.iv_face = null;
    target.iv_level = null;
    target.tv_user_age = null;
    target.tv_level2 = null;
    target.tv_location = null;
    target.tv_name = null;
    target.tv_status = null;
    target.tv_time = null;
    target.layout_new_invite = null;
    target.tv_amount = null;
    target.line = null;
    target.tv_total = null;
    target.layout_pay = null;
    target.iv_new_invite = null;
    target.tv_charisma = null;
  }
}
