/*
 * Binds the nearby-place header's go-to-cinema image into a FragmentNearByPlace.ViewHolder: bind
 * finds the required view by id and casts it into the holder's field, and unbind sets that field
 * back to null.
 */
package cn.com.peltetix.wejoy.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class FragmentNearByPlace$ViewHolder$$ViewBinder<T extends FragmentNearByPlace.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivGoToCinema, "field 'ivGoToCinema'");
        target.ivGoToCinema = finder.castView(view, R.id.ivGoToCinema, "field 'ivGoToCinema'");
    }

    @Override
    public void unbind(T target) {
        target.ivGoToCinema = null;

    }

}
