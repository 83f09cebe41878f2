/*
 * Binds the five views of a comment row to a CircleDetailAdapter.ViewHolder and releases them.
 * bind finds each id in source and casts it to the field's type, and unbind nulls the same fields.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class CircleDetailAdapter$ViewHolder$$ViewBinder<T extends CircleDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_face, "field 'iv_face'");
    target.iv_face = finder.<ImageView>castView(view, R.id.iv_face, "field 'iv_face'");
    // The user_name and reply_name ids fill the camel-case fields userName and replyName.
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.<TextView>castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.reply_name, "field 'replyName'");
    target.replyName = finder.<TextView>castView(view, R.id.reply_name, "field 'replyName'");
    view = finder.findRequiredView(source, R.id.reply, "field 'reply'");
    target.reply = finder.<TextView>castView(view, R.id.reply, "field 'reply'");
    view = finder.findRequiredView(source, R.id.comment, "field 'comment'");
    target.comment = finder.<TextView>castView(view, R.id.comment, "field 'comment'");
  }

  /**
   * Clears every field bind set.
   */
  public void unbind(T target) {
    target.iv_face = null;
    target.userName = null;
    target.replyName = null;
    target.reply = null;
    target.comment = null;
  }
}
