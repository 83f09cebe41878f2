/*
 * Wires the views of the user page's holder to its fields, and clears them again. bind receives
 * the root view as source. For each field it looks up the view with the matching resource id
 * through the finder, then casts it to the field's declared type before assigning it. unbind sets
 * the same fields back to null. ButterKnife.bind(this, v) in FragmentUser.ViewHolder reaches this
 * class by its name, so bind runs from the holder's constructor before any field is read. The
 * lookups do not depend on each other, so their order does not matter.
 */
package cn.com.peltetix.wejoy.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;

/**
 * Generic over the holder type so ButterKnife can call it with a FragmentUser.ViewHolder. It keeps
 * no state of its own, so one instance can serve any number of holders.
 */
public class FragmentUser$ViewHolder$$ViewBinder<T extends FragmentUser.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. It holds the found view only until the cast
    // that follows assigns it to its field.
    View view;
    // findRequiredView fails with the quoted field description instead of returning null when the
    // layout lacks the id. A missing view therefore stops binding here, rather than leaving a null
    // field to crash on first use.
    view = (View) finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    // castView checks the found view against CircleImageView and reports the same description if
    // the layout declares a view of another class.
    target.iv_face = (CircleImageView) finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = (View) finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = (ImageView) finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = (View) finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = (TextView) finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = (View) finder.findRequiredView(source, R.id.tv_user_id, "field 'tv_user_id'");
    target.tv_user_id = (TextView) finder.castView(view, R.id.tv_user_id, "field 'tv_user_id'");
    view = (View) finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.tv_edit = (TextView) finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    // These seven row containers, including layout_palce under its own spelling, all get click
    // listeners later in FragmentUser.setListener.
    view = (View) finder.findRequiredView(source, R.id.layout_score, "field 'layout_score'");
    target.layout_score = (LinearLayout) finder.castView(view, R.id.layout_score, "field 'layout_score'");
    view = (View) finder.findRequiredView(source, R.id.layout_cust, "field 'layout_cust'");
    target.layout_cust = (LinearLayout) finder.castView(view, R.id.layout_cust, "field 'layout_cust'");
    view = (View) finder.findRequiredView(source, R.id.layout_invite, "field 'layout_invite'");
    target.layout_invite = (LinearLayout) finder.castView(view, R.id.layout_invite, "field 'layout_invite'");
    view = (View) finder.findRequiredView(source, R.id.layout_order, "field 'layout_order'");
    target.layout_order = (LinearLayout) finder.castView(view, R.id.layout_order, "field 'layout_order'");
    view = (View) finder.findRequiredView(source, R.id.layout_friend, "field 'layout_friend'");
    target.layout_friend = (LinearLayout) finder.castView(view, R.id.layout_friend, "field 'layout_friend'");
    view = (View) finder.findRequiredView(source, R.id.layout_attention, "field 'layout_attention'");
    target.layout_attention = (LinearLayout) finder.castView(view, R.id.layout_attention, "field 'layout_attention'");
    view = (View) finder.findRequiredView(source, R.id.layout_palce, "field 'layout_palce'");
    target.layout_palce = (LinearLayout) finder.castView(view, R.id.layout_palce, "field 'layout_palce'");
    // The seven count labels that FragmentUser.setUserItemTitle fills with numbers taken from the
    // user detail.
    view = (View) finder.findRequiredView(source, R.id.tv_title_score, "field 'tv_title_score'");
    target.tv_title_score = (TextView) finder.castView(view, R.id.tv_title_score, "field 'tv_title_score'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_cust, "field 'tv_title_cust'");
    target.tv_title_cust = (TextView) finder.castView(view, R.id.tv_title_cust, "field 'tv_title_cust'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_invite, "field 'tv_title_invite'");
    target.tv_title_invite = (TextView) finder.castView(view, R.id.tv_title_invite, "field 'tv_title_invite'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_order, "field 'tv_title_order'");
    target.tv_title_order = (TextView) finder.castView(view, R.id.tv_title_order, "field 'tv_title_order'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_friend, "field 'tv_title_friend'");
    target.tv_title_friend = (TextView) finder.castView(view, R.id.tv_title_friend, "field 'tv_title_friend'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_attention, "field 'tv_title_attention'");
    target.tv_title_attention = (TextView) finder.castView(view, R.id.tv_title_attention, "field 'tv_title_attention'");
    view = (View) finder.findRequiredView(source, R.id.tv_title_place, "field 'tv_title_place'");
    target.tv_title_place = (TextView) finder.castView(view, R.id.tv_title_place, "field 'tv_title_place'");
    view = (View) finder.findRequiredView(source, R.id.img_dian_cust, "field 'img_dian_cust'");
    target.img_dian_cust = (ImageView) finder.castView(view, R.id.img_dian_cust, "field 'img_dian_cust'");
    view = (View) finder.findRequiredView(source, R.id.img_dian_order, "field 'img_dian_order'");
    target.img_dian_order = (ImageView) finder.castView(view, R.id.img_dian_order, "field 'img_dian_order'");
    // The sponsor, like and visit rows and their three count labels are bound the same way.
    // FragmentUser writes the counts in setUserItemTitle and routes taps on the rows through
    // onClick.
    view = (View) finder.findRequiredView(source, R.id.layout_sponsor, "field 'layout_sponsor'");
    target.layout_sponsor = (LinearLayout) finder.castView(view, R.id.layout_sponsor, "field 'layout_sponsor'");
    view = (View) finder.findRequiredView(source, R.id.layout_like, "field 'layout_like'");
    target.layout_like = (LinearLayout) finder.castView(view, R.id.layout_like, "field 'layout_like'");
    view = (View) finder.findRequiredView(source, R.id.layout_visit, "field 'layout_visit'");
    target.layout_visit = (LinearLayout) finder.castView(view, R.id.layout_visit, "field 'layout_visit'");
    view = (View) finder.findRequiredView(source, R.id.tv_like_count, "field 'tv_like_count'");
    target.tv_like_count = (TextView) finder.castView(view, R.id.tv_like_count, "field 'tv_like_count'");
    view = (View) finder.findRequiredView(source, R.id.tv_sponsor_count, "field 'tv_sponsor_count'");
    target.tv_sponsor_count = (TextView) finder.castView(view, R.id.tv_sponsor_count, "field 'tv_sponsor_count'");
    view = (View) finder.findRequiredView(source, R.id.tv_visits_count, "field 'tv_visits_count'");
    target.tv_visits_count = (TextView) finder.castView(view, R.id.tv_visits_count, "field 'tv_visits_count'");
    // Field name and id differ here: the view is found by swipe_container but stored in
    // swipe_containerx. The error text names the field, so a failure message points at
    // swipe_containerx.
    view = (View) finder.findRequiredView(source, R.id.swipe_container, "field 'swipe_containerx'");
    target.swipe_containerx = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'swipe_containerx'");
  }

  /**
   * Releases the holder's references to its views so the holder no longer keeps the view tree
   * reachable. It needs no finder because it only writes null.
   */
  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared here one to one, so a field added to bind needs a
    // matching line in this method.
    target.iv_face = null;
    target.iv_sex = null;
    target.tv_nick = null;
    target.tv_user_id = null;
    target.tv_edit = null;
    target.layout_score = null;
    target.layout_cust = null;
    target.layout_invite = null;
    target.layout_order = null;
    target.layout_friend = null;
    target.layout_attention = null;
    target.layout_palce = null;
    target.tv_title_score = null;
    target.tv_title_cust = null;
    target.tv_title_invite = null;
    target.tv_title_order = null;
    target.tv_title_friend = null;
    target.tv_title_attention = null;
    target.tv_title_place = null;
    target.img_dian_cust = null;
    target.img_dian_order = null;
    target.layout_sponsor = null;
    target.layout_like = null;
    target.layout_visit = null;
    target.tv_like_count = null;
    target.tv_sponsor_count = null;
    target.tv_visits_count = null;
    // After this the holder's fields are null, so code that touches them must run before unbind or
    // after a fresh bind.
    target.swipe_containerx = null;
  }
}
