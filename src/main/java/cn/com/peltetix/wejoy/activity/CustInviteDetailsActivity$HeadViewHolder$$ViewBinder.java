/*
 * Binds CustInviteDetailsActivity.HeadViewHolder to its header layout with ButterKnife. bind looks
 * up each required view in source by id, casts it to the field's type and stores it on the holder.
 * unbind clears the same eleven fields.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.RotateTextView;

public class CustInviteDetailsActivity$HeadViewHolder$$ViewBinder<T extends CustInviteDetailsActivity.HeadViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The holder's constructor reaches this method through ButterKnife.bind. Every lookup is
        // required, so the header layout must contain all eleven ids.
        View view;
        // findRequiredView fails with an error naming the field when the id is absent from source;
        // the description string exists only for that message.
        view = (View) finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
        // castView checks the view against the field's type, here RotateTextView, and reports a
        // mismatch with the same field description.
        target.tv_status = (RotateTextView) finder.castView(view, R.id.tv_status, "field 'tv_status'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.tv_begin_time, "field 'tv_begin_time'");
        target.tv_begin_time = (TextView) finder.castView(view, R.id.tv_begin_time, "field 'tv_begin_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
        target.tv_amount = (TextView) finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
        view = (View) finder.findRequiredView(source, R.id.tv_people, "field 'tv_people'");
        target.tv_people = (TextView) finder.castView(view, R.id.tv_people, "field 'tv_people'");
        view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = (View) finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
        target.tv_detail = (TextView) finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
        // v_gb_status is declared as a plain View, so it is assigned directly with no castView
        // step.
        target. v_gb_status = (View) finder.findRequiredView(source, R.id.v_gb_status, "field 'v_gb_status'");
        view = (View) finder.findRequiredView(source, R.id.tv_intent, "field 'tv_intent'");
        target.tv_intent = (TextView) finder.castView(view, R.id.tv_intent, "field 'tv_intent'");
        view = (View) finder.findRequiredView(source, R.id.tv_part, "field 'tv_part'");
        target.tv_part = (TextView) finder.castView(view, R.id.tv_part, "field 'tv_part'");
        view = (View) finder.findRequiredView(source, R.id.tv_null, "field 'tv_null'");
        target.tv_null = (TextView) finder.castView(view, R.id.tv_null, "field 'tv_null'");
    }

    @Override
    public void unbind(T target) {
        target.tv_status = null;
        target.tv_title = null;
        target.tv_begin_time = null;
        target.tv_amount = null;
        target.tv_people = null;
        target.tv_address = null;
        target.tv_detail = null;
        target. v_gb_status = null;
        target. tv_intent = null;
        target. tv_part = null;
        target. tv_null = null;
    }
}
