/*
 * Fills every view field of UserCenterBodyAdapter.ViewHolder from an inflated row, and clears
 * those fields again. bind looks up each id under the given source view, casts the view it finds
 * to the field's declared type and stores it on the target. unbind sets the same fields back to
 * null. The holder's constructor reaches this class through ButterKnife.bind, so the field list
 * here must stay in step with the holder's @Bind annotations and with the ids in the row layout.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.HorizontalListView;

/**
 * T is bounded by the holder type, so every field write below compiles against the holder's
 * package-private fields; this class must therefore sit in the same package as the adapter.
 */
public class UserCenterBodyAdapter$ViewHolder$$ViewBinder<T extends UserCenterBodyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls follows one pattern. findRequiredView looks the id up under source and
   * fails with an exception carrying the quoted field description if the id is absent. castView
   * then converts the view to the field type, again naming the field if the cast fails. A missing
   * id stops binding partway, so any fields after it stay unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView.
    View view;
    view = finder.findRequiredView(source, R.id.layout_cust_invite, "field 'layout_cust_invite'");
    target.layout_cust_invite = finder.castView(view, R.id.layout_cust_invite, "field 'layout_cust_invite'");
    view = finder.findRequiredView(source, R.id.layout_invite, "field 'layout_invite'");
    target.layout_invite = finder.castView(view, R.id.layout_invite, "field 'layout_invite'");
    view = finder.findRequiredView(source, R.id.layout_order, "field 'layout_order'");
    target.layout_order = finder.castView(view, R.id.layout_order, "field 'layout_order'");
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    target.layout_share = finder.castView(view, R.id.layout_share, "field 'layout_share'");
    view = finder.findRequiredView(source, R.id.layout_settings, "field 'layout_settings'");
    target.layout_settings = finder.castView(view, R.id.layout_settings, "field 'layout_settings'");
    view = finder.findRequiredView(source, R.id.layout_cinema, "field 'layout_cinema'");
    target.layout_cinema = finder.castView(view, R.id.layout_cinema, "field 'layout_cinema'");
    view = finder.findRequiredView(source, R.id.layout_fans, "field 'layout_fans'");
    target.layout_fans = finder.castView(view, R.id.layout_fans, "field 'layout_fans'");
    view = finder.findRequiredView(source, R.id.layout_friends, "field 'layout_friends'");
    target.layout_friends = finder.castView(view, R.id.layout_friends, "field 'layout_friends'");
    view = finder.findRequiredView(source, R.id.layout_attention, "field 'layout_attention'");
    target.layout_attention = finder.castView(view, R.id.layout_attention, "field 'layout_attention'");
    view = finder.findRequiredView(source, R.id.layout_visit, "field 'layout_visit'");
    target.layout_visit = finder.castView(view, R.id.layout_visit, "field 'layout_visit'");
    view = finder.findRequiredView(source, R.id.layout_score, "field 'layout_score'");
    target.layout_score = finder.castView(view, R.id.layout_score, "field 'layout_score'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.tv_title_score, "field 'tv_title_score'");
    target.tv_title_score = finder.castView(view, R.id.tv_title_score, "field 'tv_title_score'");
    view = finder.findRequiredView(source, R.id.title_cust_invite, "field 'title_cust_invite'");
    target.title_cust_invite = finder.castView(view, R.id.title_cust_invite, "field 'title_cust_invite'");
    view = finder.findRequiredView(source, R.id.title_invite, "field 'title_invite'");
    target.title_invite = finder.castView(view, R.id.title_invite, "field 'title_invite'");
    view = finder.findRequiredView(source, R.id.title_order, "field 'title_order'");
    target.title_order = finder.castView(view, R.id.title_order, "field 'title_order'");
    view = finder.findRequiredView(source, R.id.title_share, "field 'title_share'");
    target.title_share = finder.castView(view, R.id.title_share, "field 'title_share'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tv_fans'");
    target.tv_fans = finder.castView(view, R.id.tv_fans, "field 'tv_fans'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tv_attention'");
    target.tv_attention = finder.castView(view, R.id.tv_attention, "field 'tv_attention'");
    view = finder.findRequiredView(source, R.id.tv_friends, "field 'tv_friends'");
    target.tv_friends = finder.castView(view, R.id.tv_friends, "field 'tv_friends'");
    view = finder.findRequiredView(source, R.id.tv_cinema, "field 'tv_cinema'");
    target.tv_cinema = finder.castView(view, R.id.tv_cinema, "field 'tv_cinema'");
    view = finder.findRequiredView(source, R.id.tv_tip_visit, "field 'tv_tip_visit'");
    target.tv_tip_visit = finder.castView(view, R.id.tv_tip_visit, "field 'tv_tip_visit'");
    // listview_vister is cast to the app's HorizontalListView, so the layout must declare a view
    // of that class, or a subclass of it, at this id.
    view = finder.findRequiredView(source, R.id.listview_vister, "field 'listview_vister'");
    target.listview_vister = finder.castView(view, R.id.listview_vister, "field 'listview_vister'");
    // btn_user_edit is bound as a Button because the adapter changes its text, drawables,
    // background and layout params.
    view = finder.findRequiredView(source, R.id.btn_user_edit, "field 'btn_user_edit'");
    target.btn_user_edit = finder.castView(view, R.id.btn_user_edit, "field 'btn_user_edit'");
    view = finder.findRequiredView(source, R.id.tv_charisma, "field 'tv_charisma'");
    target.tv_charisma = finder.castView(view, R.id.tv_charisma, "field 'tv_charisma'");
    view = finder.findRequiredView(source, R.id.tv_level_val, "field 'tv_level_val'");
    target.tv_level_val = finder.castView(view, R.id.tv_level_val, "field 'tv_level_val'");
    // pb_level must be a ProgressBar in the layout, because the adapter later calls setProgress on
    // it with the user's grade.
    view = finder.findRequiredView(source, R.id.pb_level, "field 'pb_level'");
    target.pb_level = finder.castView(view, R.id.pb_level, "field 'pb_level'");
    view = finder.findRequiredView(source, R.id.iv_level_val, "field 'iv_level_val'");
    target.iv_level_val = finder.castView(view, R.id.iv_level_val, "field 'iv_level_val'");
  }

  /**
   * Drops the holder's references to every view bound above, in the same order, so a holder that
   * outlives its row no longer keeps those views reachable. After this call, any use of the fields
   * throws NullPointerException until bind runs again.
   */
  @Override public void unbind(T target) {
    target.layout_cust_invite = null;
    target.layout_invite = null;
    target.layout_order = null;
    target.layout_share = null;
    target.layout_settings = null;
    target.layout_cinema = null;
    target.layout_fans = null;
    target.layout_friends = null;
    target.layout_attention = null;
    target.layout_visit = null;
    target.layout_score = null;
    target.tv_score = null;
    target.tv_title_score = null;
    target.title_cust_invite = null;
    target.title_invite = null;
    target.title_order = null;
    target.title_share = null;
    target.tv_fans = null;
    target.tv_attention = null;
    target.tv_friends = null;
    target.tv_cinema = null;
    target.tv_tip_visit = null;
    target.listview_vister = null;
    target.btn_user_edit = null;
    target.tv_charisma = null;
    target.tv_level_val = null;
    target.pb_level = null;
    target.iv_level_val = null;
  }
}
