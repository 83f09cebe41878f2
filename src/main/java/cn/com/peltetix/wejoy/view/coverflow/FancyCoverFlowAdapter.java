/*
 * Abstract base for cover flow adapters. It overrides AdapterBase's getExView to pass every call
 * straight to getCoverFlowItem, which subclasses implement to build each item.
 */
package cn.com.peltetix.wejoy.view.coverflow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.peltetix.wejoy.adapter.AdapterBase;

/**
 * FancyCoverFlow 的适配器: 子类在 getCoverFlowItem 里给出每一项, 缩放和透明由 FancyCoverFlow 按离中间的距离处理。
 */
public abstract class FancyCoverFlowAdapter<T> extends AdapterBase<T> {

	public FancyCoverFlowAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		return getCoverFlowItem(position, convertView, parent);
	}

	public abstract View getCoverFlowItem(int position, View convertView, ViewGroup parent);
}
