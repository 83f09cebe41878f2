/*
 * Copies view references from a layout into the matching fields of a PublishActivity and later
 * clears them. bind looks up each id through the Finder, casts the view to the field's declared
 * type and stores it. unbind sets the same twenty-one fields back to null. The two methods must
 * stay in step: a field added to one but not the other is either never filled or still held after
 * unbinding. The class sits in the activity's package so it can write the activity's
 * package-private fields directly.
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
import cn.com.peltetix.wejoy.view.MyGridView;

/**
 * The type bound T lets one binder serve PublishActivity or any subclass, with every field reached
 * through that static type.
 */
public class PublishActivity$$ViewBinder<T extends cn.com.peltetix.wejoy.activity.PublishActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views; PublishActivity.onCreate calls
   * ButterKnife.bind(this), so there it is the activity itself. Every lookup here is required, so
   * a layout lacking one of these ids fails at that lookup, with the quoted description naming the
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines follows one pattern: find by id, then cast with the same id and
    // description. A widget of the wrong type is then reported against the named field; for
    // example, if et_sm were not an EditText, the cast step would report "field 'et_sm'".
    view = finder.findRequiredView(source, R.id.et_sm, "field 'et_sm'");
    target.et_sm = finder.<EditText>castView(view, R.id.et_sm, "field 'et_sm'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.<EditText>castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.filter_sex_layout, "field 'filter_sex_layout'");
    target.filter_sex_layout = finder.<RadioGroup>castView(view, R.id.filter_sex_layout, "field 'filter_sex_layout'");
    view = finder.findRequiredView(source, R.id.filter_pay_bill, "field 'filter_pay_bill'");
    target.filter_pay_bill = finder.<RadioGroup>castView(view, R.id.filter_pay_bill, "field 'filter_pay_bill'");
    view = finder.findRequiredView(source, R.id.tv_set_datetime, "field 'tv_set_datetime'");
    target.tv_set_datetime = finder.<TextView>castView(view, R.id.tv_set_datetime, "field 'tv_set_datetime'");
    view = finder.findRequiredView(source, R.id.layout_set_time, "field 'layout_set_time'");
    target.layout_set_time = finder.<RelativeLayout>castView(view, R.id.layout_set_time, "field 'layout_set_time'");
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tv_service'");
    target.tv_service = finder.<TextView>castView(view, R.id.tv_service, "field 'tv_service'");
    view = finder.findRequiredView(source, R.id.layout_service, "field 'layout_service'");
    target.layout_service = finder.<RelativeLayout>castView(view, R.id.layout_service, "field 'layout_service'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.<TextView>castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rl_address'");
    target.rl_address = finder.<LinearLayout>castView(view, R.id.rl_address, "field 'rl_address'");
    view = finder.findRequiredView(source, R.id.tv_pack, "field 'tv_pack'");
    target.tv_pack = finder.<TextView>castView(view, R.id.tv_pack, "field 'tv_pack'");
    view = finder.findRequiredView(source, R.id.rl_tv_pack, "field 'rl_tv_pack'");
    target.rl_tv_pack = finder.<LinearLayout>castView(view, R.id.rl_tv_pack, "field 'rl_tv_pack'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.<MyGridView>castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = finder.<TextView>castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.<Button>castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.btn_invite_friends, "field 'btn_invite_friends'");
    target.btn_invite_friends = finder.<LinearLayout>castView(view, R.id.btn_invite_friends, "field 'btn_invite_friends'");
    view = finder.findRequiredView(source, R.id.layout_apply, "field 'layout_apply'");
    target.layout_apply = finder.<LinearLayout>castView(view, R.id.layout_apply, "field 'layout_apply'");
    view = finder.findRequiredView(source, R.id.list_apply, "field 'list_apply'");
    target.list_apply = finder.<HorizontalListView>castView(view, R.id.list_apply, "field 'list_apply'");
    view = finder.findRequiredView(source, R.id.tv_apply, "field 'tv_apply'");
    target.tv_apply = finder.<TextView>castView(view, R.id.tv_apply, "field 'tv_apply'");
    // view_apply_line is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_apply_line, "field 'view_apply_line'");
    target.view_apply_line = view;
    view = finder.findRequiredView(source, R.id.tv_sm, "field 'tv_sm'");
    target.tv_sm = finder.<TextView>castView(view, R.id.tv_sm, "field 'tv_sm'");
  }

  /**
   * Runs when the binding is released; dropping the references lets the views be collected while
   * the target lives on. After this, reads of any of these fields on the target give null.
   */
  @Override public void unbind(T target) {
    target.et_sm = null;
    target.et_title = null;
    target.filter_sex_layout = null;
    target.filter_pay_bill = null;
    target.tv_set_datetime = null;
    target.layout_set_time = null;
    target.tv_service = null;
    target.layout_service = null;
    target.tv_address = null;
    target.rl_address = null;
    target.tv_pack = null;
    target.rl_tv_pack = null;
    target.gridview = null;
    target.tv_amount = null;
    target.btn_submit = null;
    target.btn_invite_friends = null;
    target.layout_apply = null;
    target.list_apply = null;
    target.tv_apply = null;
    target.view_apply_line = null;
    target.tv_sm = null;
  }
}
