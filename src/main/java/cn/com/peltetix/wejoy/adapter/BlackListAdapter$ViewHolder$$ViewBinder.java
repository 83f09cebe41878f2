/*
 * Binds the four views of a blacklist row to a BlackListAdapter.ViewHolder and releases them
 * again. bind looks up each view by id in source through the finder and casts it to the field's
 * type. unbind nulls the same four fields so the holder stops referencing the row's views.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.view.CircleImageView;

public class BlackListAdapter$ViewHolder$$ViewBinder<T extends BlackListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so item_list_black must contain
    // all four ids; the quoted field text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete'");
    target.btn_delete = finder.<Button>castView(view, R.id.btn_delete, "field 'btn_delete'");
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.<CircleImageView>castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tv_id'");
    target.tv_id = finder.<TextView>castView(view, R.id.tv_id, "field 'tv_id'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.<TextView>castView(view, R.id.tv_name, "field 'tv_name'");
  }

  /**
   * Nulls exactly the fields bind filled; a field added to bind needs a matching line here.
   */
  public void unbind(T target) {
    target.btn_delete = null;
    target.iv_face = null;
    target.tv_id = null;
    target.tv_name = null;
  }
}
