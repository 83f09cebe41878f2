/*
 * Adapter over Movie items built on AdapterBase; the constructor passes its Context straight to
 * the base class.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.peltetix.wejoy.vo.Movie;

public class HomeMovieAdapter extends AdapterBase<Movie> {
	@SuppressWarnings("unused")
	private int pos = 2;

	public HomeMovieAdapter(Context context) {
		super(context);
	}

	@Override
	public View getExView(int position, View view, ViewGroup vv) {
		return null;

	}

}
