/*
 * Binds the five header views of UserCenterHeaderLayout.ViewHolder to a source view by resource
 * id, and clears them again. bind looks up each id through the ButterKnife Finder, which requires
 * the view to be present and casts it to the field's declared type. unbind sets those same fields
 * back to null, so the holder no longer holds the views.
 */
package cn.com.peltetix.wejoy.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

// Class name must stay as is: ButterKnife locates the binder by name at runtime.
public class UserCenterHeaderLayout$ViewHolder$$ViewBinder<T extends UserCenterHeaderLayout.ViewHolder> implements ButterKnife.ViewBinder<T> {
    public UserCenterHeaderLayout$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, and the description string names the field. A missing id or a
        // wrong widget type therefore fails while binding, not later when the field is first used.
        View view = (View) finder.findRequiredView(source, R.id.iv_face, "field \'iv_face\'");
        target.iv_face = (CircleImageView) finder.castView(view, R.id.iv_face, "field \'iv_face\'");
        view = finder.findRequiredView(source, R.id.iv_bg, "field \'iv_bg\'");
        target.iv_bg = (ImageView) finder.castView(view, R.id.iv_bg, "field \'iv_bg\'");
        view = finder.findRequiredView(source, R.id.tv_id, "field \'tv_id\'");
        target.tv_id = (TextView) finder.castView(view, R.id.tv_id, "field \'tv_id\'");
        view = finder.findRequiredView(source, R.id.tv_name, "field \'tv_name\'");
        target.tv_name = (TextView) finder.castView(view, R.id.tv_name, "field \'tv_name\'");
        view = finder.findRequiredView(source, R.id.layout_info, "field \'layout_info\'");
        target.layout_info = (RelativeLayout) finder.castView(view, R.id.layout_info, "field \'layout_info\'");
    }

    /**
     * Clears every field that bind sets. Any text or image update through the holder fails until
     * bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.iv_face = null;
        target.iv_bg = null;
        target.tv_id = null;
        target.tv_name = null;
        target.layout_info = null;
    }
}
