package com.cylezo.ztlt.model.entity.project.portal;

/**
 * 找回密码响应的内层 data 对象。
 */
public class ForgetEntity {

	private boolean result;
	private String msg;
	private String exception;
	private String data;

	public boolean isResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}
}
