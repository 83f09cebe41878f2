/*
 * Connects each widget field of a CircleBodyAdapter row holder to the view with the matching id
 * inside a given source, and clears those fields again. bind looks up every id through the
 * ButterKnife finder and stores the cast result in the holder, while unbind nulls exactly the same
 * fields. The two methods must stay in step: a field added to one and not the other either stays
 * unset after binding or keeps a stale view after unbinding.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

/**
 * Each binding below is a pair of calls: findRequiredView locates the view by id in the source,
 * and castView converts it to the field's declared type. Both calls get the same id and the same
 * description, so an error in either names the field involved.
 */
public class CircleBodyAdapter$ViewHolder$$ViewBinder<T extends CircleBodyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root the finder searches; the adapter's ViewHolder passes its inflated row
     * view here through ButterKnife.bind(this, view).
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
        target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
        target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.address, "field 'address'");
        target.address = finder.castView(view, R.id.address, "field 'address'");
        view = finder.findRequiredView(source, R.id.praise_number, "field 'praise_number'");
        target.praise_number = finder.castView(view, R.id.praise_number, "field 'praise_number'");
        // The id and the field name differ here: the view with id comment_number_total is stored
        // in comment_num. The description names the field, not the id.
        view = finder.findRequiredView(source, R.id.comment_number_total, "field 'comment_num'");
        target.comment_num = finder.castView(view, R.id.comment_number_total, "field 'comment_num'");
        view = finder.findRequiredView(source, R.id.gridlist, "field 'gridlist'");
        target.gridlist = finder.castView(view, R.id.gridlist, "field 'gridlist'");
        view = finder.findRequiredView(source, R.id.message1, "field 'message1'");
        target.message1 = finder.castView(view, R.id.message1, "field 'message1'");
        view = finder.findRequiredView(source, R.id.message2, "field 'message2'");
        target.message2 = finder.castView(view, R.id.message2, "field 'message2'");
        view = finder.findRequiredView(source, R.id.message3, "field 'message3'");
        target.message3 = finder.castView(view, R.id.message3, "field 'message3'");
        view = finder.findRequiredView(source, R.id.praise_list, "field 'praise_list'");
        target.praise_list = finder.castView(view, R.id.praise_list, "field 'praise_list'");
        view = finder.findRequiredView(source, R.id.comment_layout_message, "field 'comment_layout_message'");
        target.comment_layout_message = finder.castView(view, R.id.comment_layout_message, "field 'comment_layout_message'");
        view = finder.findRequiredView(source, R.id.more_comment, "field 'more_comment'");
        target.more_comment = finder.castView(view, R.id.more_comment, "field 'more_comment'");
        view = finder.findRequiredView(source, R.id.address_layout, "field 'address_layout'");
        target.address_layout = finder.castView(view, R.id.address_layout, "field 'address_layout'");
        view = finder.findRequiredView(source, R.id.praise_layout, "field 'praise_layout'");
        target.praise_layout = finder.castView(view, R.id.praise_layout, "field 'praise_layout'");
        view = finder.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'");
        target.comment_layout = finder.castView(view, R.id.comment_layout, "field 'comment_layout'");
        view = finder.findRequiredView(source, R.id.small_triangle, "field 'small_triangle'");
        target.small_triangle = finder.castView(view, R.id.small_triangle, "field 'small_triangle'");
        view = finder.findRequiredView(source, R.id.praise_image, "field 'praise_image'");
        target.praise_image = finder.castView(view, R.id.praise_image, "field 'praise_image'");
        view = finder.findRequiredView(source, R.id.praise_tv, "field 'praise_tv'");
        target.praise_tv = finder.castView(view, R.id.praise_tv, "field 'praise_tv'");
        // The view with the plain id text lands in praise_total_number. Since the description
        // names the field, a lookup failure points at praise_total_number rather than at text.
        view = finder.findRequiredView(source, R.id.text, "field 'praise_total_number'");
        target.praise_total_number = finder.castView(view, R.id.text, "field 'praise_total_number'");
    }

    /**
     * Sets the twenty-one fields bound above back to null, one for one, so after this call any use
     * of a row view through the holder throws a NullPointerException instead of touching the old
     * views.
     */
    @Override public void unbind(T target) {
        target.iv_face = null;
        target.user_name = null;
        target.time = null;
        target.content = null;
        target.address = null;
        target.praise_number = null;
        target.comment_num = null;
        target.gridlist = null;
        target.message1 = null;
        target.message2 = null;
        target.message3 = null;
        target.praise_list = null;
        target.comment_layout_message = null;
        target.more_comment = null;
        target.address_layout = null;
        target.praise_layout = null;
        target.comment_layout = null;
        target.small_triangle = null;
        target.praise_image = null;
        target.praise_tv = null;
        target.praise_total_number = null;
    }
}
