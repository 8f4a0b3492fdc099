package com.cylezo.ztlt.model.entity.project.portal;

/**
 * 账户信息中的公司信息（AccountDataEntity.company）。
 */
public class PlCompanyInfoModel {

	private String companyName;
	private String businessNo;
	private String email;
	private String tel;
	private String registeredTime;//含日期与时间，以空格分隔
	private String corporate;
	private String businessScope;

	public String getCompanyName() {
		return companyName;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public String getEmail() {
		return email;
	}

	public String getTel() {
		return tel;
	}

	public String getRegisteredTime() {
		return registeredTime;
	}

	public void setRegisteredTime(String registeredTime) {
		this.registeredTime = registeredTime;
	}

	public String getCorporate() {
		return corporate;
	}

	public String getBusinessScope() {
		return businessScope;
	}
}
