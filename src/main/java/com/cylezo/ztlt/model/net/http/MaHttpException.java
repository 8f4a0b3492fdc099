/*
 * Turns a network or client exception into a user-facing Chinese message by testing its type in a
 * fixed order. It falls back to the exception's own message, or a generic text when that message
 * is blank; getMessage returns the chosen text.
 */
package com.cylezo.ztlt.model.net.http;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

import com.cylezo.ztlt.model.net.http.MaHttpConstant.HttpException;

/**
 * @描述： 网络异常基类
 */
public class MaHttpException extends Exception {
	private static final long serialVersionUID = 1L;
	
	private String msg = null;

	public MaHttpException(Exception e) {
		super();
		try {
			// HttpHostConnectException is tested before ConnectException, which it extends, so it
			// gets the unknown-host text. Connect timeouts share the plain connect text.
			if (e instanceof HttpHostConnectException) {
				this.msg = HttpException.UNKNOWN_HOST_EXCEPTION;
			} else if (e instanceof ConnectException) {
				this.msg = HttpException.CONNECT_EXCEPTION;
			} else if (e instanceof ConnectTimeoutException) {
				this.msg = HttpException.CONNECT_EXCEPTION;
			} else if (e instanceof UnknownHostException) {
				this.msg = HttpException.UNKNOWN_HOST_EXCEPTION;
			} else if (e instanceof SocketException) {
				this.msg = HttpException.SOCKET_EXCEPTION;
			} else if (e instanceof SocketTimeoutException) {
				this.msg = HttpException.SOCKET_TIMEOUT_EXCEPTION;
			}  else if (e instanceof NullPointerException) {
				this.msg = HttpException.NULL_POINTER_EXCEPTION;
			} else if (e instanceof ClientProtocolException) {
				this.msg = HttpException.CLIENT_PROTOCOL_EXCEPTION;
			} else if (e == null || e.getMessage() == null || e.getMessage().trim().length() == 0) {
				this.msg = HttpException.NULL_MESSAGE_EXCEPTION;
			} else {
				this.msg = e.getMessage();
			}
		} catch (Exception ex) {
		}
	}
	
	public MaHttpException(String message) {
		super(message);
		this.msg = message;
	}
	
	@Override
	public String getMessage() {
		return msg;
	}
}
