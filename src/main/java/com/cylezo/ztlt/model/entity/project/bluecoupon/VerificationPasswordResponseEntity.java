package com.cylezo.ztlt.model.entity.project.bluecoupon;

/**
 * 校验支付密码响应，成功时内层带服务器时间。
 */
public class VerificationPasswordResponseEntity {

	private String message;
	private DataEntity data;
	private String result;
	private int code;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		private String messages;
		private String errors;
		private String detail;
		private int level;
		private String messagesAsString;
		private InnerDataEntity data;
		private String showMode;
		private boolean success;

		public InnerDataEntity getInnerData() {
			return data;
		}

		public static class InnerDataEntity {

			private String message;
			/**
			 * "1" 成功，"0" 失败
			 */
			private String success;
			private String serverDate;//服务器时间戳

			public String getMessage() {
				return message;
			}

			public String getSuccess() {
				return success;
			}

			public String getServerDate() {
				return serverDate;
			}
		}
	}
}
