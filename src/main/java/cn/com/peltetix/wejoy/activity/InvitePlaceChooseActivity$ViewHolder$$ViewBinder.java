/*
 * Binds the header ViewHolder's layout_cust field to the R.id.layout_cust view; findRequiredView
 * makes binding fail with an error if that view is absent, and unbind clears the field again.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class InvitePlaceChooseActivity$ViewHolder$$ViewBinder<T extends cn.com.peltetix.wejoy.activity.InvitePlaceChooseActivity.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_cust, "field 'layout_cust'");
    target.layout_cust = finder.castView(view, R.id.layout_cust, "field 'layout_cust'");
  }

  @Override public void unbind(T target) {
    target.layout_cust = null;
  }
}
