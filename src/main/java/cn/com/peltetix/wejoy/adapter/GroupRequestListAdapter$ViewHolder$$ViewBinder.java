/*
 * Binds the request-row holder: bind looks up the avatar, nickname, content and status views by
 * id, throwing if one is missing or of the wrong type, and unbind nulls them.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;

public class GroupRequestListAdapter$ViewHolder$$ViewBinder<T extends GroupRequestListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names differ from ids, with civ bound from civGroup and tvNickName from
    // tvGroupRequestName, so a rename has to change both the layout and the holder annotation.
    view = finder.findRequiredView(source, R.id.civGroup, "field 'civ'");
    target.civ = finder.castView(view, R.id.civGroup, "field 'civ'");
    view = finder.findRequiredView(source, R.id.tvGroupRequestName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tvGroupRequestName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tvGroupRequestContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvGroupRequestContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_group_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_group_status, "field 'tvStatus'");
  }

  @Override public void unbind(T target) {
    target.civ = null;
    target.tvNickName = null;
    target.tvContent = null;
    target.tvStatus = null;
  }
}
