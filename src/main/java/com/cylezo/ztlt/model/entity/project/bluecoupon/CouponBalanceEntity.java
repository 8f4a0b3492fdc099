/*
 * Carries one coupon's display values: a picture as an int, and its name, balance and consumed
 * amount as strings, all set and read through plain accessors.
 */
package com.cylezo.ztlt.model.entity.project.bluecoupon;

public class CouponBalanceEntity {
	/**
	 * The only numeric field; it stays 0 until setCouponPic is called.
	 */
	private int couponPic;
	private String couponName;
	private String couponBalance;
	private String couponConsume;
	
	public int getCouponPic() {
		return couponPic;
	}
	public void setCouponPic(int couponPic) {
		this.couponPic = couponPic;
	}
	public String getCouponName() {
		return couponName;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public String getCouponBalance() {
		return couponBalance;
	}
	public void setCouponBalance(String couponBalance) {
		this.couponBalance = couponBalance;
	}
	public String getCouponConsume() {
		return couponConsume;
	}
	public void setCouponConsume(String couponConsume) {
		this.couponConsume = couponConsume;
	}
	
}
