/*
 * Connects a HomeMyShareAdapter.ViewHolder to the views of one share row. bind looks up each id in
 * the source view and stores it, cast to the field's declared type, in the matching holder field;
 * unbind sets those same fields back to null. The holder's constructor reaches bind through
 * ButterKnife.bind, so each field is filled before getExView reads it, and the ids here must match
 * the @Bind annotations on the holder.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.view.HorizontalListView;
import cn.com.peltetix.wejoy.widget.CharismaWidget;
import cn.com.peltetix.wejoy.widget.GenderAgeWidget;

public class HomeMyShareAdapter$ViewHolder$$ViewBinder<T extends cn.com.peltetix.wejoy.adapter.HomeMyShareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * One local view variable is reused for every lookup, and each pair of lines finds a required
   * view and then casts it. If an id is missing from the row layout, binding stops with an error
   * naming that field, so a layout change that drops an id fails as soon as a row is created.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The photo strip must be a HorizontalListView because the adapter later gives it a
    // MyShareAlbumAdapter; any other view type under this id fails the cast.
    view = (View) finder.findRequiredView(source, R.id.listview_photo, "field 'listview_photo'");
    target.listview_photo = (HorizontalListView) finder.castView(view, R.id.listview_photo, "field 'listview_photo'");
    view = (View) finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = (CircleImageView) finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = (View) finder.findRequiredView(source, R.id.iv_like, "field 'iv_like'");
    target.iv_like = (ImageView) finder.castView(view, R.id.iv_like, "field 'iv_like'");
    view = (View) finder.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
    target.iv_more = (ImageView) finder.castView(view, R.id.iv_more, "field 'iv_more'");
    // tv_user_age and tv_charisma are custom widgets, not TextViews, despite the tv_ prefix; the
    // adapter calls setAge, setGender and setValue on them, so the layout must declare these
    // widget classes.
    view = (View) finder.findRequiredView(source, R.id.tv_user_age, "field 'tv_user_age'");
    target.tv_user_age = (GenderAgeWidget) finder.castView(view, R.id.tv_user_age, "field 'tv_user_age'");
    view = (View) finder.findRequiredView(source, R.id.tv_charisma, "field 'tv_charisma'");
    target.tv_charisma = (CharismaWidget) finder.castView(view, R.id.tv_charisma, "field 'tv_charisma'");
    view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = (ImageView) finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view = (View) finder.findRequiredView(source, R.id.iv_write, "field 'iv_write'");
    target.iv_write = (ImageView) finder.castView(view, R.id.iv_write, "field 'iv_write'");
    // The four layout_ containers are the tap targets that the adapter gives listeners.
    view = (View) finder.findRequiredView(source, R.id.layout_like, "field 'layout_like'");
    target.layout_like = (RelativeLayout) finder.castView(view, R.id.layout_like, "field 'layout_like'");
    view = (View) finder.findRequiredView(source, R.id.layout_more, "field 'layout_more'");
    target.layout_more = (RelativeLayout) finder.castView(view, R.id.layout_more, "field 'layout_more'");
    view = (View) finder.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    target.layout_share = (RelativeLayout) finder.castView(view, R.id.layout_share, "field 'layout_share'");
    view = (View) finder.findRequiredView(source, R.id.layout_write, "field 'layout_write'");
    target.layout_write = (RelativeLayout) finder.castView(view, R.id.layout_write, "field 'layout_write'");
    view = (View) finder.findRequiredView(source, R.id.tv_like, "field 'tv_like'");
    target.tv_like = (TextView) finder.castView(view, R.id.tv_like, "field 'tv_like'");
    view = (View) finder.findRequiredView(source, R.id.tv_time_distance, "field 'tv_time_distance'");
    target.tv_time_distance = (TextView) finder.castView(view, R.id.tv_time_distance, "field 'tv_time_distance'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = (View) finder.findRequiredView(source, R.id.tv_write, "field 'tv_write'");
    target.tv_write = (TextView) finder.castView(view, R.id.tv_write, "field 'tv_write'");
    view = (View) finder.findRequiredView(source, R.id.tv_des_content, "field 'tv_des_content'");
    target.tv_des_content = (TextView) finder.castView(view, R.id.tv_des_content, "field 'tv_des_content'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    // line_two and layout_share_tool are bound for every row, but the adapter makes them visible
    // only when its type is 0.
    view = (View) finder.findRequiredView(source, R.id.line_two, "field 'line_two'");
    target.line_two = (ImageView) finder.castView(view, R.id.line_two, "field 'line_two'");
    view = (View) finder.findRequiredView(source, R.id.iv_level, "field 'iv_level'");
    target.iv_level = (ImageView) finder.castView(view, R.id.iv_level, "field 'iv_level'");
    view = (View) finder.findRequiredView(source, R.id.layout_share_tool, "field 'layout_share_tool'");
    target.layout_share_tool = (LinearLayout) finder.castView(view, R.id.layout_share_tool, "field 'layout_share_tool'");
    // The adapter writes text into tv_address and toggles the visibility of layout_show_address,
    // so both ids are needed even on rows without an address.
    view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = (View) finder.findRequiredView(source, R.id.layout_show_address, "field 'layout_show_address'");
    target.layout_show_address = (LinearLayout) finder.castView(view, R.id.layout_show_address, "field 'layout_show_address'");
  }

  /**
   * Clears the same fields that bind filled, dropping the holder's references to row views; any
   * adapter code that reads the holder after this gets null fields.
   */
  public void unbind(T target) {
    target.listview_photo = null;
    target.iv_face = null;
    target.iv_like = null;
    target.iv_more = null;
    target.tv_user_age = null;
    target.tv_charisma = null;
    target.iv_share = null;
    target.iv_write = null;
    target.layout_like = null;
    target.layout_more = null;
    target.layout_share = null;
    target.layout_write = null;
    target.tv_like = null;
    target.tv_time_distance = null;
    target.tv_title = null;
    target.tv_time = null;
    target.tv_write = null;
    target.tv_des_content = null;
    target.tv_name = null;
    target.line_two = null;
    target.iv_level = null;
    target.layout_share_tool = null;
    target.tv_address = null;
    target.layout_show_address = null;
  }
}
