/*
 * Connects each view field of a review row holder to the view with the matching id inside a given
 * source, and clears those fields again. bind looks up every id through the finder, casts the
 * result to the field's declared type and stores it on the target. unbind sets the same sixteen
 * fields back to null. bind must therefore run before the holder's views are used, and unbind only
 * once they are no longer needed.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;

public class MovieReviewAdapter$ViewHolder$$ViewBinder<T extends MovieReviewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws an exception naming the quoted
    // field when the id is absent from source, so a layout missing any of these ids stops binding
    // at that field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    // castView types the stored view as the field's declared type, for example CircleImageView for
    // iv_face and RelativeLayout for layout_like.
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'iv_like'");
    target.iv_like = finder.castView(view, R.id.iv_like, "field 'iv_like'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
    target.iv_more = finder.castView(view, R.id.iv_more, "field 'iv_more'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view = finder.findRequiredView(source, R.id.iv_write, "field 'iv_write'");
    target.iv_write = finder.castView(view, R.id.iv_write, "field 'iv_write'");
    view = finder.findRequiredView(source, R.id.layout_like, "field 'layout_like'");
    target.layout_like = finder.castView(view, R.id.layout_like, "field 'layout_like'");
    view = finder.findRequiredView(source, R.id.layout_more, "field 'layout_more'");
    target.layout_more = finder.castView(view, R.id.layout_more, "field 'layout_more'");
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    target.layout_share = finder.castView(view, R.id.layout_share, "field 'layout_share'");
    view = finder.findRequiredView(source, R.id.layout_write, "field 'layout_write'");
    target.layout_write = finder.castView(view, R.id.layout_write, "field 'layout_write'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'");
    target.tv_des = finder.castView(view, R.id.tv_des, "field 'tv_des'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tv_like'");
    target.tv_like = finder.castView(view, R.id.tv_like, "field 'tv_like'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_write, "field 'tv_write'");
    target.tv_write = finder.castView(view, R.id.tv_write, "field 'tv_write'");
  }

  @Override
  public void unbind(T target) {
    // Drops every reference set in bind, in the same field order, so the row's views are no longer
    // held through this holder.
    target.iv_face = null;
    target.iv_like = null;
    target.iv_more = null;
    target.iv_sex = null;
    target.iv_share = null;
    target.iv_write = null;
    target.layout_like = null;
    target.layout_more = null;
    target.layout_share = null;
    target.layout_write = null;
    target.tv_age = null;
    target.tv_des = null;
    target.tv_like = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_write = null;
  }
}
