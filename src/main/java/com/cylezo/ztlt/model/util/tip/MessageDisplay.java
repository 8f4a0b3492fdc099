package com.cylezo.ztlt.model.util.tip;

import android.content.Context;

/**
 * 消息提示：Toast 和调试日志
 */
public class MessageDisplay {

	public static void showToast(Context context, String message) {
		T.showShort(context, message);
	}

	public static void showToast(Context context, int resId) {
		T.showShort(context, resId);
	}

	public static void showLogD(String tag, String msg) {
		L.d(tag, msg);
	}
}
