package com.cylezo.ztlt.model.net.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import android.content.Context;

import com.cylezo.ztlt.model.net.http.MaHttpConstant.HttpException;
import com.cylezo.ztlt.model.net.http.MaHttpConstant.HttpStatus;

/**
 * @描述： http 客户端。请求在后台线程执行，结果通过监听器回到主线程
 */
public class MaHttpClient {

	/** 服务地址（App.initServicesIp 设置），为空时使用代码中的地址 */
	private static volatile String sServerIp = null;
	private static volatile String sServerPort = null;

	private Context mContext;
	private ExecutorService mExecutor;
	private int mTimeout = 10000;
	private boolean mOpenEasySSL = false;
	private String mEncode = "UTF-8";
	private String mUserAgent = null;

	public MaHttpClient(Context context) {
		mContext = context;
		mExecutor = Executors.newFixedThreadPool(5, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "MaHttpClient");
				thread.setDaemon(true);
				return thread;
			}
		});
	}

	/**
	 * 设置服务地址：设置后每个请求都发往 http://ip:port 加请求URL自身的路径和参数
	 */
	public static void setServerAddress(String ip, String port) {
		sServerIp = ip;
		sServerPort = port;
	}

	public void get(String url, MaRequestParams headerParams, MaRequestParams bodyParams, MaHttpResponseListener responseListener) {
		request("GET", url, headerParams, bodyParams, responseListener);
	}

	public void post(String url, MaRequestParams headerParams, MaRequestParams bodyParams, MaHttpResponseListener responseListener) {
		request("POST", url, headerParams, bodyParams, responseListener);
	}

	public void setTimeout(int timeout) {
		mTimeout = timeout;
	}

	public void setOpenEasySSL(boolean openEasySSL) {
		mOpenEasySSL = openEasySSL;
	}

	public void setEncode(String encode) {
		mEncode = encode;
	}

	public void setUserAgent(String userAgent) {
		mUserAgent = userAgent;
	}

	public void shutdown() {
		mExecutor.shutdownNow();
	}

	private void request(final String method, final String url, final MaRequestParams headerParams,
			final MaRequestParams bodyParams, final MaHttpResponseListener responseListener) {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				responseListener.sendStartMessage();
				HttpURLConnection connection = null;
				boolean connected = false;
				try {
					String params = encodeParams(bodyParams);
					String target = applyServerAddress(url);
					// GET 参数放在URL中，POST 参数作为表单发送
					if ("GET".equals(method) && params.length() > 0) {
						target += (target.indexOf('?') < 0 ? "?" : "&") + params;
					}
					connection = (HttpURLConnection) new URL(target).openConnection();
					connection.setRequestMethod(method);
					connection.setConnectTimeout(mTimeout);
					connection.setReadTimeout(mTimeout);
					if (mUserAgent != null) {
						connection.setRequestProperty("User-Agent", mUserAgent);
					}
					if (headerParams != null) {
						for (Map.Entry<String, String> entry : headerParams.getUrlParams().entrySet()) {
							connection.setRequestProperty(entry.getKey(), entry.getValue());
						}
					}
					if (mOpenEasySSL && connection instanceof HttpsURLConnection) {
						openEasySSL((HttpsURLConnection) connection);
					}
					if ("POST".equals(method)) {
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + mEncode);
					}
					connection.connect();
					connected = true;
					if ("POST".equals(method)) {
						OutputStream out = connection.getOutputStream();
						out.write(params.getBytes(mEncode));
						out.close();
					}

					int statusCode = connection.getResponseCode();
					byte[] data = readAll(statusCode < 400 ? connection.getInputStream() : connection.getErrorStream());
					if (statusCode == HttpStatus.SUCCESS_CODE) {
						sendSuccess(responseListener, statusCode, data, url);
					} else {
						String message = statusCode == 404 ? HttpException.NOT_FOUND_EXCEPTION : HttpException.REMOTE_SERVICE_EXCEPTION;
						responseListener.sendFailureMessage(statusCode, new String(data, mEncode), new MaHttpException(message));
					}
				} catch (Exception e) {
					responseListener.sendFailureMessage(failureCode(e, connected), null, new MaHttpException(e));
				} finally {
					if (connection != null) {
						connection.disconnect();
					}
					responseListener.sendFinishMessage();
				}
			}
		});
	}

	/** 按监听器类型交付字符串、字节数组或文件 */
	private void sendSuccess(MaHttpResponseListener responseListener, int statusCode, byte[] data, String url) throws Exception {
		if (responseListener instanceof MaStringHttpResponseListener) {
			((MaStringHttpResponseListener) responseListener).sendSuccessMessage(statusCode, new String(data, mEncode));
		} else if (responseListener instanceof MaBinaryHttpResponseListener) {
			((MaBinaryHttpResponseListener) responseListener).sendSuccessMessage(statusCode, data);
		} else if (responseListener instanceof MaFileHttpResponseListener) {
			File dir = new File(mContext.getCacheDir(), MaHttpConstant.HttpFile.DOWNLOAD_ROOT_DIR + File.separator
					+ MaHttpConstant.HttpFile.DOWNLOAD_FILE_DIR);
			dir.mkdirs();
			String name = url.replaceAll("[?#].*$", "");
			name = name.substring(name.lastIndexOf('/') + 1);
			File file = new File(dir, name.length() > 0 ? name : "download");
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			((MaFileHttpResponseListener) responseListener).sendSuccessMessage(statusCode, file);
		}
	}

	/** 设置了服务地址时，换成 http://ip:port，保留路径和参数 */
	private String applyServerAddress(String url) {
		String ip = sServerIp;
		String port = sServerPort;
		if (ip == null || ip.trim().length() == 0) {
			return url;
		}
		int pathStart = url.indexOf("://");
		pathStart = pathStart < 0 ? 0 : pathStart + 3;
		while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
			pathStart++;
		}
		String path = url.substring(pathStart);
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		String address = "http://" + ip.trim();
		if (port != null && port.trim().length() > 0) {
			address += ":" + port.trim();
		}
		return address + path;
	}

	private String encodeParams(MaRequestParams params) throws Exception {
		StringBuilder result = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.getUrlParams().entrySet()) {
				if (result.length() > 0) {
					result.append("&");
				}
				result.append(URLEncoder.encode(entry.getKey(), mEncode)).append("=")
						.append(URLEncoder.encode(entry.getValue(), mEncode));
			}
		}
		return result.toString();
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
		}
		return out.toByteArray();
	}

	/** 异常对应的状态码 */
	private static int failureCode(Exception e, boolean connected) {
		if (e instanceof ConnectException || e instanceof UnknownHostException) {
			return HttpStatus.CONNECT_FAILURE_CODE;
		} else if (e instanceof SocketTimeoutException) {
			return connected ? HttpStatus.RESPONSE_TIMEOUT_CODE : HttpStatus.CONNECT_TIMEOUT_CODE;
		}
		return HttpStatus.UNTREATED_CODE;
	}

	/** Https 信任所有证书和主机名 */
	private static void openEasySSL(HttpsURLConnection connection) throws Exception {
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(null, new TrustManager[] { new X509TrustManager() {
			@Override
			public void checkClientTrusted(X509Certificate[] chain, String authType) {
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain, String authType) {
			}

			@Override
			public X509Certificate[] getAcceptedIssuers() {
				return new X509Certificate[0];
			}
		} }, null);
		connection.setSSLSocketFactory(sslContext.getSocketFactory());
		connection.setHostnameVerifier(new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return true;
			}
		});
	}
}
