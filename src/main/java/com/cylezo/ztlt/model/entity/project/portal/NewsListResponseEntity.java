package com.cylezo.ztlt.model.entity.project.portal;

import java.util.List;

/**
 * 新闻列表响应，外层与 BannerListResponseEntity 相同，data.data 为新闻数组。
 */
public class NewsListResponseEntity {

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
		private List<InnerDataEntity> data;

		public boolean getResult() {
			return result;
		}

		public String getMsg() {
			return msg;
		}

		public List<InnerDataEntity> getData() {
			return data;
		}

		/**
		 * 一条新闻摘要。jobId 为字符串，经 newsJobId 传给 NewsDetailActivity。
		 */
		public static class InnerDataEntity {

			private String jobId;
			private String pmCode;
			private String articleType;
			private String articleTitle;
			private String picUrl;
			private String picName;
			private String status;
			private String publishTime;
			private String articleSource;
			private String creator;
			private String createTime;
			private String modifier;
			private String modifyTime;
			private String remark;

			public String getJobId() {
				return jobId;
			}

			public String getArticleTitle() {
				return articleTitle;
			}

			public String getPicUrl() {
				return picUrl;
			}

			public String getPublishTime() {
				return publishTime;
			}
		}
	}
}
