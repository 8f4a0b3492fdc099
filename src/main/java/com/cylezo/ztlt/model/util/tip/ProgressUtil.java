package com.cylezo.ztlt.model.util.tip;

import android.app.Activity;

/**
 * 加载进度框：全局只有一个 MyProgressDialog
 */
public class ProgressUtil {

	private static MyProgressDialog progressDialog = new MyProgressDialog();

	/**
	 * 显示进度框，之前的进度框先关掉
	 */
	public static void showDialog(Activity act, String message) {
		progressDialog.closeDialog();
		progressDialog.showDialog(act, message);
	}

	/**
	 * 关闭进度框，没有显示时什么也不做
	 */
	public static void closeDialog() {
		progressDialog.closeDialog();
	}

	/**
	 * 进度框不能用返回键取消（菊花不消失）
	 */
	public static void setUnDismiss() {
		if (progressDialog.dialog != null) {
			progressDialog.dialog.setCancelable(false);
		}
	}
}
