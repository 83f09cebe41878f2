/*
 * Copies the three views of an item_vip_card row into a VIPCardAdapter.ViewHolder when
 * ButterKnife.bind runs on it, and clears them again on unbind.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class VIPCardAdapter$ViewHolder$$ViewBinder<T extends VIPCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required and reports the quoted field name if the id is missing, so the row
    // layout must keep all three ids.
    view = finder.findRequiredView(source, R.id.card_layout, "field 'card_layout'");
    target.card_layout = finder.castView(view, R.id.card_layout, "field 'card_layout'");
    view = finder.findRequiredView(source, R.id.card_name, "field 'card_name'");
    target.card_name = finder.castView(view, R.id.card_name, "field 'card_name'");
    view = finder.findRequiredView(source, R.id.card_num, "field 'card_num'");
    target.card_num = finder.castView(view, R.id.card_num, "field 'card_num'");
  }

  @Override public void unbind(T target) {
    // Nulls every bound field so the holder stops referencing the row's views.
    target.card_layout = null;
    target.card_name = null;
    target.card_num = null;
  }
}
