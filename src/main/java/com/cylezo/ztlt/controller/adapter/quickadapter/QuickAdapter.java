package com.cylezo.ztlt.controller.adapter.quickadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器：每一行使用同一个布局，子类只需在convert中为一行绑定数据。
 * The adapter keeps the list it is given (a null list becomes an empty one), so rows that the
 * caller adds to that list show after notifyDataSetChanged.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

	protected Context context;

	protected int layoutResId;

	protected List<T> data;

	public QuickAdapter(Context context, int layoutResId, List<T> data) {
		this.context = context;
		this.layoutResId = layoutResId;
		this.data = data == null ? new ArrayList<T>() : data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
		convert(helper, getItem(position));
		return helper.getView();
	}

	/**
	 * 用新数据替换全部行。Callers may pass the very list the adapter holds; its rows are then kept
	 * as they are and only redrawn.
	 */
	public void replaceAll(List<T> elem) {
		if (elem != data) {
			data.clear();
			if (elem != null) {
				data.addAll(elem);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 为一行绑定数据
	 */
	protected abstract void convert(BaseAdapterHelper helper, T item);
}
