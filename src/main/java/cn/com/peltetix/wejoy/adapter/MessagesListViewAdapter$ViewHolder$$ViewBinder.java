/*
 * Connects each @Bind field of the message-list ViewHolder to a child view of a row layout, and
 * clears those fields again. bind looks up each view by resource id in the source, casts it to the
 * field's type and stores it. unbind nulls the same seven fields. Both methods must stay in step
 * with the fields declared in MessagesListViewAdapter.ViewHolder.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;

public class MessagesListViewAdapter$ViewHolder$$ViewBinder<T extends MessagesListViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView reports an error naming the field (its third argument) when the id is not
   * found in source, and castView does the same when the view has the wrong type. A row layout
   * missing one of these ids therefore fails here rather than later with a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    // The face view is cast to the app's CircleImageView, so the row layout must declare that
    // class for iv_face.
    target.iv_face = (CircleImageView) finder.castView(view, R.id.iv_face, "field 'iv_face'");
    View view1 = (View) finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
    target.iv_status = (ImageView) finder.castView(view1, R.id.iv_status, "field 'iv_status'");
    View view2 = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = (TextView) finder.castView(view2, R.id.tv_content, "field 'tv_content'");
    View view3 = (View) finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = (TextView) finder.castView(view3, R.id.tv_location, "field 'tv_location'");
    View view4 = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view4, R.id.tv_name, "field 'tv_name'");
    View view5 = (View) finder.findRequiredView(source, R.id.tv_num_message, "field 'tv_num_message'");
    target.tv_num_message = (TextView) finder.castView(view5, R.id.tv_num_message, "field 'tv_num_message'");
    View view6 = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view6, R.id.tv_time, "field 'tv_time'");
  }

  /**
   * Nulling the fields lets the holder drop its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.iv_face = null;
    target.iv_status = null;
    target.tv_content = null;
    target.tv_location = null;
    target.tv_name = null;
    target.tv_num_message = null;
    target.tv_time = null;
  }
}
