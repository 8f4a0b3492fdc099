/*
 * Binds bottom-tab entries to grid cells, each showing an icon, a label and an optional hint
 * badge, and highlights one tab. setSelectedPosition only stores the index. The cells change only
 * at their next getView, so the caller has to refresh the grid after calling it.
 */
package com.cylezo.ztlt.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;
import com.cylezo.ztlt.model.entity.viewdata.BottomTabEntity;

import java.util.ArrayList;

public class MainTabGridViewAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<BottomTabEntity> list;
	/**
	 * Starts on the first tab. It is not range-checked, and an index outside the list highlights
	 * no tab.
	 */
	private int selectedPosition = 0;// 选中的Item

	public MainTabGridViewAdapter(Context context,
			ArrayList<BottomTabEntity> list) {
		this.context = context;
		this.list = list;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewhold;
		if (convertView == null) {
			viewhold = new ViewHold();
			// Inflating against the parent with attachToRoot false keeps the cell's layout params
			// from its XML.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.fw_main_tab_item, parent, false);
			TextView name = (TextView) convertView.findViewById(R.id.itemText);
			RelativeLayout img = (RelativeLayout) convertView
					.findViewById(R.id.itemImage);
			TextView hint = (TextView) convertView.findViewById(R.id.tv_msg_hint);
			viewhold.name = name;
			viewhold.img = img;
			viewhold.hint = hint;
			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
		}
		viewhold.img.setBackgroundResource(list.get(position).getTabIcon());
		viewhold.name.setText(list.get(position).getTabName());
		// The badge shows only for a hint that is neither null nor empty. Otherwise it is set to
		// GONE so it takes no space.
		if(list.get(position).getHint()!=null && !list.get(position).getHint().equals("")){
			viewhold.hint.setVisibility(View.VISIBLE);
			viewhold.hint.setText(list.get(position).getHint());
		}else {
			viewhold.hint.setVisibility(View.GONE);
		}
		// Both branches set the color and selected state, so a recycled cell never keeps another
		// tab's highlight. The selected tab gets the app main color; all others get black.
		if (position == selectedPosition) {
			viewhold.name.setTextColor(context.getResources().getColor(R.color.app_main_color_normal));
			viewhold.img.setSelected(true);
		} else {
			viewhold.name.setTextColor(Color.BLACK);
			viewhold.img.setSelected(false);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHold {
		TextView name;
		RelativeLayout img;
		TextView hint;
	}
}
