package com.cylezo.ztlt.model.entity.project.portal;

/**
 * 账户信息中的会员（个人）信息（AccountDataEntity.member）。
 */
public class PlMemberInfoModel {

	private String cardName;
	private String cardNo;
	private String contactsAddr;
	private String accountCode;
	private String qq;

	public String getCardName() {
		return cardName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getContactsAddr() {
		return contactsAddr;
	}
}
