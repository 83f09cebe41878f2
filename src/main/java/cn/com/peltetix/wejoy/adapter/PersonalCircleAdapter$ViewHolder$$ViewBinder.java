/*
 * Finds each view that PersonalCircleAdapter.ViewHolder needs by its resource id in the given
 * source, and stores it in the matching holder field, cast to that field's type. unbind later
 * clears those same fields. The binder keeps no state between calls, so bind must run on a holder
 * before the adapter reads its views. After unbind, every field is null again. The text passed
 * with each lookup names the target field, so a failed lookup or cast is reported against that
 * field rather than against the bare id.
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
 * Declares no fields, so one instance can serve any number of holders. T is bound to the adapter's
 * ViewHolder, whose 21 package-private view fields it writes directly from this same package.
 */
public class PersonalCircleAdapter$ViewHolder$$ViewBinder<T extends PersonalCircleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of steps looks up one view by id in source through the finder, then casts it to the
   * declared type of the field it is assigned to. findRequiredView fails with the quoted
   * description instead of returning null, so a layout without one of these ids stops binding at
   * that field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // The id and the field name differ here. The view with id comment_number_total goes into
    // comment_num, and the description names the field, not the id.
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
    // The generic id text is bound to praise_total_number. The adapter also looks up the same id
    // inside praise_list when it lays out the like row.
    view = finder.findRequiredView(source, R.id.text, "field 'praise_total_number'");
    target.praise_total_number = finder.castView(view, R.id.text, "field 'praise_total_number'");
  }

  /**
   * Clears each of the 21 fields that bind set, in the same order, so the holder no longer refers
   * to the inflated views; any later read gives null.
   */
  @Override
  public void unbind(T target) {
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
