/*
 * Copies the views of the place detail header layout into the fields of a
 * PlaceDetailActivity.HeadViewHolder, and clears them again. bind receives a Finder and the header
 * root view as source, looks up each of the 21 views by id, casts it to its field's type and
 * stores it; unbind sets the same fields back to null. The field list here must match the @Bind
 * fields of HeadViewHolder in id, type and name, or binding and the activity's use of the holder
 * fall out of step.
 */
package cn.com.peltetix.wejoy.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageCycleView;
import cn.com.peltetix.wejoy.view.HorizontalListView;
import cn.com.peltetix.wejoy.view.viewpagerindicator.CirclePageIndicator;

/**
 * The type bound T lets the binder assign the holder's package-private fields directly, which
 * works because it sits in the same package as PlaceDetailActivity.
 */
public class PlaceDetailActivity$HeadViewHolder$$ViewBinder<T extends cn.com.peltetix.wejoy.activity.PlaceDetailActivity.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the uncast view from the find step to
    // the cast step.
    View view;
    view = (View) finder.findRequiredView(source, R.id.listview_pack, "field 'listview_pack'");
    target.listview_pack = (ListView) finder.castView(view, R.id.listview_pack, "field 'listview_pack'");
    view = (View) finder.findRequiredView(source, R.id.tv_apply_count, "field 'tv_apply_count'");
    target.tv_apply_count = (TextView) finder.castView(view, R.id.tv_apply_count, "field 'tv_apply_count'");
    view = (View) finder.findRequiredView(source, R.id.list_apply, "field 'list_apply'");
    target.list_apply = (HorizontalListView) finder.castView(view, R.id.list_apply, "field 'list_apply'");
    view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = (View) finder.findRequiredView(source, R.id.tv_bs_time, "field 'tv_bs_time'");
    target.tv_bs_time = (TextView) finder.castView(view, R.id.tv_bs_time, "field 'tv_bs_time'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = (View) finder.findRequiredView(source, R.id.iv_bg2, "field 'iv_bg2'");
    target.iv_bg2 = (ImageView) finder.castView(view, R.id.iv_bg2, "field 'iv_bg2'");
    view = (View) finder.findRequiredView(source, R.id.rb_score, "field 'rb_score'");
    target.rb_score = (RatingBar) finder.castView(view, R.id.rb_score, "field 'rb_score'");
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = (View) finder.findRequiredView(source, R.id.layout_bg_full, "field 'layout_bg_full'");
    target.layout_bg_full = (RelativeLayout) finder.castView(view, R.id.layout_bg_full, "field 'layout_bg_full'");
    view = (View) finder.findRequiredView(source, R.id.photo_indicator, "field 'photo_indicator'");
    target.photo_indicator = (CirclePageIndicator) finder.castView(view, R.id.photo_indicator, "field 'photo_indicator'");
    view = (View) finder.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count'");
    target.tv_comment_count = (TextView) finder.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'");
    view = (View) finder.findRequiredView(source, R.id.layout_more_review, "field 'layout_more_review'");
    target.layout_more_review = (RelativeLayout) finder.castView(view, R.id.layout_more_review, "field 'layout_more_review'");
    view = (View) finder.findRequiredView(source, R.id.tv_null, "field 'tv_null'");
    target.tv_null = (TextView) finder.castView(view, R.id.tv_null, "field 'tv_null'");
    view = (View) finder.findRequiredView(source, R.id.iv_phone, "field 'iv_phone'");
    target.iv_phone = (ImageView) finder.castView(view, R.id.iv_phone, "field 'iv_phone'");
    view = (View) finder.findRequiredView(source, R.id.iv_location, "field 'iv_location'");
    target.iv_location = (ImageView) finder.castView(view, R.id.iv_location, "field 'iv_location'");
    view = (View) finder.findRequiredView(source, R.id.tv_more_detail, "field 'tv_more_detail'");
    target.tv_more_detail = (TextView) finder.castView(view, R.id.tv_more_detail, "field 'tv_more_detail'");
    view = (View) finder.findRequiredView(source, R.id.iv_review_more, "field 'iv_review_more'");
    target.iv_review_more = (ImageView) finder.castView(view, R.id.iv_review_more, "field 'iv_review_more'");
    view = (View) finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = (TextView) finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    // The id and the field name differ here: the view with id imageCycleViewPlaceDetails goes into
    // imageCycleView, and the error text names the field, not the id.
    view = (View) finder.findRequiredView(source, R.id.imageCycleViewPlaceDetails, "field 'imageCycleView'");
    target.imageCycleView = (ImageCycleView) finder.castView(view, R.id.imageCycleViewPlaceDetails, "field 'imageCycleView'");
  }

  /**
   * Drops the holder's references to all 21 views; it changes no view itself, and the fields read
   * null afterwards until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.listview_pack = null;
    target.tv_apply_count = null;
    target.list_apply = null;
    target.tv_address = null;
    target.tv_bs_time = null;
    target.tv_title = null;
    target.tv_phone = null;
    target.iv_bg2 = null;
    target.rb_score = null;
    target.viewpager = null;
    target.layout_bg_full = null;
    target.photo_indicator = null;
    target.tv_comment_count = null;
    target.layout_more_review = null;
    target.tv_null = null;
    target.iv_phone = null;
    target.iv_location = null;
    target.tv_more_detail = null;
    target.iv_review_more = null;
    target.tv_desc = null;
    target.imageCycleView = null;
  }
}
