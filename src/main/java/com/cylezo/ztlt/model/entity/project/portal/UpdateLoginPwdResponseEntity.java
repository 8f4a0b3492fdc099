package com.cylezo.ztlt.model.entity.project.portal;

/**
 * 修改登录密码响应，门户外层格式。
 */
public class UpdateLoginPwdResponseEntity {

	private String message;
	private String id;
	private DataEntity data;
	private String result;
	private int code;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		private boolean result;
		private String msg;
		private String exception;

		public boolean getResult() {
			return result;
		}

		public String getMsg() {
			return msg;
		}
	}
}
