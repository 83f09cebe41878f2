/*
 * Looks up each view of the invitation-detail header in a given source by resource id and stores
 * it in the matching HeadViewHolder field, then releases those references again. bind runs first
 * and fills all thirty fields. unbind later sets the same thirty fields back to null. The holder's
 * fields therefore point at views only between a bind call and an unbind call.
 */
package cn.com.peltetix.wejoy.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.view.HorizontalListView;
import cn.com.peltetix.wejoy.view.viewpagerindicator.CirclePageIndicator;

/**
 * ButterKnife finds this class by the holder's class name when the HeadViewHolder constructor
 * calls ButterKnife.bind, so its name and package must stay in step with the holder class.
 */
public class InviteDetailsActivity$HeadViewHolder$$ViewBinder<T extends InviteDetailsActivity.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the inflated header view handed to ButterKnife.bind. Each lookup goes through
   * the finder, so a layout that lacks one of these ids fails during binding instead of leaving a
   * null field that would fail later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, because each found view is needed only until
    // the following castView call stores it in its field.
    View view;
    // findRequiredView throws when the id is absent, and the quoted text only names the field in
    // that error. castView then converts the view to the field's declared type, so a layout widget
    // of the wrong class also fails at this point.
    view = finder.findRequiredView(source, R.id.tv_expense, "field 'tv_expense'");
    target.tv_expense = finder.castView(view, R.id.tv_expense, "field 'tv_expense'");
    view = finder.findRequiredView(source, R.id.tv_begin_time, "field 'tv_begin_time'");
    target.tv_begin_time = finder.castView(view, R.id.tv_begin_time, "field 'tv_begin_time'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count'");
    target.tv_comment_count = finder.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'");
    view = finder.findRequiredView(source, R.id.tv_apply_count, "field 'tv_apply_count'");
    target.tv_apply_count = finder.castView(view, R.id.tv_apply_count, "field 'tv_apply_count'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_user_nick, "field 'tv_user_nick'");
    target.tv_user_nick = finder.castView(view, R.id.tv_user_nick, "field 'tv_user_nick'");
    view = finder.findRequiredView(source, R.id.iv_object_type, "field 'iv_object_type'");
    target.iv_object_type = finder.castView(view, R.id.iv_object_type, "field 'iv_object_type'");
    view = finder.findRequiredView(source, R.id.tv_user_age, "field 'tv_user_age'");
    target.tv_user_age = finder.castView(view, R.id.tv_user_age, "field 'tv_user_age'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.layout_face, "field 'layout_face'");
    target.layout_face = finder.castView(view, R.id.layout_face, "field 'layout_face'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'tv_null'");
    target.tv_null = finder.castView(view, R.id.tv_null, "field 'tv_null'");
    // list_apply must be the custom HorizontalListView declared on the holder, because the
    // activity sets its adapter and item-click listener straight through this field.
    view = finder.findRequiredView(source, R.id.list_apply, "field 'list_apply'");
    target.list_apply = finder.castView(view, R.id.list_apply, "field 'list_apply'");
    view = finder.findRequiredView(source, R.id.tv_visits_count, "field 'tv_visits_count'");
    target.tv_visits_count = finder.castView(view, R.id.tv_visits_count, "field 'tv_visits_count'");
    // The ViewPager and the CirclePageIndicator bound next are both used by the activity's
    // findViews right after binding: the adapter goes on the pager and the indicator is attached
    // to it.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.layout_bg_full, "field 'layout_bg_full'");
    target.layout_bg_full = finder.castView(view, R.id.layout_bg_full, "field 'layout_bg_full'");
    view = finder.findRequiredView(source, R.id.photo_indicator, "field 'photo_indicator'");
    target.photo_indicator = finder.castView(view, R.id.photo_indicator, "field 'photo_indicator'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.rl_top1, "field 'rl_top1'");
    target.rl_top1 = finder.castView(view, R.id.rl_top1, "field 'rl_top1'");
    view = finder.findRequiredView(source, R.id.rl_middle, "field 'rl_middle'");
    target.rl_middle = finder.castView(view, R.id.rl_middle, "field 'rl_middle'");
    view = finder.findRequiredView(source, R.id.layout_visit, "field 'layout_visit'");
    target.layout_visit = finder.castView(view, R.id.layout_visit, "field 'layout_visit'");
    view = finder.findRequiredView(source, R.id.iv_location, "field 'iv_location'");
    target.iv_location = finder.castView(view, R.id.iv_location, "field 'iv_location'");
    view = finder.findRequiredView(source, R.id.sex_bg, "field 'sex_bg'");
    target.sex_bg = finder.castView(view, R.id.sex_bg, "field 'sex_bg'");
    view = finder.findRequiredView(source, R.id.layout_tv_expense, "field 'layout_tv_expense'");
    target.layout_tv_expense = finder.castView(view, R.id.layout_tv_expense, "field 'layout_tv_expense'");
    view = finder.findRequiredView(source, R.id.tv_join, "field 'tv_join'");
    target.tv_join = finder.castView(view, R.id.tv_join, "field 'tv_join'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    // This is the one pair where the id (comment_num) and the field name (commentNum) differ. The
    // message text uses the Java field name, so a lookup error points at the holder field rather
    // than the layout id.
    view = finder.findRequiredView(source, R.id.comment_num, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.comment_num, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
  }

  /**
   * Clears every reference that bind set, in the same order. It only drops the holder's hold on
   * the views and does not change the views or their listeners.
   */
  @Override public void unbind(T target) {
    // If a field is added to bind, it should be added here too; otherwise that view stays
    // reachable from the holder after unbinding.
    target.tv_expense = null;
    target.tv_begin_time = null;
    target.tv_address = null;
    target.tv_remark = null;
    target.tv_comment_count = null;
    target.tv_apply_count = null;
    target.tv_title = null;
    target.tv_user_nick = null;
    target.iv_object_type = null;
    target.tv_user_age = null;
    target.iv_avatar = null;
    target.layout_face = null;
    target.tv_null = null;
    target.list_apply = null;
    target.tv_visits_count = null;
    target.viewpager = null;
    target.layout_bg_full = null;
    target.photo_indicator = null;
    target.tv_status = null;
    target.rl_top1 = null;
    target.rl_middle = null;
    target.layout_visit = null;
    target.iv_location = null;
    target.sex_bg = null;
    target.layout_tv_expense = null;
    target.tv_join = null;
    target.money = null;
    target.distance = null;
    target.commentNum = null;
    target.tv_pay = null;
  }
}
