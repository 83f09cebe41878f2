/*
 * Connects the eleven views of the activity detail header to the fields of
 * SquareDetailsActivity.ViewHolder. For each field, bind finds the view by id under the source
 * view and casts it to the field's type. unbind later clears those same fields.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.HorizontalListView;
import cn.com.peltetix.wejoy.view.OverFlowedTextView;

/**
 * Used by ButterKnife.bind when it is called with a ViewHolder. Each binding is a pair of steps: a
 * required lookup, then a cast to the declared field type.
 */
public class SquareDetailsActivity$ViewHolder$$ViewBinder<T extends SquareDetailsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is not in the header
        // layout. The quoted text names the field in that error. A layout that lacks any of these
        // ids therefore stops binding at the first missing one.
        view = finder.findRequiredView(source, R.id.layout_pub_comment, "field 'layout_pub_comment'");
        target.layout_pub_comment = finder.castView(view, R.id.layout_pub_comment, "field 'layout_pub_comment'");

        view = finder.findRequiredView(source, R.id.square_img, "field 'square_img'");
        target.square_img = finder.castView(view, R.id.square_img, "field 'square_img'");

        view = finder.findRequiredView(source, R.id.img_apply, "field 'img_apply'");
        target.img_apply = finder.castView(view, R.id.img_apply, "field 'img_apply'");

        view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
        target.tv_detail = finder.castView(view, R.id.tv_detail, "field 'tv_detail'");

        view = finder.findRequiredView(source, R.id.hd_title, "field 'hd_title'");
        target.hd_title = finder.castView(view, R.id.hd_title, "field 'hd_title'");

        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");

        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");

        view = finder.findRequiredView(source, R.id.tv_apply_num, "field 'tv_apply_num'");
        target.tv_apply_num = finder.castView(view, R.id.tv_apply_num, "field 'tv_apply_num'");

        view = finder.findRequiredView(source, R.id.tv_title_review, "field 'tv_title_review'");
        target.tv_title_review = finder.castView(view, R.id.tv_title_review, "field 'tv_title_review'");

        view = finder.findRequiredView(source, R.id.list_apply, "field 'list_apply'");
        // The declared field type is HorizontalListView, so this cast succeeds only if the layout
        // uses that view class for list_apply.
        target.list_apply = finder.castView(view, R.id.list_apply, "field 'list_apply'");

        view = finder.findRequiredView(source, R.id.layout_apply, "field 'layout_apply'");
        target.layout_apply = finder.castView(view, R.id.layout_apply, "field 'layout_apply'");
    }

    /**
     * Clears each field that bind assigned, so the holder keeps no views after unbinding. A field
     * added to bind should also be cleared here.
     */
    @Override public void unbind(T target) {
        target.layout_pub_comment = null;
        target.square_img = null;
        target.img_apply = null;
        target.tv_detail = null;
        target.hd_title = null;
        target.tv_time = null;
        target.tv_content = null;
        target.tv_apply_num = null;
        target.tv_title_review = null;
        target.list_apply = null;
        target.layout_apply = null;
    }
}
