package com.cylezo.ztlt.controller.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylezo.ztlt.R;

import java.util.List;

/**
 * 列表选择对话框的行：每个字符串一行。
 */
public class ListviewDialogAdapter extends BaseAdapter {

	private List<String> data;
	private LayoutInflater inflater;

	public ListviewDialogAdapter(List<String> data) {
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			// 没有 Context 参数，inflater 取自 parent
			inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.view_listview_dialog_item, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.text = (TextView) convertView.findViewById(R.id.tv_listview_dialog_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.text.setText(data.get(position));
		return convertView;
	}

	static class ViewHolder {
		public TextView text;
	}
}
