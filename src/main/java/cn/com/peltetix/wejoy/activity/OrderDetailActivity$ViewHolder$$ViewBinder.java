/*
 * Binds the nineteen views of the order header into an OrderDetailActivity.ViewHolder by resource
 * id, and nulls every one of them on unbind. The activity fills these fields with text and toggles
 * their visibility right after it builds the holder, so bind must finish before any field is
 * touched.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class OrderDetailActivity$ViewHolder$$ViewBinder<T extends OrderDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated header view handed to the ViewHolder constructor, so every id is
   * searched inside that header, not in the activity's content view. Each step first calls
   * findRequiredView, which reports the quoted field description if the id is absent. castView
   * then converts the view to the field's widget type, so the header layout needs every id below
   * with a compatible view class.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'");
    target.tv_order_no = finder.<TextView>castView(view, R.id.tv_order_no, "field 'tv_order_no'");
    view = finder.findRequiredView(source, R.id.tv_prepay, "field 'tv_prepay'");
    target.tv_prepay = finder.<TextView>castView(view, R.id.tv_prepay, "field 'tv_prepay'");
    view = finder.findRequiredView(source, R.id.tv_real_amount, "field 'tv_real_amount'");
    target.tv_real_amount = finder.<TextView>castView(view, R.id.tv_real_amount, "field 'tv_real_amount'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
    target.tv_pay_time = finder.<TextView>castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
    view = finder.findRequiredView(source, R.id.tv_operation, "field 'tv_operation'");
    target.tv_operation = finder.<TextView>castView(view, R.id.tv_operation, "field 'tv_operation'");
    view = finder.findRequiredView(source, R.id.tv_invite_title, "field 'tv_invite_title'");
    target.tv_invite_title = finder.<TextView>castView(view, R.id.tv_invite_title, "field 'tv_invite_title'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_order_status = finder.<TextView>castView(view, R.id.tv_order_status, "field 'tv_order_status'");
    view = finder.findRequiredView(source, R.id.tv_extra_amount, "field 'tv_extra_amount'");
    target.tv_extra_amount = finder.<TextView>castView(view, R.id.tv_extra_amount, "field 'tv_extra_amount'");
    view = finder.findRequiredView(source, R.id.tv_ex_code, "field 'tv_ex_code'");
    target.tv_ex_code = finder.<TextView>castView(view, R.id.tv_ex_code, "field 'tv_ex_code'");
    // movie_name, room_name and start_time sit inside movie_layout, which the activity makes
    // visible only for order type 4.
    view = finder.findRequiredView(source, R.id.movie_name, "field 'movie_name'");
    target.movie_name = finder.<TextView>castView(view, R.id.movie_name, "field 'movie_name'");
    view = finder.findRequiredView(source, R.id.room_name, "field 'room_name'");
    target.room_name = finder.<TextView>castView(view, R.id.room_name, "field 'room_name'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'start_time'");
    target.start_time = finder.<TextView>castView(view, R.id.start_time, "field 'start_time'");
    // layout_operation and layout_ext_amount are LinearLayouts and layout_qcode is a FrameLayout.
    // The activity switches their visibility and attaches its click listener to layout_operation
    // and layout_qcode.
    view = finder.findRequiredView(source, R.id.layout_operation, "field 'layout_operation'");
    target.layout_operation = finder.<LinearLayout>castView(view, R.id.layout_operation, "field 'layout_operation'");
    view = finder.findRequiredView(source, R.id.layout_ext_amount, "field 'layout_ext_amount'");
    target.layout_ext_amount = finder.<LinearLayout>castView(view, R.id.layout_ext_amount, "field 'layout_ext_amount'");
    view = finder.findRequiredView(source, R.id.layout_qcode, "field 'layout_qcode'");
    target.layout_qcode = finder.<FrameLayout>castView(view, R.id.layout_qcode, "field 'layout_qcode'");
    view = finder.findRequiredView(source, R.id.iv_qcode, "field 'iv_qcode'");
    target.iv_qcode = finder.<ImageView>castView(view, R.id.iv_qcode, "field 'iv_qcode'");
    // btn_select is the only Button here. The activity sets its click listener in init, which
    // relies on this binding having already run.
    view = finder.findRequiredView(source, R.id.btn_select, "field 'btn_select'");
    target.btn_select = finder.<Button>castView(view, R.id.btn_select, "field 'btn_select'");
    view = finder.findRequiredView(source, R.id.tv_detail_list, "field 'tv_detail_list'");
    target.tv_detail_list = finder.<TextView>castView(view, R.id.tv_detail_list, "field 'tv_detail_list'");
    view = finder.findRequiredView(source, R.id.movie_layout, "field 'movie_layout'");
    target.movie_layout = finder.<LinearLayout>castView(view, R.id.movie_layout, "field 'movie_layout'");
  }

  /**
   * Clearing every reference stops the holder from pointing into the header's view tree; any field
   * read after this returns null.
   */
  @Override public void unbind(T target) {
    target.tv_order_no = null;
    target.tv_prepay = null;
    target.tv_real_amount = null;
    target.tv_pay_time = null;
    target.tv_operation = null;
    target.tv_invite_title = null;
    target.tv_order_status = null;
    target.tv_extra_amount = null;
    target.tv_ex_code = null;
    target.movie_name = null;
    target.room_name = null;
    target.start_time = null;
    target.layout_operation = null;
    target.layout_ext_amount = null;
    target.layout_qcode = null;
    target.iv_qcode = null;
    target.btn_select = null;
    target.tv_detail_list = null;
    target.movie_layout = null;
  }
}
