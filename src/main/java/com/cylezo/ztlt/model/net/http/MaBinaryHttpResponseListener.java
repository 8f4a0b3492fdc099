/*
 * Listener for raw-byte responses: subclasses implement onSuccess. sendSuccessMessage posts the
 * status code and bytes as an Object array in a message whose what is 0.
 */
package com.cylezo.ztlt.model.net.http;

/**
 * @描述： http 二进制响应监听器
 */
public abstract class MaBinaryHttpResponseListener extends MaHttpResponseListener {
		
	/**
	 * 成功处理
	 * @param statusCode
	 * @param binaryData
	 */
	public abstract void onSuccess(int statusCode, byte[] binaryData);

	public void sendSuccessMessage(int statusCode, byte[] binaryData) {
		sendMessage(obtainMessage(0, new Object[] {//
				statusCode, //
				binaryData //
				}));
	}
}
