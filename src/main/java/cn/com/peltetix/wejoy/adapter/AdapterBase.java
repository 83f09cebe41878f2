/*
 * Base class for list adapters. It keeps the row data in one list and routes getView to the
 * subclass's getExView. Every mutator changes the list and then calls notifyDataSetChanged, so
 * callers never refresh by hand. setList shares the caller's list, refreshToList copies it, and
 * the getSub*Item helpers shift a ListView position past one or two header rows.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表，子类只需在getExView里画出一行
 */
public abstract class AdapterBase<T> extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater inflater;
	/** 本地图片缓存，供PicUtill.setImage使用 */
	protected HashMap<String, SoftReference<Bitmap>> caches = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Never null, because both setters replace a null argument with an empty list.
	 */
	private List<T> mList = new ArrayList<T>();

	public AdapterBase(Context context) {
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
	}

	public List<T> getList() {
		return mList;
	}

	/**
	 * 直接使用传入的列表（不复制，null时为空列表）并刷新
	 */
	public void setList(List<T> list) {
		// No copy is made. Later edits to the caller's list show here after the next notify, and
		// this adapter's mutators change the caller's list too.
		this.mList = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	/**
	 * 换成新数据并刷新（复制一份，传入的可以是getList()本身）
	 */
	public void refreshToList(List<T> list) {
		// The copy detaches the adapter from the caller, so later edits to either list do not
		// affect the other.
		mList = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
		notifyDataSetChanged();
	}

	/**
	 * 追加到末尾并刷新
	 */
	public void appendToList(List<T> list) {
		// A null list adds nothing but still triggers a notify.
		if (list != null)
			mList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 插到最前面并刷新
	 */
	public void appendToTopList(List<T> list) {
		// The inserted items keep their order: [a, b] put on top of [c] gives [a, b, c].
		mList.addAll(0, list);
		notifyDataSetChanged();
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	/**
	 * 追加一条到末尾并刷新
	 */
	public void appendToObject(T item) {
		mList.add(item);
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		// This is the index-based remove. An out-of-range position throws
		// IndexOutOfBoundsException.
		mList.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * 列表带一个头部时，按ListView的位置删除
	 */
	public void removeSubItem(int position) {
		removeItem(position - 1);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	public T getMyItem(int position) {
		return mList.get(position);
	}

	/**
	 * ListView带一个头部（如下拉刷新头）时，按ListView的位置取数据
	 */
	public T getSub1Item(int position) {
		// With one header, ListView position 1 maps to list index 0.
		return mList.get(position - 1);
	}

	/**
	 * ListView带两个头部时，按ListView的位置取数据
	 */
	public T getSub2Item(int position) {
		return mList.get(position - 2);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across inserts or removals.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getExView(position, convertView, parent);
	}

	protected abstract View getExView(int position, View convertView, ViewGroup parent);
}
