/*
 * Connects each field of an OtherSpaceBodyAdapter.ViewHolder to the view with the matching id
 * inside an inflated row, and later clears those fields. bind works through the ids in a fixed
 * sequence. Each findRequiredView lookup is followed either by a castView to the field's declared
 * widget type or, when the field is a plain View, by a direct assignment. unbind sets every field
 * bound here back to null. ButterKnife.bind, called from the ViewHolder constructor, finds this
 * class by name and invokes bind, so the field list here must match the @Bind fields in
 * ViewHolder.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

/**
 * T is bounded by ViewHolder so the binder can write the holder's package-private fields directly.
 * The class name follows the pattern ButterKnife uses to locate the binder for a target class.
 */
public class OtherSpaceBodyAdapter$ViewHolder$$ViewBinder<T extends OtherSpaceBodyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind, and finder searches it for each id. Every
   * lookup is required: if the layout lacks an id, findRequiredView throws, with the quoted field
   * description in the message, so binding stops with an exception instead of silently leaving a
   * null field. The single local view is reused for each lookup before being stored.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // gv_album is declared as a GridView, so castView checks the found view against that type; a
    // different widget class under this id fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.gv_album, "field 'gv_album'");
    target.gv_album = finder.castView(view, R.id.gv_album, "field 'gv_album'");
    view = finder.findRequiredView(source, R.id.layout_album, "field 'layout_album'");
    target.layout_album = finder.castView(view, R.id.layout_album, "field 'layout_album'");
    view = finder.findRequiredView(source, R.id.line_album, "field 'line_album'");
    // line_album is declared as a plain View, so the found view is stored without a castView step;
    // the same holds for every other line_ field below.
    target.line_album = view;
    view = finder.findRequiredView(source, R.id.friends_circle, "field 'friends_circle'");
    target.friends_circle = finder.castView(view, R.id.friends_circle, "field 'friends_circle'");
    view = finder.findRequiredView(source, R.id.layout_photo, "field 'layout_photo'");
    target.layout_photo = finder.castView(view, R.id.layout_photo, "field 'layout_photo'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign'");
    target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tv_id'");
    target.tv_id = finder.castView(view, R.id.tv_id, "field 'tv_id'");
    view = finder.findRequiredView(source, R.id.tv_photo_count, "field 'tv_photo_count'");
    target.tv_photo_count = finder.castView(view, R.id.tv_photo_count, "field 'tv_photo_count'");
    // tv_friend_status receives the relation text chosen by the adapter's setRelation.
    view = finder.findRequiredView(source, R.id.tv_friend_status, "field 'tv_friend_status'");
    target.tv_friend_status = finder.castView(view, R.id.tv_friend_status, "field 'tv_friend_status'");
    view = finder.findRequiredView(source, R.id.line_relation, "field 'line_relation'");
    target.line_relation = view;
    view = finder.findRequiredView(source, R.id.layout_relation, "field 'layout_relation'");
    target.layout_relation = finder.castView(view, R.id.layout_relation, "field 'layout_relation'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tv_nick'");
    target.tv_nick = finder.castView(view, R.id.tv_nick, "field 'tv_nick'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
    // Each optional profile row from here on comes as a layout_, tv_ and line_ group: the adapter
    // shows or hides the layout and line together and writes text into the tv_ view.
    view = finder.findRequiredView(source, R.id.layout_height, "field 'layout_height'");
    target.layout_height = finder.castView(view, R.id.layout_height, "field 'layout_height'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tv_height'");
    target.tv_height = finder.castView(view, R.id.tv_height, "field 'tv_height'");
    view = finder.findRequiredView(source, R.id.line_height, "field 'line_height'");
    target.line_height = view;
    view = finder.findRequiredView(source, R.id.layout_love, "field 'layout_love'");
    target.layout_love = finder.castView(view, R.id.layout_love, "field 'layout_love'");
    view = finder.findRequiredView(source, R.id.tv_love, "field 'tv_love'");
    target.tv_love = finder.castView(view, R.id.tv_love, "field 'tv_love'");
    view = finder.findRequiredView(source, R.id.line_love, "field 'line_love'");
    target.line_love = view;
    view = finder.findRequiredView(source, R.id.layout_constellation, "field 'layout_constellation'");
    target.layout_constellation = finder.castView(view, R.id.layout_constellation, "field 'layout_constellation'");
    view = finder.findRequiredView(source, R.id.tv_constellation, "field 'tv_constellation'");
    target.tv_constellation = finder.castView(view, R.id.tv_constellation, "field 'tv_constellation'");
    view = finder.findRequiredView(source, R.id.line_constellation, "field 'line_constellation'");
    target.line_constellation = view;
    view = finder.findRequiredView(source, R.id.layout_birth, "field 'layout_birth'");
    target.layout_birth = finder.castView(view, R.id.layout_birth, "field 'layout_birth'");
    view = finder.findRequiredView(source, R.id.tv_birth, "field 'tv_birth'");
    target.tv_birth = finder.castView(view, R.id.tv_birth, "field 'tv_birth'");
    view = finder.findRequiredView(source, R.id.line_birth, "field 'line_birth'");
    target.line_birth = view;
    view = finder.findRequiredView(source, R.id.layout_blood, "field 'layout_blood'");
    target.layout_blood = finder.castView(view, R.id.layout_blood, "field 'layout_blood'");
    view = finder.findRequiredView(source, R.id.tv_blood, "field 'tv_blood'");
    target.tv_blood = finder.castView(view, R.id.tv_blood, "field 'tv_blood'");
    view = finder.findRequiredView(source, R.id.line_blood, "field 'line_blood'");
    target.line_blood = view;
    view = finder.findRequiredView(source, R.id.layout_home, "field 'layout_home'");
    target.layout_home = finder.castView(view, R.id.layout_home, "field 'layout_home'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tv_home'");
    target.tv_home = finder.castView(view, R.id.tv_home, "field 'tv_home'");
    view = finder.findRequiredView(source, R.id.line_home, "field 'line_home'");
    target.line_home = view;
    view = finder.findRequiredView(source, R.id.layout_school, "field 'layout_school'");
    target.layout_school = finder.castView(view, R.id.layout_school, "field 'layout_school'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tv_school'");
    target.tv_school = finder.castView(view, R.id.tv_school, "field 'tv_school'");
    view = finder.findRequiredView(source, R.id.line_school, "field 'line_school'");
    target.line_school = view;
    view = finder.findRequiredView(source, R.id.layout_company, "field 'layout_company'");
    target.layout_company = finder.castView(view, R.id.layout_company, "field 'layout_company'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tv_company'");
    target.tv_company = finder.castView(view, R.id.tv_company, "field 'tv_company'");
    view = finder.findRequiredView(source, R.id.line_company, "field 'line_company'");
    target.line_company = view;
    view = finder.findRequiredView(source, R.id.layout_industry, "field 'layout_industry'");
    target.layout_industry = finder.castView(view, R.id.layout_industry, "field 'layout_industry'");
    view = finder.findRequiredView(source, R.id.tv_industry, "field 'tv_industry'");
    target.tv_industry = finder.castView(view, R.id.tv_industry, "field 'tv_industry'");
    view = finder.findRequiredView(source, R.id.line_industry, "field 'line_industry'");
    target.line_industry = view;
    // tv_visits_count shows the total visitor count from the user's access page, which can differ
    // from the number of items in the visitor list.
    view = finder.findRequiredView(source, R.id.tv_visits_count, "field 'tv_visits_count'");
    target.tv_visits_count = finder.castView(view, R.id.tv_visits_count, "field 'tv_visits_count'");
    // listview_vister is a HorizontalListView; the adapter installs its visitor adapter on it each
    // time the row is produced.
    view = finder.findRequiredView(source, R.id.listview_vister, "field 'listview_vister'");
    target.listview_vister = finder.castView(view, R.id.listview_vister, "field 'listview_vister'");
    view = finder.findRequiredView(source, R.id.line_interest, "field 'line_interest'");
    target.line_interest = view;
    view = finder.findRequiredView(source, R.id.layout_interest, "field 'layout_interest'");
    target.layout_interest = finder.castView(view, R.id.layout_interest, "field 'layout_interest'");
    view = finder.findRequiredView(source, R.id.uf_interest_list, "field 'uf_interest_list'");
    // The layout must supply a TagGroupView here, since setInterest calls removeAllViews and
    // setAdapter on it.
    target.uf_interest_list = finder.castView(view, R.id.uf_interest_list, "field 'uf_interest_list'");
    // list_interest is a LinearLayout whose visibility the adapter toggles together with
    // layout_interest and line_interest.
    view = finder.findRequiredView(source, R.id.list_interest, "field 'list_interest'");
    target.list_interest = finder.castView(view, R.id.list_interest, "field 'list_interest'");
    view = finder.findRequiredView(source, R.id.layout_visit, "field 'layout_visit'");
    target.layout_visit = finder.castView(view, R.id.layout_visit, "field 'layout_visit'");
  }

  /**
   * Releases every view reference stored by bind, so the holder no longer keeps the row's views
   * reachable. After this runs, adapter code reading these fields would get null, so the holder
   * must not be used again until bind runs on it.
   */
  @Override public void unbind(T target) {
    // Fields are cleared in the same sequence they were bound, which makes it easy to check that
    // none is missed when one is added or removed.
    target.gv_album = null;
    target.layout_album = null;
    target.line_album = null;
    target.friends_circle = null;
    target.layout_photo = null;
    target.tv_sign = null;
    target.tv_id = null;
    target.tv_photo_count = null;
    target.tv_friend_status = null;
    target.line_relation = null;
    target.layout_relation = null;
    target.tv_nick = null;
    target.tv_sex = null;
    target.tv_age = null;
    target.layout_height = null;
    target.tv_height = null;
    target.line_height = null;
    target.layout_love = null;
    target.tv_love = null;
    target.line_love = null;
    target.layout_constellation = null;
    target.tv_constellation = null;
    target.line_constellation = null;
    target.layout_birth = null;
    target.tv_birth = null;
    target.line_birth = null;
    target.layout_blood = null;
    target.tv_blood = null;
    target.line_blood = null;
    target.layout_home = null;
    target.tv_home = null;
    target.line_home = null;
    target.layout_school = null;
    target.tv_school = null;
    target.line_school = null;
    target.layout_company = null;
    target.tv_company = null;
    target.line_company = null;
    target.layout_industry = null;
    target.tv_industry = null;
    target.line_industry = null;
    target.tv_visits_count = null;
    target.listview_vister = null;
    target.line_interest = null;
    target.layout_interest = null;
    target.uf_interest_list = null;
    target.list_interest = null;
    target.layout_visit = null;
  }
}
