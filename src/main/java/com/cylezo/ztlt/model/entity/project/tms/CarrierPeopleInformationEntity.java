package com.cylezo.ztlt.model.entity.project.tms;

import java.io.Serializable;

/**
 * 常用发货人/收货人，本地填写后经 Intent 返回运输订单页面。
 */
public class CarrierPeopleInformationEntity implements Serializable {

	private String peopleName;
	private String detailAddress;
	private String contactsName;
	private String phoneNumber;

	public String getPeopleName() {
		return peopleName;
	}

	public void setPeopleName(String peopleName) {
		this.peopleName = peopleName;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public void setContactsName(String contactsName) {
		this.contactsName = contactsName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
