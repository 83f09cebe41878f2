/*
 * Connects the card-payment screen's layout to MemberCardPayActivity. bind looks up each required
 * view by resource id and stores it in the matching activity field. It also sends clicks from four
 * views to the single handler onPayStyleClick, which switches on the view id. unbind clears the
 * stored fields again, and the activity's background callbacks treat that as the sign that the
 * screen is gone.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.peltetix.wejoy.R;

public class MemberCardPayActivity$$ViewBinder<T extends MemberCardPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception that quotes the description string when the id is absent.
   * A layout missing any of these views therefore fails here at bind time rather than later with a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvNameMovie, "field 'tvMovieName'");
    target.tvMovieName = finder.castView(view, R.id.tvNameMovie, "field 'tvMovieName'");
    view = finder.findRequiredView(source, R.id.tvPay, "field 'tvPay' and method 'onPayStyleClick'");
    target.tvPay = finder.castView(view, R.id.tvPay, "field 'tvPay'");
    // The debouncing listener drops a tap that follows the previous one too closely, so a quick
    // double tap on pay reaches onPayStyleClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPayStyleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNameCinemaPay, "field 'tvCinemaAddress'");
    target.tvCinemaAddress = finder.castView(view, R.id.tvNameCinemaPay, "field 'tvCinemaAddress'");
    view = finder.findRequiredView(source, R.id.tvDescCinemaPay, "field 'tvMovieDesc'");
    target.tvMovieDesc = finder.castView(view, R.id.tvDescCinemaPay, "field 'tvMovieDesc'");
    view = finder.findRequiredView(source, R.id.tvMemberCardDesc, "field 'tvMemberCardDesc'");
    target.tvMemberCardDesc = finder.castView(view, R.id.tvMemberCardDesc, "field 'tvMemberCardDesc'");
    view = finder.findRequiredView(source, R.id.tvPhoneCinemaPay, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhoneCinemaPay, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.llIsShowCardPay, "field 'llIsShowCardPay'");
    target.llIsShowCardPay = finder.castView(view, R.id.llIsShowCardPay, "field 'llIsShowCardPay'");
    view = finder.findRequiredView(source, R.id.tvTotalMoney, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tvTotalMoney, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.tvNumCoupon, "field 'tvNumCoupon'");
    target.tvNumCoupon = finder.castView(view, R.id.tvNumCoupon, "field 'tvNumCoupon'");
    view = finder.findRequiredView(source, R.id.tvMoneyPayed, "field 'tvMoneyPayed'");
    target.tvMoneyPayed = finder.castView(view, R.id.tvMoneyPayed, "field 'tvMoneyPayed'");
    view = finder.findRequiredView(source, R.id.tvCardName, "field 'tvCardName'");
    target.tvCardName = finder.castView(view, R.id.tvCardName, "field 'tvCardName'");
    view = finder.findRequiredView(source, R.id.ivCardPay, "field 'ivCardPay'");
    target.ivCardPay = finder.castView(view, R.id.ivCardPay, "field 'ivCardPay'");
    view = finder.findRequiredView(source, R.id.tvChangeCard, "field 'tvChangeCard' and method 'onPayStyleClick'");
    target.tvChangeCard = finder.castView(view, R.id.tvChangeCard, "field 'tvChangeCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPayStyleClick(p0);
      }
    });
    // The card-payment row and the open-card link have no field in the activity; only their click
    // handler is wired.
    view = finder.findRequiredView(source, R.id.llCardPay, "method 'onPayStyleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPayStyleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOpenCard, "method 'onPayStyleClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPayStyleClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views. Once this runs from the
   * activity's onDestroy, tvPay is null, and the activity's pending tasks see that and return
   * before touching any view.
   */
  @Override public void unbind(T target) {
    target.tvMovieName = null;
    target.tvPay = null;
    target.tvCinemaAddress = null;
    target.tvMovieDesc = null;
    target.tvMemberCardDesc = null;
    target.tvPhone = null;
    target.llIsShowCardPay = null;
    target.tvTotalMoney = null;
    target.tvNumCoupon = null;
    target.tvMoneyPayed = null;
    target.tvCardName = null;
    target.ivCardPay = null;
    target.tvChangeCard = null;
  }
}
