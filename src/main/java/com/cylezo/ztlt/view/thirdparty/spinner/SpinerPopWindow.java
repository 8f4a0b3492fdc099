package com.cylezo.ztlt.view.thirdparty.spinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * 下拉框弹出的列表：点一项后记为选中、回调位置并关闭。
 */
public class SpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private AbstractSpinerAdapter mAdapter;
	private AbstractSpinerAdapter.IOnItemSelectListener mItemSelectListener;

	public SpinerPopWindow(Context context) {
		super(context);
		mListView = new ListView(context);
		mListView.setBackgroundColor(Color.WHITE);
		mListView.setOnItemClickListener(this);
		setContentView(mListView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// 有背景才能点击外部消失
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOutsideTouchable(true);
	}

	public void setItemListener(AbstractSpinerAdapter.IOnItemSelectListener listener) {
		mItemSelectListener = listener;
	}

	public void setAdatper(AbstractSpinerAdapter adapter) {
		mAdapter = adapter;
		mListView.setAdapter(mAdapter);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		dismiss();
		mAdapter.refreshData(mAdapter.mObjects, pos);
		mAdapter.notifyDataSetChanged();
		if (mItemSelectListener != null) {
			mItemSelectListener.onItemClick(pos);
		}
	}
}
