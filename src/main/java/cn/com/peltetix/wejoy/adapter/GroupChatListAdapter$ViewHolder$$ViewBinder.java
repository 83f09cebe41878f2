/*
 * Finds the group avatar and name views of a group-chat row by id and casts them into the
 * ViewHolder's two fields. A missing id or wrong type fails, naming the quoted field.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;

public class GroupChatListAdapter$ViewHolder$$ViewBinder<T extends GroupChatListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.civGrouplChat, "field 'civGrouplChat'");
        target.civGrouplChat = finder.castView(view, R.id.civGrouplChat, "field 'civGrouplChat'");
        view = finder.findRequiredView(source, R.id.tvGroupName, "field 'tvGroupName'");
        target.tvGroupName = finder.castView(view, R.id.tvGroupName, "field 'tvGroupName'");
    }

    /**
     * Nulls both fields set by bind so the holder drops its view references.
     */
    @Override public void unbind(T target) {
        target.civGrouplChat = null;
        target.tvGroupName = null;
    }
}
