package com.cylezo.ztlt.model.util.tip;

import android.content.Context;

/**
 * Toast 提示（同 T.showShort）
 */
public class Toaster {

	public static void showShort(Context context, String message) {
		T.showShort(context, message);
	}
}
