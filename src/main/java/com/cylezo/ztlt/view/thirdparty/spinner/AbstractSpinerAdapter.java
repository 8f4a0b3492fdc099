package com.cylezo.ztlt.view.thirdparty.spinner;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉框的适配器：每项一行文字（getItem 的 toString），选中的那一项高亮。
 */
public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {

	public static interface IOnItemSelectListener {
		public void onItemClick(int pos);
	}

	private static final int COLOR_SELECTED = Color.parseColor("#FFE3F0FC");

	protected Context mContext;
	protected List<T> mObjects = new ArrayList<T>();
	protected int mSelectItem = 0;

	public AbstractSpinerAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * 换数据并设置选中项，越界的下标落到两端
	 */
	public void refreshData(List<T> objects, int selIndex) {
		mObjects = objects;
		if (selIndex < 0) {
			selIndex = 0;
		}
		if (selIndex >= mObjects.size()) {
			selIndex = mObjects.size() - 1;
		}
		mSelectItem = selIndex;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public Object getItem(int pos) {
		return mObjects.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		TextView textView;
		if (convertView == null) {
			textView = new TextView(mContext);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
					mContext.getResources().getDisplayMetrics());
			textView.setPadding(padding, padding, padding, padding);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textView.setTextColor(Color.BLACK);
		} else {
			textView = (TextView) convertView;
		}
		textView.setText(String.valueOf(getItem(pos)));
		textView.setBackgroundColor(pos == mSelectItem ? COLOR_SELECTED : Color.WHITE);
		return textView;
	}
}
