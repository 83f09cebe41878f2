/*
 * Binds the member-list section header holder: bind finds the role_type TextView by id and stores
 * it, failing fast if the layout lacks it, and unbind clears the field.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class GroupMemberDetailAdapter$HeaderViewHolder$$ViewBinder<T extends GroupMemberDetailAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.role_type, "field 'role_type'");
    target.role_type = finder.castView(view, R.id.role_type, "field 'role_type'");
  }

  @Override public void unbind(T target) {
    target.role_type = null;
  }
}
