/*
 * Holds an order number and an account amount, both as strings, set and read through plain
 * accessors with no checks.
 */
package com.cylezo.ztlt.model.entity.project.bluecoupon;

public class WalletQcodeResponseEntity {

	private String orderNumber;
	private String accountMoney;

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setAccountMoney(String accountMoney) {
		this.accountMoney = accountMoney;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getAccountMoney() {
		return accountMoney;
	}
}
