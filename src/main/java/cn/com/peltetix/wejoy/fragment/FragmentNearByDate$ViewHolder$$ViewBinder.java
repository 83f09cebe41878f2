/*
 * Binds the holder's ivGoToCinema field to the view with that id inside the given source through
 * the finder, and sets the field back to null on unbind.
 */
package cn.com.peltetix.wejoy.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class FragmentNearByDate$ViewHolder$$ViewBinder<T extends FragmentNearByDate.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivGoToCinema, "field 'ivGoToCinema'");
    target.ivGoToCinema = finder.castView(view, R.id.ivGoToCinema, "field 'ivGoToCinema'");
  }

  @Override public void unbind(T target) {
    target.ivGoToCinema = null;
  }
}
