/*
 * Connects the room grid cell holder's image, price, name, people-count and image-frame fields to
 * their views by resource id, and clears them. bind is reached through ButterKnife.bind in the
 * holder's constructor. Each id is looked up as required and cast to the field's type. unbind
 * nulls all five fields.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class RoomGridAdapter$ViewHolder$$ViewBinder<T extends RoomGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing room_image view in the cell layout makes this lookup throw with the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.room_image, "field 'room_image'");
    target.room_image = finder.castView(view, R.id.room_image, "field 'room_image'");
    view = finder.findRequiredView(source, R.id.room_price, "field 'room_price'");
    target.room_price = finder.castView(view, R.id.room_price, "field 'room_price'");
    view = finder.findRequiredView(source, R.id.room_name, "field 'room_name'");
    target.room_name = finder.castView(view, R.id.room_name, "field 'room_name'");
    view = finder.findRequiredView(source, R.id.room_people_number, "field 'room_people_number'");
    target.room_people_number = finder.castView(view, R.id.room_people_number, "field 'room_people_number'");
    view = finder.findRequiredView(source, R.id.room_img_layout, "field 'room_img_layout'");
    target.room_img_layout = finder.castView(view, R.id.room_img_layout, "field 'room_img_layout'");
  }

  /**
   * Nulling drops the holder's references so the detached cell views can be collected.
   */
  @Override public void unbind(T target) {
    target.room_image = null;
    target.room_price = null;
    target.room_name = null;
    target.room_people_number = null;
    target.room_img_layout = null;
  }
}
