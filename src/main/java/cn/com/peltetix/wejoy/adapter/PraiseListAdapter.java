/*
 * Adapter typed over VisitHistory items that keeps its own copy of the context it passes to
 * AdapterBase, alongside a ViewHolder bound through ButterKnife.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.vo.VisitHistory;

/**
 * 赞你的人
 * 
 */
public class PraiseListAdapter extends AdapterBase<VisitHistory> {
	/** 上下文 */
	private Context context;
	
	public PraiseListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected View getExView(int position, View view, ViewGroup parent) {
		return null;
	}

	final class ViewHolder {

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
