/*
 * Binds a MemberCardsActivity's card image and view pager fields to views found in the given
 * source by resource id, and nulls both fields on unbind so the activity no longer holds those
 * views.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.IndexViewPager;

public class MemberCardsActivity$$ViewBinder<T extends MemberCardsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so binding
    // stops here if the layout lacks either view.
    view = finder.findRequiredView(source, R.id.imageViewCards, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageViewCards, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.viewPager = null;
  }
}
