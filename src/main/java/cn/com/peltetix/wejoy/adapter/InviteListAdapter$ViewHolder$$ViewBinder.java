/*
 * Copies the invite list row's views into an InviteListAdapter.ViewHolder and clears them again.
 * bind looks up seventeen ids in the source view with findRequiredView, casts each found view to
 * the declared type of the matching holder field and stores it. unbind sets the same seventeen
 * fields back to null. The holder's constructor calls ButterKnife.bind, which runs bind, so the
 * fields are filled before the adapter reads them.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;

public class InviteListAdapter$ViewHolder$$ViewBinder<T extends InviteListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If the layout lacks an id, findRequiredView fails and names the
   * quoted field. castView fails the same way when the view's class does not fit the field. The
   * row layout and the holder must therefore change together.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // source is the row view passed to the holder constructor, and the single local view is reused
    // for every lookup.
    view = finder.findRequiredView(source, R.id.tv_expense, "field 'tv_expense'");
    target.tv_expense = finder.castView(view, R.id.tv_expense, "field 'tv_expense'");
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tv_begin_time'");
    target.tv_begin_time = finder.castView(view, R.id.tv_begin_time, "field 'tv_begin_time'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_user_nick, "field 'tv_user_nick'");
    target.tv_user_nick = finder.castView(view, R.id.tv_user_nick, "field 'tv_user_nick'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count'");
    target.tv_comment_count = finder.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'");
    view = finder.findRequiredView(source, R.id.tv_apply_count, "field 'tv_apply_count'");
    target.tv_apply_count = finder.castView(view, R.id.tv_apply_count, "field 'tv_apply_count'");
    view = finder.findRequiredView(source, R.id.tv_visits_count, "field 'tv_visits_count'");
    target.tv_visits_count = finder.castView(view, R.id.tv_visits_count, "field 'tv_visits_count'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view = finder.findRequiredView(source, R.id.tv_user_age, "field 'tv_user_age'");
    target.tv_user_age = finder.castView(view, R.id.tv_user_age, "field 'tv_user_age'");
    // iv_avatar is cast to CircleImageView and layout_face to FrameLayout, so those ids must name
    // views of those classes in the row layout.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.layout_face, "field 'layout_face'");
    target.layout_face = finder.castView(view, R.id.layout_face, "field 'layout_face'");
    view = finder.findRequiredView(source, R.id.face_bg, "field 'face_bg'");
    target.face_bg = finder.castView(view, R.id.face_bg, "field 'face_bg'");
    view = finder.findRequiredView(source, R.id.sex_bg, "field 'sex_bg'");
    target.sex_bg = finder.castView(view, R.id.sex_bg, "field 'sex_bg'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
  }

  /**
   * Nulling every field drops the holder's references to the row views, and the holder cannot be
   * used for display again until bind runs.
   */
  @Override public void unbind(T target) {
    target.tv_expense = null;
    target.tv_begin_time = null;
    target.tv_address = null;
    target.tv_pay = null;
    target.tv_title = null;
    target.tv_user_nick = null;
    target.tv_comment_count = null;
    target.tv_apply_count = null;
    target.tv_visits_count = null;
    target.tv_location = null;
    target.tv_user_age = null;
    target.iv_avatar = null;
    target.layout_face = null;
    target.face_bg = null;
    target.sex_bg = null;
    target.sex = null;
    target.money = null;
  }
}
