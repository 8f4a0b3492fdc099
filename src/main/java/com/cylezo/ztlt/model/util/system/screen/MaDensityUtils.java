package com.cylezo.ztlt.model.util.system.screen;

import android.content.Context;

/**
 * 单位转换
 */
public class MaDensityUtils {

	/**
	 * dp 转 px
	 */
	public static int dp2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
