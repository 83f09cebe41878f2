/*
 * Binds the five text fields of a MemberCinemaAdapter row holder and clears them on unbind.
 * Several field names differ from their layout ids, such as tvTitle taking tvNameMemberCinema. The
 * quoted description names the field, so a missing view is reported under the field's name.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class MemberCinemaAdapter$ViewHolder$$ViewBinder<T extends MemberCinemaAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNameMemberCinema, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvNameMemberCinema, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvMemberCinemaAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvMemberCinemaAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvPriceMemberCinema, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPriceMemberCinema, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvPriceCinema, "field 'tvPriceCinema'");
    target.tvPriceCinema = finder.castView(view, R.id.tvPriceCinema, "field 'tvPriceCinema'");
    view = finder.findRequiredView(source, R.id.tvMemberCinemaDistance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tvMemberCinemaDistance, "field 'tvDistance'");
  }

  /**
   * Nulls all five fields so the holder drops its row views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvAddress = null;
    target.tvPrice = null;
    target.tvPriceCinema = null;
    target.tvDistance = null;
  }
}
