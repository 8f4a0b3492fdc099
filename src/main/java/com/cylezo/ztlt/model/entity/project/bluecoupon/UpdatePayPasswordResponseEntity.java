package com.cylezo.ztlt.model.entity.project.bluecoupon;

/**
 * 修改支付密码等蓝券接口的响应，外层格式同 LantianBasicDataResponseEntity。
 */
public class UpdatePayPasswordResponseEntity {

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

			public String getMessage() {
				return message;
			}

			public String getSuccess() {
				return success;
			}
		}
	}
}
