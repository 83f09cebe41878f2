/*
 * Connects a SquareAdapter.ViewHolder to the six views of a square row: two images and four texts.
 * bind looks up each id in the source, casts the view to the field's type and stores it. unbind
 * nulls the same six fields.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class SquareAdapter$ViewHolder$$ViewBinder<T extends SquareAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids stops binding at that field
    // instead of leaving it null.
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count'");
    target.tv_comment_count = finder.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'");
    view = finder.findRequiredView(source, R.id.tv_join_count, "field 'tv_join_count'");
    target.tv_join_count = finder.castView(view, R.id.tv_join_count, "field 'tv_join_count'");
    view = finder.findRequiredView(source, R.id.square_img, "field 'square_img'");
    target.square_img = finder.castView(view, R.id.square_img, "field 'square_img'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.titile, "field 'titile'");
    target.titile = finder.castView(view, R.id.titile, "field 'titile'");
    view = finder.findRequiredView(source, R.id.iv_join_status, "field 'iv_join_status'");
    target.iv_join_status = finder.castView(view, R.id.iv_join_status, "field 'iv_join_status'");
  }

  /**
   * Clears exactly the fields that bind filled, so any field added to bind must also be cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.tv_comment_count = null;
    target.tv_join_count = null;
    target.square_img = null;
    target.time = null;
    target.titile = null;
    target.iv_join_status = null;
  }
}
