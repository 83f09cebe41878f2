/*
 * Fills the six view fields of a WaitingDoAdapter.ViewHolder from a row_received_picture_message
 * row when ButterKnife.bind runs, and nulls them on unbind. Each lookup is required, so a row
 * missing any of these ids fails to bind, and the error message names the field.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class WaitingDoAdapter$ViewHolder$$ViewBinder<T extends WaitingDoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The field tv_time is read from the view with id timestamp. The quoted text names the field
    // rather than the id, so a failure here reports tv_time.
    view = finder.findRequiredView(source, R.id.timestamp, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.timestamp, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'tv_intro'");
    target.tv_intro = finder.castView(view, R.id.tv_intro, "field 'tv_intro'");
    view = finder.findRequiredView(source, R.id.tv_details, "field 'tv_details'");
    target.tv_details = finder.castView(view, R.id.tv_details, "field 'tv_details'");
    view = finder.findRequiredView(source, R.id.iv_receivedPicture, "field 'iv_receivedPicture'");
    target.iv_receivedPicture = finder.castView(view, R.id.iv_receivedPicture, "field 'iv_receivedPicture'");
    view = finder.findRequiredView(source, R.id.ll_details, "field 'll_details'");
    target.ll_details = finder.castView(view, R.id.ll_details, "field 'll_details'");
  }

  /**
   * Clears all six references so the holder stops referencing the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_time = null;
    target.tv_title = null;
    target.tv_intro = null;
    target.tv_details = null;
    target.iv_receivedPicture = null;
    target.ll_details = null;
  }
}
