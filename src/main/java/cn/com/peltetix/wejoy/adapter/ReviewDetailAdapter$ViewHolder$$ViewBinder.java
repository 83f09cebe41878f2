/*
 * Connects the review-reply row holder's fields to the row's child views by resource id, and
 * clears them again. bind is reached through ButterKnife.bind in the holder's constructor. Each
 * field gets a required lookup, which fails if the id is missing from the layout, followed by a
 * cast to its declared type. unbind sets all nine fields to null.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class ReviewDetailAdapter$ViewHolder$$ViewBinder<T extends ReviewDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text is only used in the error raised when the view is missing or has the wrong
    // type, so it identifies which field failed.
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.tv_hf, "field 'tv_hf'");
    target.tv_hf = finder.castView(view, R.id.tv_hf, "field 'tv_hf'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_name_to, "field 'tv_name_to'");
    target.tv_name_to = finder.castView(view, R.id.tv_name_to, "field 'tv_name_to'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  /**
   * After this call any use of the holder's fields would dereference null, so the holder must not
   * be used for binding again until bind runs.
   */
  @Override public void unbind(T target) {
    target.iv_face = null;
    target.iv_sex = null;
    target.tv_age = null;
    target.tv_content = null;
    target.tv_distance = null;
    target.tv_hf = null;
    target.tv_name = null;
    target.tv_name_to = null;
    target.tv_time = null;
  }
}
