/*
 * Connects the member-card activity to its layout: bind finds each view by id, casts it and stores
 * it in the matching field of the target, and wires the send-code and confirm buttons to the
 * target's onClick. unbind nulls the same six fields. bind must run after the layout is set,
 * because every lookup here is required.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.peltetix.wejoy.R;

public class MemberCardInfoActivity$$ViewBinder<T extends cn.com.peltetix.wejoy.activity.MemberCardInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etMemberInfoName, "field 'etMemberInfoName'");
    target.etMemberInfoName = finder.castView(view, R.id.etMemberInfoName, "field 'etMemberInfoName'");
    view = finder.findRequiredView(source, R.id.etPasswordMemberInfo, "field 'etPasswordMemberInfo'");
    target.etPasswordMemberInfo = finder.castView(view, R.id.etPasswordMemberInfo, "field 'etPasswordMemberInfo'");
    view = finder.findRequiredView(source, R.id.etSurePasswordMemberInfo, "field 'etSurePasswordMemberInfo'");
    target.etSurePasswordMemberInfo = finder.castView(view, R.id.etSurePasswordMemberInfo, "field 'etSurePasswordMemberInfo'");
    // The verification-code field is filled from the view with id etVerPasswords, so the id and
    // the field name differ; a change on either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.etVerPasswords, "field 'etVerCode'");
    target.etVerCode = finder.castView(view, R.id.etVerPasswords, "field 'etVerCode'");
    view = finder.findRequiredView(source, R.id.tvSendVer, "field 'tvSendVer' and method 'onClick'");
    target.tvSendVer = finder.castView(view, R.id.tvSendVer, "field 'tvSendVer'");
    // DebouncingOnClickListener suppresses rapid repeated taps before forwarding to doClick, so a
    // quick double tap on send-code does not fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSureOpenCard, "field 'tvSureOpenCard' and method 'onClick'");
    target.tvSureOpenCard = finder.castView(view, R.id.tvSureOpenCard, "field 'tvSureOpenCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etMemberInfoName = null;
    target.etPasswordMemberInfo = null;
    target.etSurePasswordMemberInfo = null;
    target.etVerCode = null;
    target.tvSendVer = null;
    target.tvSureOpenCard = null;
  }
}
