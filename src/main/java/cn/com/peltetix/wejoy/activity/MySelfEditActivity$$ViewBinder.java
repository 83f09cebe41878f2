/*
 * Copies each view of the profile-edit layout into the matching field of a MySelfEditActivity.
 * bind looks up each id in the source, casts the view to the field's widget type and assigns it.
 * unbind clears the same seventeen fields. bind has to run before the activity reads any of those
 * fields, and the field list in bind and unbind must stay in step with the @Bind fields declared
 * in the activity.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

/**
 * Implements the library's ViewBinder contract for MySelfEditActivity and its subclasses, so each
 * field it writes must be reachable from this package and not private.
 */
public class MySelfEditActivity$$ViewBinder<T extends MySelfEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView fails when the id is absent from the source. The
   * quoted field name in each call names the field in the error raised when a lookup or a cast
   * fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from the lookup to the
    // cast on the next line.
    View view;
    view = (View) finder.findRequiredView(source, R.id.et_nick, "field 'et_nick'");
    target.et_nick = (EditText) finder.castView(view, R.id.et_nick, "field 'et_nick'");
    view = (View) finder.findRequiredView(source, R.id.tv_love, "field 'tv_love'");
    target.tv_love = (TextView) finder.castView(view, R.id.tv_love, "field 'tv_love'");
    view = (View) finder.findRequiredView(source, R.id.layout_love, "field 'layout_love'");
    target.layout_love = (RelativeLayout) finder.castView(view, R.id.layout_love, "field 'layout_love'");
    view = (View) finder.findRequiredView(source, R.id.layout_birth, "field 'layout_birth'");
    target.layout_birth = (RelativeLayout) finder.castView(view, R.id.layout_birth, "field 'layout_birth'");
    view = (View) finder.findRequiredView(source, R.id.tv_birth, "field 'tv_birth'");
    target.tv_birth = (TextView) finder.castView(view, R.id.tv_birth, "field 'tv_birth'");
    view = (View) finder.findRequiredView(source, R.id.layout_blood, "field 'layout_blood'");
    target.layout_blood = (RelativeLayout) finder.castView(view, R.id.layout_blood, "field 'layout_blood'");
    view = (View) finder.findRequiredView(source, R.id.tv_blood, "field 'tv_blood'");
    target.tv_blood = (TextView) finder.castView(view, R.id.tv_blood, "field 'tv_blood'");
    view = (View) finder.findRequiredView(source, R.id.tv_industry, "field 'tv_industry'");
    target.tv_industry = (TextView) finder.castView(view, R.id.tv_industry, "field 'tv_industry'");
    view = (View) finder.findRequiredView(source, R.id.layout_home, "field 'layout_home'");
    target.layout_home = (RelativeLayout) finder.castView(view, R.id.layout_home, "field 'layout_home'");
    view = (View) finder.findRequiredView(source, R.id.layout_industry, "field 'layout_industry'");
    target.layout_industry = (RelativeLayout) finder.castView(view, R.id.layout_industry, "field 'layout_industry'");
    view = (View) finder.findRequiredView(source, R.id.tv_home, "field 'tv_home'");
    target.tv_home = (TextView) finder.castView(view, R.id.tv_home, "field 'tv_home'");
    view = (View) finder.findRequiredView(source, R.id.et_school, "field 'et_school'");
    target.et_school = (EditText) finder.castView(view, R.id.et_school, "field 'et_school'");
    view = (View) finder.findRequiredView(source, R.id.et_company, "field 'et_company'");
    target.et_company = (EditText) finder.castView(view, R.id.et_company, "field 'et_company'");
    view = (View) finder.findRequiredView(source, R.id.layout_height, "field 'layout_height'");
    target.layout_height = (RelativeLayout) finder.castView(view, R.id.layout_height, "field 'layout_height'");
    view = (View) finder.findRequiredView(source, R.id.tv_height, "field 'tv_height'");
    target.tv_height = (TextView) finder.castView(view, R.id.tv_height, "field 'tv_height'");
    view = (View) finder.findRequiredView(source, R.id.et_sign, "field 'et_sign'");
    target.et_sign = (EditText) finder.castView(view, R.id.et_sign, "field 'et_sign'");
    view = (View) finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = (TextView) finder.castView(view, R.id.tv_count, "field 'tv_count'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds the views. A field added to
   * bind without a matching line here keeps its view.
   */
  @Override public void unbind(T target) {
    target.et_nick = null;
    target.tv_love = null;
    target.layout_love = null;
    target.layout_birth = null;
    target.tv_birth = null;
    target.layout_blood = null;
    target.tv_blood = null;
    target.tv_industry = null;
    target.layout_home = null;
    target.layout_industry = null;
    target.tv_home = null;
    target.et_school = null;
    target.et_company = null;
    target.layout_height = null;
    target.tv_height = null;
    target.et_sign = null;
    target.tv_count = null;
  }
}
