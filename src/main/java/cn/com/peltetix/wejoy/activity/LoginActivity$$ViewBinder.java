/*
 * Looks up each of the login screen's eight widgets by resource id in the source given to the
 * ButterKnife finder. It casts each one and stores it in the matching field of the target
 * activity, and unbind clears those same fields again. bind has to run after the layout is
 * inflated, because every lookup is required and an id missing from the source makes
 * findRequiredView fail with the field description passed to it.
 */
package cn.com.peltetix.wejoy.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;

/**
 * The target fields are assigned directly, which is why LoginActivity declares them
 * package-private rather than private.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * Nulls every field that bind fills, so the activity no longer holds its views. No field
	 * depends on another, so the order does not matter.
	 */
	@Override
	public void unbind(T target) {
		target.btn_login = null;
		target.et_password = null;
		target.et_username = null;
		target.tv_register = null;
		target.tv_forget = null;
		target.layout_weibo_login = null;
		target.layout_qq_login = null;
		target.layout_weixin_login = null;
	}

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One View variable is reused for each lookup. castView converts it to the type the
		// assignment expects: Button, EditText, TextView or LinearLayout.
		View view;
		view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
		target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
		view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
		target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
		view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
		target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
		view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register'");
		target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
		view = finder.findRequiredView(source, R.id.tv_forget, "field 'tv_forget'");
		target.tv_forget = finder.castView(view, R.id.tv_forget, "field 'tv_forget'");
		view = finder.findRequiredView(source, R.id.layout_weibo_login, "field 'layout_weibo_login'");
		target.layout_weibo_login = finder.castView(view, R.id.layout_weibo_login, "field 'layout_weibo_login'");
		view = finder.findRequiredView(source, R.id.layout_qq_login, "field 'layout_qq_login'");
		target.layout_qq_login = finder.castView(view, R.id.layout_qq_login, "field 'layout_qq_login'");
		view = finder.findRequiredView(source, R.id.layout_weixin_login, "field 'layout_weixin_login'");
		target.layout_weixin_login = finder.castView(view, R.id.layout_weixin_login, "field 'layout_weixin_login'");
	}

}
