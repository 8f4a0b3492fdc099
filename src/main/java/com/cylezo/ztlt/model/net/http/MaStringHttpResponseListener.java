/*
 * Listener for text responses: subclasses implement onSuccess. sendSuccessMessage posts the status
 * code and string as an Object array in a message whose what is 0.
 */
package com.cylezo.ztlt.model.net.http;

/**
 * @描述： 字符串形式响应监听器
 */
public abstract class MaStringHttpResponseListener extends MaHttpResponseListener {
	
	/**
	 * 成功处理
	 * @param statusCode
	 * @param responseData
	 */
	public abstract void onSuccess(int statusCode, String responseData);

	public void sendSuccessMessage(int statusCode, String responseData) {
		sendMessage(obtainMessage(0, new Object[] {//
				statusCode, //
				responseData //
				}));
	}
}
