/*
 * Binds the seven views of a cinema row to a CinemaMainAdapter.ViewHolder and releases them. bind
 * finds each view in source by id and casts it to the field's type, and unbind nulls the same
 * fields.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class CinemaMainAdapter$ViewHolder$$ViewBinder<T extends CinemaMainAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Several ids differ from their field names: tvTitleCinema fills tvTitle, tvAdressCinema fills
    // tvAddress, tvDistanceCinema fills tvDistance and itemViewLayout1 fills itemViewLayout.
    // Renaming one side requires changing the @Bind annotation in CinemaMainAdapter too.
    view = finder.findRequiredView(source, R.id.tvTitleCinema, "field 'tvTitle'");
    target.tvTitle = finder.<TextView>castView(view, R.id.tvTitleCinema, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvAdressCinema, "field 'tvAddress'");
    target.tvAddress = finder.<TextView>castView(view, R.id.tvAdressCinema, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.<TextView>castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvDistanceCinema, "field 'tvDistance'");
    target.tvDistance = finder.<TextView>castView(view, R.id.tvDistanceCinema, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.ivTicket, "field 'ivTicket'");
    target.ivTicket = finder.<ImageView>castView(view, R.id.ivTicket, "field 'ivTicket'");
    view = finder.findRequiredView(source, R.id.ivCinemaPoster, "field 'ivCinemaPoster'");
    target.ivCinemaPoster = finder.<ImageView>castView(view, R.id.ivCinemaPoster, "field 'ivCinemaPoster'");
    view = finder.findRequiredView(source, R.id.itemViewLayout1, "field 'itemViewLayout'");
    target.itemViewLayout = finder.<RelativeLayout>castView(view, R.id.itemViewLayout1, "field 'itemViewLayout'");
  }

  /**
   * Clears every field bind set, in the same order.
   */
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvAddress = null;
    target.tvPrice = null;
    target.tvDistance = null;
    target.ivTicket = null;
    target.ivCinemaPoster = null;
    target.itemViewLayout = null;
  }
}
