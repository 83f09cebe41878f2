/*
 * Binds EditSignActivity's et_sign and tv_count fields to views in the given source by id. Both
 * lookups use findRequiredView, so each id must exist in the layout. unbind sets both fields back
 * to null so the target no longer holds the views.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class EditSignActivity$$ViewBinder<T extends EditSignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_sign, "field 'et_sign'");
    target.et_sign = finder.castView(view, R.id.et_sign, "field 'et_sign'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
  }

  @Override public void unbind(T target) {
    target.et_sign = null;
    target.tv_count = null;
  }
}
