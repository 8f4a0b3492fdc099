package com.cylezo.ztlt.model.util.system;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色：Android 5.0（API 21）及以上直接设置窗口的状态栏颜色，更低版本不做处理
 */
public class MaSystemBarTintManager {

	private Activity activity;

	public MaSystemBarTintManager(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 开启或关闭状态栏着色
	 */
	public void setStatusBarTintEnabled(boolean enabled) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			if (enabled) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			} else {
				window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			}
		}
	}

	/**
	 * 设置状态栏颜色
	 * 
	 * @param resId 颜色资源 id（R.color.xxx）
	 */
	public void setStatusBarTintResource(int resId) {
		setStatusBarTintColor(activity.getResources().getColor(resId));
	}

	/**
	 * 设置状态栏颜色
	 * 
	 * @param color 颜色值
	 */
	public void setStatusBarTintColor(int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().setStatusBarColor(color);
		}
	}
}
