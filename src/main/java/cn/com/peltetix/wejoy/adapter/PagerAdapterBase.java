/*
 * Base class for ViewPager adapters. It keeps page data in a list and refreshes the pager after
 * each change. Subclasses build and remove the page views, and isViewFromObject assumes
 * instantiateItem returns the page view itself.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器基类：持有数据列表，子类实现instantiateItem/destroyItem
 */
public class PagerAdapterBase<T> extends PagerAdapter {
	protected Context mContext;
	protected LayoutInflater inflater;
	private List<T> mList = new ArrayList<T>();

	public PagerAdapterBase(Context context) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
	}

	public List<T> getList() {
		return mList;
	}

	public T getMyItem(int position) {
		return mList.get(position);
	}

	public void refreshToList(List<T> list) {
		// Copies the given list, and a null list gives an empty one.
		mList = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
		notifyDataSetChanged();
	}

	public void appendToList(List<T> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 插到最前面并刷新
	 */
	public void appendToTopObject(T item) {
		// The new item becomes page 0, and every existing page moves up one index.
		mList.add(0, item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
