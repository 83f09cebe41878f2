/*
 * Looks up each required child view of a friends-list row by its resource id, casts it to the type
 * of the matching ViewHolder field and stores it there. unbind clears all nine fields again.
 * findRequiredView and castView report a missing id or a wrong widget type using the quoted field
 * description.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;

public class FriendsListViewAdapter$ViewHolder$$ViewBinder<T extends FriendsListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair first finds the view under source, the row root given to ButterKnife.bind. It then
     * casts it with the same id and description, so any failure names the field that could not be
     * filled.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
        target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
        view = finder.findRequiredView(source, R.id.iv_level, "field 'iv_level'");
        target.iv_level = finder.castView(view, R.id.iv_level, "field 'iv_level'");
        // The layout id is iv_sexual while the field and its description use iv_sex; the message
        // names the field, not the id.
        view = finder.findRequiredView(source, R.id.iv_sexual, "field 'iv_sex'");
        target.iv_sex = finder.castView(view, R.id.iv_sexual, "field 'iv_sex'");
        view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
        target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
        view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
        target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
        view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
        target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
        target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
        target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    }

    /**
     * Nulls every field that bind set, so the holder no longer references the row's views.
     */
    @Override public void unbind(T target) {
        target.iv_face = null;
        target.iv_level = null;
        target.iv_sex = null;
        target.text_time = null;
        target.tv_age = null;
        target.tv_level = null;
        target.tv_location = null;
        target.tv_name = null;
        target.tv_status = null;
    }
}
