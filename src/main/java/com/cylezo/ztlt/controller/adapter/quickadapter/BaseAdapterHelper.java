package com.cylezo.ztlt.controller.adapter.quickadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 行视图的ViewHolder：按id缓存行内控件，并提供常用的设置方法。
 * One helper is kept as the tag of each row view and reused with that view.
 */
public class BaseAdapterHelper {

	private final SparseArray<View> views;

	private final Context context;

	private int position;

	private View convertView;

	private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId, int position) {
		this.context = context;
		this.position = position;
		this.views = new SparseArray<View>();
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	/**
	 * 取得一行的helper：没有可复用的行视图时新建一个，否则复用它并更新位置。
	 */
	static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new BaseAdapterHelper(context, parent, layoutId, position);
		}
		BaseAdapterHelper existingHelper = (BaseAdapterHelper) convertView.getTag();
		existingHelper.position = position;
		return existingHelper;
	}

	/**
	 * 按id取得行内控件，找到后缓存
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	/**
	 * 行视图本身
	 */
	View getView() {
		return convertView;
	}

	/**
	 * 当前行的位置，从0开始
	 */
	public int getPosition() {
		return position;
	}

	public BaseAdapterHelper setText(int viewId, String value) {
		TextView view = getView(viewId);
		view.setText(value);
		return this;
	}

	public BaseAdapterHelper setTextColor(int viewId, int textColor) {
		TextView view = getView(viewId);
		view.setTextColor(textColor);
		return this;
	}

	public BaseAdapterHelper setTextColorRes(int viewId, int textColorRes) {
		TextView view = getView(viewId);
		view.setTextColor(context.getResources().getColor(textColorRes));
		return this;
	}

	public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
		View view = getView(viewId);
		view.setBackgroundResource(backgroundRes);
		return this;
	}

	public BaseAdapterHelper setImageResource(int viewId, int imageResId) {
		ImageView view = getView(viewId);
		view.setImageResource(imageResId);
		return this;
	}

	public BaseAdapterHelper setImageBitmap(int viewId, Bitmap bitmap) {
		ImageView view = getView(viewId);
		view.setImageBitmap(bitmap);
		return this;
	}

	/**
	 * 加载网络图片（Universal-Image-Loader，使用其全局配置）
	 */
	public BaseAdapterHelper setImageUrl(int viewId, String imageUrl) {
		ImageView view = getView(viewId);
		ImageLoader.getInstance().displayImage(imageUrl, view);
		return this;
	}

	/**
	 * true显示，false为GONE
	 */
	public BaseAdapterHelper setVisible(int viewId, boolean visible) {
		View view = getView(viewId);
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}
}
