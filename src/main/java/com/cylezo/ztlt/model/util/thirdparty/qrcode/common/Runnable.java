/*
 * Starts an AsyncTask with execute() and no parameters; SuppressLint hides the lint warning about
 * newer APIs.
 */
package com.cylezo.ztlt.model.util.thirdparty.qrcode.common;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

public class Runnable {

	@SuppressLint("NewApi")
	public static void execAsync(AsyncTask<?, ?, ?> mTask) {
		mTask.execute();
	}
}
