/*
 * Connects each field of a HomeReviewAdapter.ViewHolder to a view inside one row, and later
 * releases those references. bind looks up every id in the source view through the ButterKnife
 * finder and then casts the result to the field's declared type. A layout that lacks one of the
 * seventeen ids, or holds one as a different widget type, therefore fails during bind with a
 * message naming the field. unbind sets the same seventeen fields back to null.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;

/**
 * T is bounded by the holder type so the binder can assign the holder's package-private fields
 * directly, which the language allows only because both classes sit in the same package.
 */
public class HomeReviewAdapter$ViewHolder$$ViewBinder<T extends cn.com.peltetix.wejoy.adapter.HomeReviewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view handed over by the holder's constructor and target receives the views;
   * each pair of calls reuses the local view for one lookup and one cast, so the pairs do not
   * depend on each other's order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is absent from source; the
    // quoted text is used only to build that error message.
    view = (View) finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");

    // iv_face is the only field cast to the app's CircleImageView, so the layout must declare that
    // widget under this id or the cast fails here.
    target.iv_face = (CircleImageView) finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = (View) finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex'");
    target.iv_sex = (ImageView) finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = (View) finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = (TextView) finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = (View) finder.findRequiredView(source, R.id.tv_write, "field 'tv_write'");
    target.tv_write = (TextView) finder.castView(view, R.id.tv_write, "field 'tv_write'");
    view = (View) finder.findRequiredView(source, R.id.tv_movie, "field 'tv_movie'");
    target.tv_movie = (TextView) finder.castView(view, R.id.tv_movie, "field 'tv_movie'");
    view = (View) finder.findRequiredView(source, R.id.tv_des, "field 'tv_des'");
    target.tv_des = (TextView) finder.castView(view, R.id.tv_des, "field 'tv_des'");
    view = (View) finder.findRequiredView(source, R.id.tv_like, "field 'tv_like'");
    target.tv_like = (TextView) finder.castView(view, R.id.tv_like, "field 'tv_like'");
    view = (View) finder.findRequiredView(source, R.id.iv_write, "field 'iv_write'");
    target.iv_write = (ImageView) finder.castView(view, R.id.iv_write, "field 'iv_write'");
    view = (View) finder.findRequiredView(source, R.id.iv_share, "field 'iv_share'");
    target.iv_share = (ImageView) finder.castView(view, R.id.iv_share, "field 'iv_share'");
    view = (View) finder.findRequiredView(source, R.id.iv_like, "field 'iv_like'");
    target.iv_like = (ImageView) finder.castView(view, R.id.iv_like, "field 'iv_like'");
    view = (View) finder.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    target.layout_share = (RelativeLayout) finder.castView(view, R.id.layout_share, "field 'layout_share'");
    view = (View) finder.findRequiredView(source, R.id.layout_write, "field 'layout_write'");
    target.layout_write = (RelativeLayout) finder.castView(view, R.id.layout_write, "field 'layout_write'");
    view = (View) finder.findRequiredView(source, R.id.layout_like, "field 'layout_like'");
    target.layout_like = (RelativeLayout) finder.castView(view, R.id.layout_like, "field 'layout_like'");
    view = (View) finder.findRequiredView(source, R.id.iv_more, "field 'iv_more'");
    target.iv_more = (ImageView) finder.castView(view, R.id.iv_more, "field 'iv_more'");
    view = (View) finder.findRequiredView(source, R.id.layout_more, "field 'layout_more'");
    target.layout_more = (RelativeLayout) finder.castView(view, R.id.layout_more, "field 'layout_more'");
  }

  /**
   * Clearing the fields drops the holder's links to the row views; the holder must not be used to
   * fill a row again until bind has run on it once more.
   */
  @Override public void unbind(T target) {
    target.iv_face = null;
    target.iv_sex = null;
    target.tv_name = null;
    target.tv_age = null;
    target.tv_time = null;
    target.tv_write = null;
    target.tv_movie = null;
    target.tv_des = null;
    target.tv_like = null;
    target.iv_write = null;
    target.iv_share = null;
    target.iv_like = null;
    target.layout_share = null;
    target.layout_write = null;
    target.layout_like = null;
    target.iv_more = null;
    target.layout_more = null;
  }
}
