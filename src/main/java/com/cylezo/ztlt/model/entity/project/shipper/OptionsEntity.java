package com.cylezo.ztlt.model.entity.project.shipper;

/**
 * 评价项（data.options 的元素）或评价内容（data.comment）。
 */
public class OptionsEntity {

	private String content;
	private int integral;//星级
	private String createTime;
	private String pmCode;
	private String orderNo;
	private String officeId;
	private String creator;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getCreateTime() {
		return createTime;
	}
}
