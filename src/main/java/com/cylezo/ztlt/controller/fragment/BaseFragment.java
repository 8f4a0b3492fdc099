package com.cylezo.ztlt.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylezo.ztlt.R;

/**
 * Fragment版的BaseActivity：基础布局为标题栏（backgroundcolor）加内容区（llyt_content），
 * 子类通过baseSetContentView把自己的布局放进内容区。
 * Subclasses keep the view returned by onCreateView and call baseSetContentView from
 * onActivityCreated, when that view exists.
 */
public class BaseFragment extends Fragment {

	/** 基础布局 */
	private View baseView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		baseView = inflater.inflate(R.layout.fragment_base, container, false);
		return baseView;
	}

	/** 为content部分设置布局 */
	public void baseSetContentView(int layoutResId) {
		// The inflated layout is added to llyt_content and sized to fill it, which leaves the
		// title bar in place.
		LinearLayout llContent = (LinearLayout) baseView.findViewById(R.id.llyt_content);
		View v = LayoutInflater.from(getActivity()).inflate(layoutResId, null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		llContent.addView(v, params);
	}

	/**
	 * 设定'标题'文字.
	 * 
	 * @return 当前页面是否含有标题控件
	 */
	public boolean baseSetMainTitleText(String titleText) {
		boolean result = false;
		TextView tv = (TextView) baseView.findViewById(R.id.tv_main_title);
		if (tv != null) {
			tv.setText(titleText);
			result = true;
		}
		return result;
	}

	/**
	 * 设置标题，子类可以改为设置自己布局中的标题
	 */
	public void setTitle(String title) {
		baseSetMainTitleText(title);
	}
}
