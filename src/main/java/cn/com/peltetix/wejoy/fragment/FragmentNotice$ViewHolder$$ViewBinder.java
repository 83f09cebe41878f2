/*
 * Links each field of the notice screen's view holder to its view in a layout, and clears those
 * links again. bind finds each of six ids in source through the finder and casts the view to the
 * field's type. It then stores the view on the target. unbind sets the same six fields to null, so
 * the target stops holding the views.
 */
package cn.com.peltetix.wejoy.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class FragmentNotice$ViewHolder$$ViewBinder<T extends FragmentNotice.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls first requires the view by id, which fails when the layout lacks it, and
    // then casts it. The quoted field name is used in the error message when either step fails.
    view = finder.findRequiredView(source, R.id.layout_notice_mytip, "field 'layout_notice_mytip'");
    target.layout_notice_mytip = (LinearLayout) finder.castView(view, R.id.layout_notice_mytip, "field 'layout_notice_mytip'");
    view = finder.findRequiredView(source, R.id.layout_notice_group, "field 'layout_notice_group'");
    target.layout_notice_group = (LinearLayout) finder.castView(view, R.id.layout_notice_group, "field 'layout_notice_group'");
    view = finder.findRequiredView(source, R.id.layout_notice_matter, "field 'layout_notice_matter'");
    target.layout_notice_matter = (LinearLayout) finder.castView(view, R.id.layout_notice_matter, "field 'layout_notice_matter'");
    view = finder.findRequiredView(source, R.id.img_dian_mytip, "field 'img_dian_mytip'");
    target.img_dian_mytip = (ImageView) finder.castView(view, R.id.img_dian_mytip, "field 'img_dian_mytip'");
    view = finder.findRequiredView(source, R.id.img_dian_group, "field 'img_dian_group'");
    target.img_dian_group = (ImageView) finder.castView(view, R.id.img_dian_group, "field 'img_dian_group'");
    view = finder.findRequiredView(source, R.id.img_dian_matter, "field 'img_dian_matter'");
    target.img_dian_matter = (ImageView) finder.castView(view, R.id.img_dian_matter, "field 'img_dian_matter'");
  }

  /**
   * Mirrors bind field for field, so any field bound above must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.layout_notice_mytip = null;
    target.layout_notice_group = null;
    target.layout_notice_matter = null;
    target.img_dian_mytip = null;
    target.img_dian_group = null;
    target.img_dian_matter = null;
  }
}
