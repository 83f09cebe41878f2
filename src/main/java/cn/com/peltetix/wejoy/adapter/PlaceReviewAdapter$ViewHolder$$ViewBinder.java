/*
 * Fills the seven view fields of PlaceReviewAdapter.ViewHolder from a source view and clears them
 * again. bind looks up each id as a required view, which fails with the field name in its message
 * when the layout lacks it, then casts the view to the field's declared type. unbind sets the same
 * fields back to null so the holder stops referencing those views.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.view.HorizontalListView;

public class PlaceReviewAdapter$ViewHolder$$ViewBinder<T extends PlaceReviewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is the row view handed to ButterKnife.bind by the holder's constructor; a layout
   * missing any of these ids, or holding a view of another type, makes binding fail.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_photo, "field 'listview_photo'");
    target.listview_photo = (HorizontalListView) finder.castView(view, R.id.listview_photo, "field 'listview_photo'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = (CircleImageView) finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.layout_face, "field 'layout_face'");
    target.layout_face = (FrameLayout) finder.castView(view, R.id.layout_face, "field 'layout_face'");
    view = finder.findRequiredView(source, R.id.rb_score, "field 'rb_score'");
    target.rb_score = (RatingBar) finder.castView(view, R.id.rb_score, "field 'rb_score'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_des_content, "field 'tv_des_content'");
    target.tv_des_content = (TextView) finder.castView(view, R.id.tv_des_content, "field 'tv_des_content'");
  }

  @Override public void unbind(T target) {
    target.listview_photo = null;
    target.iv_face = null;
    target.layout_face = null;
    target.rb_score = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_des_content = null;
  }
}
