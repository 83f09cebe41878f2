/*
 * Finds the six required views of a recommended-friend row by id, casts each to its ViewHolder
 * field, and nulls them all on unbind. findRequiredView and castView fail, naming the quoted
 * field, when an id is missing or the widget type does not match.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;

public class FriendsRecommendAdapter$ViewHolder$$ViewBinder<T extends FriendsRecommendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Views are looked up under source, the row passed to ButterKnife.bind; the last three make up
     * the follow button.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
        target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
        target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
        view = finder.findRequiredView(source, R.id.layout_attention, "field 'layout_attention'");
        target.layout_attention = finder.castView(view, R.id.layout_attention, "field 'layout_attention'");
        view = finder.findRequiredView(source, R.id.iv_attention, "field 'iv_attention'");
        target.iv_attention = finder.castView(view, R.id.iv_attention, "field 'iv_attention'");
        view = finder.findRequiredView(source, R.id.tv_attention, "field 'tv_attention'");
        target.tv_attention = finder.castView(view, R.id.tv_attention, "field 'tv_attention'");
    }

    /**
     * Releases each view reference that bind set.
     */
    @Override public void unbind(T target) {
        target.iv_face = null;
        target.tv_name = null;
        target.tv_status = null;
        target.layout_attention = null;
        target.iv_attention = null;
        target.tv_attention = null;
    }
}
