/*
 * Connects the seven views of a ReplyMesAdapter row (avatar, user name, reply label, replied-to
 * name, text, time and attached image) to its ViewHolder fields, and releases them on unbind.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class ReplyMesAdapter$ViewHolder$$ViewBinder<T extends ReplyMesAdapter.ViewHolder> implements
		ButterKnife.ViewBinder<T> {

	/**
	 * Each id must be present in source, or findRequiredView fails naming the field; castView
	 * casts to the field's ImageView or TextView type. Ids and field names differ (iv_face to
	 * faceImage, user_name to userName), so renaming an id means changing both places.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_face, "field 'faceImage'");
		target.faceImage = finder.castView(view, R.id.iv_face, "field 'faceImage'");

		view = finder.findRequiredView(source, R.id.user_name,
				"field 'userName'");
		target.userName = finder.castView(view, R.id.user_name,
				"field 'userName'");

		view = finder.findRequiredView(source, R.id.reply,
				"field 'reply'");
		target.reply = finder.castView(view, R.id.reply,
				"field 'reply'");

		view = finder.findRequiredView(source, R.id.reply_name,
				"field 'replyName'");
		target.replyName = finder.castView(view, R.id.reply_name,
				"field 'replyName'");

		view = finder.findRequiredView(source, R.id.content,
				"field 'content'");
		target.content = finder.castView(view, R.id.content,
				"field 'content'");

		view = finder.findRequiredView(source, R.id.time,
				"field 'time'");
		target.time = finder.castView(view, R.id.time,
				"field 'time'");

		view = finder.findRequiredView(source, R.id.show_image,
				"field 'showImage'");
		target.showImage = finder.castView(view, R.id.show_image,
				"field 'showImage'");

	}

	/**
	 * Clearing every field keeps the holder from retaining views after release.
	 */
	@Override
	public void unbind(T target) {
		target.faceImage = null;
		target.userName = null;
		target.reply = null;
		target.replyName = null;
		target.content = null;
		target.time = null;
		target.showImage = null;
	}

}
