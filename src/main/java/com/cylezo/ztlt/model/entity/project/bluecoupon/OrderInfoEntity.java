/*
 * Bundles an order's success text, message, item rows and deduction rows. An instance is either
 * built empty and filled by setters, or built in one step through the four-argument constructor.
 * Its two nested row types have only all-argument constructors, so each row is created with every
 * value supplied, though any argument may be null.
 */
package com.cylezo.ztlt.model.entity.project.bluecoupon;

import java.util.List;

/**
 * 
 *         com.cylezo.ztlt.model.entity.project.bluecoupon.OrderInfoEntity.java
 * 
 *         FileDescribe: 订单详情Entity
 */
public class OrderInfoEntity {
	public OrderInfoEntity() {
		super();
	}

	/**
	 * Stores both list arguments by reference, so later changes the caller makes to those lists
	 * are visible through the getters.
	 */
	public OrderInfoEntity(String success, String message, List<OrderDetailListEntity> orderDetailList,
			List<AccountListEntity> accountList) {
		super();
		this.success = success;
		this.message = message;
		this.orderDetailList = orderDetailList;
		this.accountList = accountList;
	}

	/**
	 * 是否成功
	 */
	private String success;
	/**
	 * 消息
	 */
	private String message;
	/**
	 * 订单详情列表
	 */
	private List<OrderDetailListEntity> orderDetailList;
	/**
	 * 扣点列表
	 */
	private List<AccountListEntity> accountList;

	public void setSuccess(String success) {
		this.success = success;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOrderDetailList(List<OrderDetailListEntity> orderDetailList) {
		this.orderDetailList = orderDetailList;
	}

	public void setAccountList(List<AccountListEntity> accountList) {
		this.accountList = accountList;
	}

	public String getSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public List<OrderDetailListEntity> getOrderDetailList() {
		return orderDetailList;
	}

	public List<AccountListEntity> getAccountList() {
		return accountList;
	}

	/**
	 * Its only constructor takes both values as strings, so swapping them at a call site still
	 * compiles.
	 */
	public static class AccountListEntity {
		/**
		 * 扣点account
		 */
		private String comsumeType;
		/**
		 * 扣点money
		 */
		private String salesPrice;

		public AccountListEntity(String comsumeType, String salesPrice) {
			this.comsumeType = comsumeType;
			this.salesPrice = salesPrice;
		}

		public void setComsumeType(String comsumeType) {
			this.comsumeType = comsumeType;
		}

		public void setSalesPrice(String salesPrice) {
			this.salesPrice = salesPrice;
		}

		public String getComsumeType() {
			return comsumeType;
		}

		public String getSalesPrice() {
			return salesPrice;
		}
	}

	/**
	 * Holds the same four values as the item row in OrderDetailEntity, but is created in one step
	 * rather than field by field.
	 */
	public static class OrderDetailListEntity {

		/**
		 * 商品名称
		 */
		private String commodityName;
		/**
		 * 销售单价
		 */
		private String salesPrice;
		/**
		 * 数量
		 */
		private String quantity;
		/**
		 * 小计
		 */
		private String money;
		
		/**
		 * Arguments come in the order name, unit price, quantity, then money; because all four are
		 * strings, the compiler does not catch a mix-up.
		 */
		public OrderDetailListEntity(String commodityName,String salesPrice, String quantity,String money){
			this.commodityName = commodityName;
			this.salesPrice = salesPrice;
			this.quantity = quantity;
			this.money = money;
		}

		public void setCommodityName(String commodityName) {
			this.commodityName = commodityName;
		}

		public void setSalesPrice(String salesPrice) {
			this.salesPrice = salesPrice;
		}

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getCommodityName() {
			return commodityName;
		}

		public String getSalesPrice() {
			return salesPrice;
		}

		public String getQuantity() {
			return quantity;
		}

		public String getMoney() {
			return money;
		}

	}
}
