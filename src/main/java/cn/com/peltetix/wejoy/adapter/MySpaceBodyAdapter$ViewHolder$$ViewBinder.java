/*
 * Copies twenty-three views from an inflated profile body row into the matching fields of a
 * MySpaceBodyAdapter.ViewHolder, and clears them again. ButterKnife.bind, called from the holder's
 * constructor, reaches bind with the holder as target and the row view as source. bind looks up
 * each id through the Finder and casts the view to the field's declared type. unbind sets the same
 * fields back to null, so a field added to one method must also be added to the other.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

/**
 * T is bounded to the body adapter's holder so that both methods can assign its package-private
 * fields directly, which works because this class shares the holder's package.
 */
public class MySpaceBodyAdapter$ViewHolder$$ViewBinder<T extends MySpaceBodyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field is required: if the layout lacks one of these ids, or holds a view of another type
   * there, bind throws with the quoted field name in the message instead of leaving a field null.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument feeds only the error text, so it must name the field being filled or a
    // failure will point at the wrong view.
    view = finder.findRequiredView(source, R.id.gv_album, "field 'gv_album'");
    // castView takes its result type from the assignment; here that is the non-scrolling grid that
    // the body adapter hands to its album adapter.
    target.gv_album = finder.castView(view, R.id.gv_album, "field 'gv_album'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
    target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    view = finder.findRequiredView(source, R.id.layout_photo, "field 'layout_photo'");
    target.layout_photo = finder.castView(view, R.id.layout_photo, "field 'layout_photo'");
    view = finder.findRequiredView(source, R.id.layout_album, "field 'layout_album'");
    target.layout_album = finder.castView(view, R.id.layout_album, "field 'layout_album'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tv_id'");
    target.tv_id = finder.castView(view, R.id.tv_id, "field 'tv_id'");
    view = finder.findRequiredView(source, R.id.tv_photo_count, "field 'tv_photo_count'");
    target.tv_photo_count = finder.castView(view, R.id.tv_photo_count, "field 'tv_photo_count'");
    view = finder.findRequiredView(source, R.id.iv_edit_sign, "field 'iv_edit_sign'");
    target.iv_edit_sign = finder.castView(view, R.id.iv_edit_sign, "field 'iv_edit_sign'");
    view = finder.findRequiredView(source, R.id.iv_edit_detail, "field 'iv_edit_detail'");
    target.iv_edit_detail = finder.castView(view, R.id.iv_edit_detail, "field 'iv_edit_detail'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_love, "field 'tv_love'");
    target.tv_love = finder.castView(view, R.id.tv_love, "field 'tv_love'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.tv_blood, "field 'tv_blood'");
    target.tv_blood = finder.castView(view, R.id.tv_blood, "field 'tv_blood'");
    view = finder.findRequiredView(source, R.id.tv_industry, "field 'tv_industry'");
    target.tv_industry = finder.castView(view, R.id.tv_industry, "field 'tv_industry'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tv_home'");
    target.tv_home = finder.castView(view, R.id.tv_home, "field 'tv_home'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tv_school'");
    target.tv_school = finder.castView(view, R.id.tv_school, "field 'tv_school'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tv_company'");
    target.tv_company = finder.castView(view, R.id.tv_company, "field 'tv_company'");
    view = finder.findRequiredView(source, R.id.tv_constellation, "field 'tv_constellation'");
    target.tv_constellation = finder.castView(view, R.id.tv_constellation, "field 'tv_constellation'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tv_height'");
    target.tv_height = finder.castView(view, R.id.tv_height, "field 'tv_height'");
    view = finder.findRequiredView(source, R.id.iv_interest, "field 'iv_interest'");
    target.iv_interest = finder.castView(view, R.id.iv_interest, "field 'iv_interest'");
    // This field is a TagGroupView, so the cast succeeds only if the layout uses that class for
    // this id.
    view = finder.findRequiredView(source, R.id.uf_interest_list, "field 'uf_interest_list'");
    target.uf_interest_list = finder.castView(view, R.id.uf_interest_list, "field 'uf_interest_list'");
    view = finder.findRequiredView(source, R.id.layout_code, "field 'layout_code'");
    target.layout_code = finder.castView(view, R.id.layout_code, "field 'layout_code'");
    // The body adapter gives life_circle itself as click listener, while the other clickable
    // fields get the activity's listener.
    view = finder.findRequiredView(source, R.id.life_circle, "field 'life_circle'");
    target.life_circle = finder.castView(view, R.id.life_circle, "field 'life_circle'");
  }

  /**
   * Clears the fields in the same order that bind set them; the views themselves are untouched, so
   * text and listeners set on them remain.
   */
  public void unbind(T target) {
    target.gv_album = null;
    target.tv_sign = null;
    target.layout_photo = null;
    target.layout_album = null;
    target.tv_id = null;
    target.tv_photo_count = null;
    target.iv_edit_sign = null;
    target.iv_edit_detail = null;
    target.tv_nick = null;
    target.tv_sex = null;
    target.tv_love = null;
    target.tv_age = null;
    target.tv_blood = null;
    target.tv_industry = null;
    target.tv_home = null;
    target.tv_school = null;
    target.tv_company = null;
    target.tv_constellation = null;
    target.tv_height = null;
    target.iv_interest = null;
    target.uf_interest_list = null;
    target.layout_code = null;
    target.life_circle = null;
  }
}
