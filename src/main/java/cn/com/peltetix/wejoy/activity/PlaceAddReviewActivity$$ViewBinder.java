/*
 * Wires the review screen's views into the activity's fields: bind looks up eight view ids in the
 * source and casts each into the matching field, and unbind clears those same fields.
 * ButterKnife.bind on the activity drives bind, so the layout must already be set.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.MyGridView;

public class PlaceAddReviewActivity$$ViewBinder<T extends PlaceAddReviewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails binding with a message naming the field if its id is absent
   * from source, so a layout missing any of these ids stops bind instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.rb_score, "field 'rb_score'");
    target.rb_score = finder.castView(view, R.id.rb_score, "field 'rb_score'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'iv_phone'");
    target.iv_phone = finder.castView(view, R.id.iv_phone, "field 'iv_phone'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
  }

  /**
   * Resets every field that bind filled back to null, so the target stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_content = null;
    target.rb_score = null;
    target.iv_photo = null;
    target.iv_phone = null;
    target.gridview = null;
    target.btn_login = null;
  }
}
