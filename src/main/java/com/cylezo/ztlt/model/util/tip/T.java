package com.cylezo.ztlt.model.util.tip;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类
 */
public class T {

	/**
	 * 短时间显示
	 */
	public static void showShort(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 短时间显示
	 */
	public static void showShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长时间显示
	 */
	public static void showLong(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
