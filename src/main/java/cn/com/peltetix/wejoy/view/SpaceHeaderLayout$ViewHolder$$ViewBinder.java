/*
 * Binds the SpaceHeaderLayout.ViewHolder fields to views found under a source object and clears
 * them again, implementing ButterKnife.ViewBinder, so the ButterKnife.bind(this, view) call in the
 * holder's constructor ends up in bind. bind resolves the ids one after another. unbind must be
 * given the same holder to drop every reference that bind set.
 */
package cn.com.peltetix.wejoy.view;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

/**
 * The binder is typed on the holder class, so bind and unbind write its package-private fields
 * directly.
 */
public class SpaceHeaderLayout$ViewHolder$$ViewBinder<T extends cn.com.peltetix.wejoy.view.SpaceHeaderLayout.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This variable is reused for every lookup and only holds the raw view between the find and
    // the cast.
    View view;
    // findRequiredView throws when the id is not found under source, so the inflated space_header
    // layout must contain every id listed here. The quoted string names the field in that error
    // message.
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    // castView converts the view to the declared type of iv_face, so a layout view of another
    // class fails here at bind time rather than later, when it is used.
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = finder.findRequiredView(source, R.id.iv_sexual, "field 'iv_sexual'");
    target.iv_sexual = finder.castView(view, R.id.iv_sexual, "field 'iv_sexual'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.layout_face, "field 'layout_face'");
    target.layout_face = finder.castView(view, R.id.layout_face, "field 'layout_face'");
    view = finder.findRequiredView(source, R.id.layout_otherinfo, "field 'layout_otherinfo'");
    target.layout_otherinfo = finder.castView(view, R.id.layout_otherinfo, "field 'layout_otherinfo'");
    view = finder.findRequiredView(source, R.id.layout_header, "field 'layout_header'");
    target.layout_header = finder.castView(view, R.id.layout_header, "field 'layout_header'");
    view = finder.findRequiredView(source, R.id.layout_black, "field 'layout_black'");
    target.layout_black = finder.castView(view, R.id.layout_black, "field 'layout_black'");
    view = finder.findRequiredView(source, R.id.tv_praise_lable, "field 'tv_praise_lable'");
    target.tv_praise_lable = finder.castView(view, R.id.tv_praise_lable, "field 'tv_praise_lable'");
    view = finder.findRequiredView(source, R.id.tv_praise_count, "field 'tv_praise_count'");
    target.tv_praise_count = finder.castView(view, R.id.tv_praise_count, "field 'tv_praise_count'");
    view = finder.findRequiredView(source, R.id.tv_invite_count, "field 'tv_invite_count'");
    target.tv_invite_count = finder.castView(view, R.id.tv_invite_count, "field 'tv_invite_count'");
    view = finder.findRequiredView(source, R.id.img_invite_label, "field 'img_invite_label'");
    target.img_invite_label = finder.castView(view, R.id.img_invite_label, "field 'img_invite_label'");
    view = finder.findRequiredView(source, R.id.layout_praise, "field 'layout_praise'");
    target.layout_praise = finder.castView(view, R.id.layout_praise, "field 'layout_praise'");
    view = finder.findRequiredView(source, R.id.layout_invite, "field 'layout_invite'");
    target.layout_invite = finder.castView(view, R.id.layout_invite, "field 'layout_invite'");
    view = finder.findRequiredView(source, R.id.notif_praise, "field 'notif_praise'");
    // notif_praise is declared as a plain View, so no cast is needed and a view of any class with
    // this id is accepted.
    target.notif_praise = view;
  }

  @Override
  public void unbind(T target) {
    // Every field is set to null, so the holder stops referring to the layout's views. Any use of
    // a field after unbind sees null.
    target.iv_face = null;
    target.iv_bg = null;
    target.iv_sexual = null;
    target.tv_age = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_distance = null;
    target.layout_face = null;
    target.layout_otherinfo = null;
    target.layout_header = null;
    target.layout_black = null;
    target.tv_praise_lable = null;
    target.tv_praise_count = null;
    target.tv_invite_count = null;
    target.img_invite_label = null;
    target.layout_praise = null;
    target.layout_invite = null;
    target.notif_praise = null;
  }
}
