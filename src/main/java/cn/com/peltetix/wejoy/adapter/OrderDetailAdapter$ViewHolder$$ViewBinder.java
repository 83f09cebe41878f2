/*
 * Generated ButterKnife binder for OrderDetailAdapter.ViewHolder. bind looks up the five
 * detail-row text views by id and casts each one into its field. unbind nulls each of them. It
 * runs when ViewHolder's constructor calls ButterKnife.bind on a newly inflated row.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class OrderDetailAdapter$ViewHolder$$ViewBinder<T extends cn.com.peltetix.wejoy.adapter.OrderDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a detail layout missing any of these ids makes binding throw and
   * name the missing field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.tv_amount_title, "field 'tv_amount_title'");
    target.tv_amount_title = finder.castView(view, R.id.tv_amount_title, "field 'tv_amount_title'");
  }

  @Override public void unbind(T target) {
    target.tv_amount = null;
    target.tv_time = null;
    target.tv_remark = null;
    target.tv_type = null;
    target.tv_amount_title = null;
  }
}
