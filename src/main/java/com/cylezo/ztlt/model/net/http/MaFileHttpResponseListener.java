package com.cylezo.ztlt.model.net.http;

import java.io.File;

/**
 * @描述： http 文件响应监听器，响应内容保存为文件
 */
public abstract class MaFileHttpResponseListener extends MaHttpResponseListener {

	/**
	 * 成功处理
	 * @param statusCode
	 * @param file 保存响应内容的文件
	 */
	public abstract void onSuccess(int statusCode, File file);

	/**
	 * Sends status code then file under message code 0, like the string and binary listeners.
	 */
	public void sendSuccessMessage(int statusCode, File file) {
		sendMessage(obtainMessage(0, new Object[] {//
				statusCode, //
				file //
				}));
	}
}
