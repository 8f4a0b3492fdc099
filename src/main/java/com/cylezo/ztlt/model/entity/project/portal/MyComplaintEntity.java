package com.cylezo.ztlt.model.entity.project.portal;

import java.io.Serializable;

/**
 * 我的投诉，一条投诉记录（data.data 数组的元素）。
 */
public class MyComplaintEntity implements Serializable {

	private int jobId;
	private String complaintNo;
	private String status;//Y:已处理
	private String checkResult;//处理结果
	private String modifyTime;
	private String sendTime;
	private String title;
	private String complaintType;//AH、FI、SA 或其他
	private String beComplaintCode;//HY、PT
	private String complaintContent;
	private String accountCode;
	private String complaintEvent;
	private String fileDownCode;

	public int getJobId() {
		return jobId;
	}

	public String getComplaintNo() {
		return complaintNo;
	}

	public String getStatus() {
		return status;
	}

	public String getCheckResult() {
		return checkResult;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getTitle() {
		return title;
	}

	public String getComplaintType() {
		return complaintType;
	}

	public String getBeComplaintCode() {
		return beComplaintCode;
	}

	public String getComplaintContent() {
		return complaintContent;
	}
}
