package com.cylezo.ztlt.model.net.http;

import android.content.Context;

/**
 * @描述： http工具集
 */
public class MaHttpUtil {
	private static MaHttpUtil mMaHttpUtil = null;
	private MaHttpClient mClient = null;
	
	private MaHttpUtil(Context context) {
		mClient = new MaHttpClient(context);
	}
	
	/** Http工具类单例 */
	public static MaHttpUtil getInstance(Context context) {
		// The Context from the first call builds the only client. Later calls return that instance
		// and ignore their argument.
		if(mMaHttpUtil == null){
			mMaHttpUtil = new MaHttpUtil(context);
		}
		return mMaHttpUtil;
	}

	/**
	 * 指定URL，GET方式发送请求
	 * 
	 * @param url 请求URL
	 * @param responseListener 响应监听器
	 */
	public void get(String url, MaHttpResponseListener responseListener) {
		// Neither header nor body params are sent.
		mClient.get(url, null, null, responseListener);
	}

	/**
	 * 指定URL，GET方式发送请求
	 * 
	 * @param url 请求URL
	 * @param headerparams 请求头参数
	 * @param bodyparams 请求主体参数
	 * @param responseListener 响应监听器
	 */
	public void get(String url, MaRequestParams headerparams, MaRequestParams bodyparams,MaHttpResponseListener responseListener) {
		mClient.get(url, headerparams, bodyparams, responseListener);
	}
	/**
	 * 指定URL，GET方式发送请求
	 * 
	 * @param url 请求URL
	 * @param binaryResponseListener 响应监听器
	 */
	public void get(String url, MaBinaryHttpResponseListener binaryResponseListener) {
		// Same request as the plain GET, but the reply goes to the binary listener.
		mClient.get(url, null, null, binaryResponseListener);
	}
	
	/**
	 * 指定URL，GET方式发送请求
	 * 
	 * @param url 请求URL
	 * @param params 请求参数
	 * @param fileResponseListener 响应监听器
	 */
	public void get(String url, MaRequestParams params, MaFileHttpResponseListener fileResponseListener) {
		// For file downloads, params go as body params with no header params.
		mClient.get(url, null, params, fileResponseListener);
	}

	/**
	 * 指定URL，POST方式发送请求
	 * 
	 * @param url 请求URL
	 * @param responseListener 响应监听器
	 */
	public void post(String url, MaHttpResponseListener responseListener) {
		mClient.post(url, null, null, responseListener);
	}
	
	/**
	 * 指定URL，POST方式发送请求
	 * 
	 * @param url 请求URL
	 * @param headerParams 请求头参数 
	 * @param bodyParams 请求参数 
	 * @param responseListener 响应监听器
	 */
	public void post(String url,MaRequestParams headerParams, MaRequestParams bodyParams, MaHttpResponseListener responseListener) {
		mClient.post(url, headerParams, bodyParams, responseListener);
	}

	/**
	 * 指定URL，POST方式发送请求
	 * 
	 * @param url 请求URL
	 * @param params 请求参数
	 * @param fileResponseListener 响应监听器
	 */
	public void post(String url, MaRequestParams params, MaFileHttpResponseListener fileResponseListener) {
		// For file posts, params go as body params with no header params.
		mClient.post(url, null, params, fileResponseListener);
	}

	/**
	 * 设置连接超时时间
	 */
	public void setTimeout(int timeout) {
		// Changes the one shared client, so every caller of getInstance is affected.
		mClient.setTimeout(timeout);
	}

	/**
	 * 设置Https可用
	 * 
	 * @param enabled
	 *            true为打开，false为关闭
	 */
	public void setEasySSLEnabled(boolean enabled) {
		// Applies to the shared client and so to all later requests.
		mClient.setOpenEasySSL(enabled);
	}
	
	/**
	 * 指定编码
	 * @param encode
	 * 		GB2312编码规则
	 * 		GBK编码规则
	 * 		GB18030编码规则
	 * 		BIG5编码规则
	 */
	public void setEncode(String encode) {
		// Applies to the shared client for all later requests.
		mClient.setEncode(encode);
	}
	
	/**
	 * 指定类型
	 * @param userAgent
	 * 		pc：Mozilla/5.0 (Windows NT 5.1; rv:5.0) Gecko/20100101 Firefox/5.0
	 * 		mobile：Mozilla/5.0 (iPhone; U; CPU iPhone OS 5_0 like Mac OS X) AppleWebKit/534.46 (iPhone; U; CPU iPhone OS 5_0 like Mac OS X; zh-cn) AppleWebKit/534.46 Mobile/8Axxx Safari/6533.18.5
	 */
	public void setUserAgent(String userAgent) {
		mClient.setUserAgent(userAgent);
	}

	/**
	 * 关闭Http客户端
	 */
	public void shutdownHttpClient() {
		// The cached instance is kept, so later getInstance calls return it with this same
		// shut-down client.
		if (mClient != null) {
			mClient.shutdown();
		}
	}
}
