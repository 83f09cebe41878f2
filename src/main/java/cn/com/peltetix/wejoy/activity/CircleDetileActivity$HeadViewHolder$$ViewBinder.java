/*
 * Connects the views of a post-detail header layout to the fields of a
 * CircleDetileActivity.HeadViewHolder. bind looks up each view by resource id in the source and
 * casts it into the matching field. unbind clears the same fourteen fields. bind must run before
 * any holder field is read; afterwards, unbind drops the holder's view references.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class CircleDetileActivity$HeadViewHolder$$ViewBinder<T extends CircleDetileActivity.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls works the same way: findRequiredView fails if the id is absent and uses the
   * quoted description in its error message, then castView converts the found view to the field's
   * declared type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.castView(view, R.id.iv_face, "field 'iv_face'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    // The description names the field, not the id, so a missing R.id.text is reported as field
    // 'comment'.
    view = finder.findRequiredView(source, R.id.text, "field 'comment'");
    target.comment = finder.castView(view, R.id.text, "field 'comment'");
    view = finder.findRequiredView(source, R.id.grid, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.praise_image, "field 'praiseImage'");
    target.praiseImage = finder.castView(view, R.id.praise_image, "field 'praiseImage'");
    view = finder.findRequiredView(source, R.id.praise_number, "field 'praiseNum'");
    target.praiseNum = finder.castView(view, R.id.praise_number, "field 'praiseNum'");
    view = finder.findRequiredView(source, R.id.comment_number_total, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.comment_number_total, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.list_praise, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_praise, "field 'listView'");
    view = finder.findRequiredView(source, R.id.user_like_total, "field 'userLikeTotal'");
    target.userLikeTotal = finder.castView(view, R.id.user_like_total, "field 'userLikeTotal'");
    view = finder.findRequiredView(source, R.id.praise_linear, "field 'praiseLinear'");
    target.praiseLinear = finder.castView(view, R.id.praise_linear, "field 'praiseLinear'");
    view = finder.findRequiredView(source, R.id.praise_layout, "field 'praiseLayout'");
    target.praiseLayout = finder.castView(view, R.id.praise_layout, "field 'praiseLayout'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
  }

  /**
   * Nulls exactly the fields bind sets, so the holder stops keeping the inflated header views
   * alive once the target is released.
   */
  @Override
  public void unbind(T target) {
    target.iv_face = null;
    target.userName = null;
    target.time = null;
    target.comment = null;
    target.gridView = null;
    target.praiseImage = null;
    target.praiseNum = null;
    target.commentNum = null;
    target.listView = null;
    target.userLikeTotal = null;
    target.praiseLinear = null;
    target.praiseLayout = null;
    target.commentLayout = null;
    target.delete = null;
  }
}
