package com.cylezo.ztlt.model.entity.project.portal;

/**
 * 新闻详情响应，外层同 NewsListResponseEntity，但 data.data 是一个对象。
 */
public class NewsDetailResponseEntity {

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
		private String exception;
		private String msg;
		private InnerDataEntity data;

		public boolean getResult() {
			return result;
		}

		public String getMsg() {
			return msg;
		}

		public InnerDataEntity getInnerData() {
			return data;
		}

		public static class InnerDataEntity {

			private String jobId;
			private String pmCode;
			private String menuOrderNo;
			private String articleType;
			private String articleContent;//HTML 正文
			private String articleTitle;
			private String picUrl;
			private String picName;
			private String status;
			private String publishTime;
			private String articleSource;
			private String recVer;
			private String recStatus;
			private String creator;
			private String createTime;
			private String modifier;
			private String modifyTime;
			private String remark;

			public String getArticleContent() {
				return articleContent;
			}

			public String getArticleTitle() {
				return articleTitle;
			}

			public String getPublishTime() {
				return publishTime;
			}
		}
	}
}
