/*
 * Wires the three TextViews of a QueryCardAccountLogAdapter row into its ViewHolder fields, and
 * clears them again on unbind.
 */
package cn.com.peltetix.wejoy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

public class QueryCardAccountLogAdapter$ViewHolder$$ViewBinder<T extends QueryCardAccountLogAdapter.ViewHolder>
		implements ButterKnife.ViewBinder<T> {

	/**
	 * Each view is looked up in source by id; findRequiredView fails with the quoted field name in
	 * its message when the id is absent, and castView fits it to the field's declared type.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
		target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");

		view = finder.findRequiredView(source, R.id.tvDirection, "field 'tvDirection'");
		target.tvDirection = finder.castView(view, R.id.tvDirection, "field 'tvDirection'");

		view = finder.findRequiredView(source, R.id.tvAccount, "field 'tvAccount'");
		target.tvAccount = finder.castView(view, R.id.tvAccount, "field 'tvAccount'");

	}

	@Override
	public void unbind(T target) {
		target.tvTime = null;
		target.tvDirection = null;
		target.tvAccount = null;
	}

}
