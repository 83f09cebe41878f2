/*
 * Wires the publish activity to its layout by looking up each of seventeen views by resource id,
 * casting each to its field's type and storing it on the target activity. ButterKnife.bind(this)
 * in the activity runs bind, and unbind clears the same seventeen fields again. The field names,
 * ids and cast types must match the activity's @Bind declarations and the views in the layout.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.HorizontalListView;

public class PublishCustInviteActivity$$ViewBinder<T extends cn.com.peltetix.wejoy.activity.PublishCustInviteActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A single scratch variable holds each looked-up view before the cast. findRequiredView fails if
   * the id is absent from the source, and castView fails if the view is not of the expected type.
   * In both cases the description string names the field in the error, so a wrong layout shows up
   * at bind time rather than later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = (Button) finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.et_sm, "field 'et_sm'");
    target.et_sm = (EditText) finder.castView(view, R.id.et_sm, "field 'et_sm'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = (EditText) finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = (TextView) finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.layout_set_time, "field 'layout_set_time'");
    target.layout_set_time = (RelativeLayout) finder.castView(view, R.id.layout_set_time, "field 'layout_set_time'");
    view = finder.findRequiredView(source, R.id.layout_service, "field 'layout_service'");
    target.layout_service = (RelativeLayout) finder.castView(view, R.id.layout_service, "field 'layout_service'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rl_address'");
    target.rl_address = (LinearLayout) finder.castView(view, R.id.rl_address, "field 'rl_address'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_set_datetime, "field 'tv_set_datetime'");
    target.tv_set_datetime = (TextView) finder.castView(view, R.id.tv_set_datetime, "field 'tv_set_datetime'");
    view = finder.findRequiredView(source, R.id.layout_people, "field 'layout_people'");
    target.layout_people = (RadioGroup) finder.castView(view, R.id.layout_people, "field 'layout_people'");
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tv_service'");
    target.tv_service = (TextView) finder.castView(view, R.id.tv_service, "field 'tv_service'");
    view = finder.findRequiredView(source, R.id.et_amount, "field 'et_amount'");
    target.et_amount = (EditText) finder.castView(view, R.id.et_amount, "field 'et_amount'");
    // This id is cast to LinearLayout, so the layout must declare a LinearLayout here even though
    // the field's name suggests a button.
    view = finder.findRequiredView(source, R.id.btn_invite_friends, "field 'btn_invite_friends'");
    target.btn_invite_friends = (LinearLayout) finder.castView(view, R.id.btn_invite_friends, "field 'btn_invite_friends'");
    view = finder.findRequiredView(source, R.id.layout_apply, "field 'layout_apply'");
    target.layout_apply = (LinearLayout) finder.castView(view, R.id.layout_apply, "field 'layout_apply'");
    // The view at this id must be the custom HorizontalListView, because the activity sets an
    // adapter on it.
    view = finder.findRequiredView(source, R.id.list_apply, "field 'list_apply'");
    target.list_apply = (HorizontalListView) finder.castView(view, R.id.list_apply, "field 'list_apply'");
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tv_apply'");
    target.tv_apply = (TextView) finder.castView(view, R.id.tv_apply, "field 'tv_apply'");
    view = finder.findRequiredView(source, R.id.tv_sm, "field 'tv_sm'");
    target.tv_sm = (TextView) finder.castView(view, R.id.tv_sm, "field 'tv_sm'");
  }

  /**
   * Nulls every field set in bind, so the target stops holding its views; the activity's view
   * fields must not be used after this.
   */
  @Override public void unbind(T target) {
    target.btn_submit = null;
    target.et_sm = null;
    target.et_title = null;
    target.tv_amount = null;
    target.layout_set_time = null;
    target.layout_service = null;
    target.rl_address = null;
    target.tv_address = null;
    target.tv_set_datetime = null;
    target.layout_people = null;
    target.tv_service = null;
    target.et_amount = null;
    target.btn_invite_friends = null;
    target.layout_apply = null;
    target.list_apply = null;
    target.tv_apply = null;
    target.tv_sm = null;
  }
}
