package com.cylezo.ztlt.model.util.thirdparty.map;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * 路线规划弹窗。DriverTaskDetailActivity 只声明该类型的字段并调用 dismiss()，弹窗内容未使用。
 */
public class AmapPopupWindow extends PopupWindow {

	public AmapPopupWindow(Context context) {
		super(context);
	}
}
