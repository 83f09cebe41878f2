/*
 * Binds each view field of ActivityReviewAdapter.ViewHolder to its widget in a review row, then
 * releases those fields again. bind looks up every id in the source through the ButterKnife
 * Finder, requires each one to exist, and casts it to the field's declared type. unbind sets the
 * same nine fields to null, so the holder no longer refers to the row's views.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class ActivityReviewAdapter$ViewHolder$$ViewBinder<T extends ActivityReviewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so if the row layout lacks any of these ids, bind fails with the
   * quoted field name in the error instead of leaving the field null. castView takes the same id
   * and description, so a type mismatch also reports which field was wrong.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count'");
    target.tv_comment_count = finder.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'");
    view = finder.findRequiredView(source, R.id.tv_laud_count, "field 'tv_laud_count'");
    target.tv_laud_count = finder.castView(view, R.id.tv_laud_count, "field 'tv_laud_count'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'");
    target.tv_des = finder.castView(view, R.id.tv_des, "field 'tv_des'");
    view = finder.findRequiredView(source, R.id.img_laud_like, "field 'img_laud_like'");
    target.img_laud_like = finder.castView(view, R.id.img_laud_like, "field 'img_laud_like'");
    view = finder.findRequiredView(source, R.id.layout_add_like, "field 'layout_add_like'");
    target.layout_add_like = finder.castView(view, R.id.layout_add_like, "field 'layout_add_like'");
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'layout_comment'");
    target.layout_comment = finder.castView(view, R.id.layout_comment, "field 'layout_comment'");
  }

  @Override public void unbind(T target) {
    target.iv_face = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_comment_count = null;
    target.tv_laud_count = null;
    target.tv_des = null;
    target.img_laud_like = null;
    target.layout_add_like = null;
    target.layout_comment = null;
  }
}
