package com.cylezo.ztlt.model.entity.project.portal;

import java.util.List;

/**
 * 商户注册证件配置响应。data 直接是证件配置数组，没有 DataEntity 一层。
 */
public class GetFileConfigResponseEntity {

	private String result;
	private String message;
	private String id;
	private List<InnerDataEntity> data;
	private int code;

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public List<InnerDataEntity> getData() {
		return data;
	}

	public static class InnerDataEntity {

		private int pageIndex;
		private int pageSize;
		private int jobId;
		private String pmCode;
		private String fileName;
		private String description;
		private String isrequired;//Y/y:必填 N:非必填
		private String isenable;
		private String materialType;
		private String recVer;
		private String recStatus;
		private String creator;
		private String createTime;
		private String modifier;
		private String modifyTime;
		private String remark;

		public String getFileName() {
			return fileName;
		}

		public String getIsrequired() {
			return isrequired;
		}
	}
}
