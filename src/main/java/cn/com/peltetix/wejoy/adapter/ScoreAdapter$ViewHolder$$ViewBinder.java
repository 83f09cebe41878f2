/*
 * Connects a ScoreAdapter.ViewHolder to the four text views of a score row. bind looks up each id
 * in the source, casts the view and stores it in the holder's field, and unbind clears those same
 * fields.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class ScoreAdapter$ViewHolder$$ViewBinder<T extends ScoreAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so binding stops at a missing id instead of leaving the field null.
    // The string names the field in that failure.
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tv_score'");
    target.tv_score = finder.castView(view, R.id.tv_score, "field 'tv_score'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
  }

  @Override public void unbind(T target) {
    target.tv_score = null;
    target.tv_time = null;
    target.tv_remark = null;
    target.tv_type = null;
  }
}
