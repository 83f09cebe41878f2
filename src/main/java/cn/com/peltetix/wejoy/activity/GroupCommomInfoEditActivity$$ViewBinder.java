/*
 * Connects GroupCommomInfoEditActivity's four bound views for ButterKnife. bind finds each
 * required view by id in source, casts it to the field's type and assigns it, and unbind sets all
 * four fields back to null. Each id and field pair must match the activity's @Bind annotations;
 * for example, ll_edit_common_info feeds llSureEdit, the clickable confirm area.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class GroupCommomInfoEditActivity$$ViewBinder<T extends GroupCommomInfoEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_nick, "field 'etNickName'");
    target.etNickName = (EditText) finder.castView(view, R.id.et_nick, "field 'etNickName'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    target.etDesc = (EditText) finder.castView(view, R.id.et_desc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.tv_sure_edit, "field 'tvSureEdit'");
    target.tvSureEdit = (TextView) finder.castView(view, R.id.tv_sure_edit, "field 'tvSureEdit'");
    view = finder.findRequiredView(source, R.id.ll_edit_common_info, "field 'llSureEdit'");
    target.llSureEdit = (LinearLayout) finder.castView(view, R.id.ll_edit_common_info, "field 'llSureEdit'");
  }

  @Override public void unbind(T target) {
    target.etNickName = null;
    target.etDesc = null;
    target.tvSureEdit = null;
    target.llSureEdit = null;
  }
}
