/*
 * Holds an order-detail response in the same three-level layout as the account response. The top
 * level has message, result and code, a DataEntity has status text, and an InnerDataEntity has
 * paired money totals and a list of item rows. Objects are filled only through setters, as no
 * constructor besides the implicit one exists, and read back unchanged through getters. Each level
 * overrides toString and embeds the next level's string, so printing the top object walks the
 * whole tree down to every item row.
 */
package com.cylezo.ztlt.model.entity.project.bluecoupon;

import java.util.List;

/**
 *
 * com.cylezo.ztlt.model.entity.project.bluecoupon.OrderDetailEntity.java
 *
 * <p>FileDescribe: 蓝券订单的详情Entity</p>
*/
public class OrderDetailEntity {

	private String message;
	private DataEntity data;
	private String result;
	/**
	 * Stays 0 until setCode runs.
	 */
	private int code;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public DataEntity getData() {
		return data;
	}

	public String getResult() {
		return result;
	}

	public int getCode() {
		return code;
	}

	@Override
	public String toString() {
		// String concatenation prints unset fields as "null", and appending data calls
		// DataEntity.toString, so the output nests. A freshly created object prints
		// "OrderDetailEntity [message=null, data=null, result=null, code=0]".
		return "OrderDetailEntity [message=" + message + ", data=" + data + ", result=" + result + ", code=" + code
				+ "]";
	}

	/**
	 * Static nested, so it can be built without an outer OrderDetailEntity instance.
	 */
	public static class DataEntity {

		private String messages;
		private String errors;
		private String detail;
		private int level;
		private String messagesAsString;
		/**
		 * Reached through setInnerData and getInnerData, whose names differ from the field name.
		 * Code that maps by accessor names sees a property "innerData", while code that maps by
		 * field names sees "data".
		 */
		private InnerDataEntity data;
		private String showMode;
		private String success;

		public void setMessages(String messages) {
			this.messages = messages;
		}

		public void setErrors(String errors) {
			this.errors = errors;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setMessagesAsString(String messagesAsString) {
			this.messagesAsString = messagesAsString;
		}

		public void setInnerData(InnerDataEntity data) {
			this.data = data;
		}

		public void setShowMode(String showMode) {
			this.showMode = showMode;
		}

		public void setSuccess(String success) {
			this.success = success;
		}

		public String getMessages() {
			return messages;
		}

		public String getErrors() {
			return errors;
		}

		public String getDetail() {
			return detail;
		}

		public int getLevel() {
			return level;
		}

		public String getMessagesAsString() {
			return messagesAsString;
		}

		public InnerDataEntity getInnerData() {
			return data;
		}

		public String getShowMode() {
			return showMode;
		}

		public String getSuccess() {
			return success;
		}

		@Override
		public String toString() {
			// Appending data calls InnerDataEntity.toString in turn, and level prints as 0 when
			// unset.
			return "DataEntity [messages=" + messages + ", errors=" + errors + ", detail=" + detail + ", level=" + level
					+ ", messagesAsString=" + messagesAsString + ", data=" + data + ", showMode=" + showMode
					+ ", success=" + success + "]";
		}

		/**
		 * Keeps its sums as text in pairs, a plain figure and a "Sale" figure each for account,
		 * tire, oil and lubricating oil. Nothing here relates the pairs to each other or checks
		 * them.
		 */
		public static class InnerDataEntity {

			private String message;
			private String accountMoney;
			private String accountSaleMoney;
			private String tireMoney;
			private String lubricatingOilSaleMoney;
			private String oilSaleMoney;
			private String lubricatingOilMoney;
			private String tireSaleMoney;
			private String oilMoney;
			private String success;
			/**
			 * getOrderDetailList returns this same list reference, so changes made through the
			 * getter's result show up here.
			 */
			private List<OrderDetailListEntity> orderDetailList;

			public void setMessage(String message) {
				this.message = message;
			}

			public void setAccountMoney(String accountMoney) {
				this.accountMoney = accountMoney;
			}

			public void setAccountSaleMoney(String accountSaleMoney) {
				this.accountSaleMoney = accountSaleMoney;
			}

			public void setTireMoney(String tireMoney) {
				this.tireMoney = tireMoney;
			}

			public void setLubricatingOilSaleMoney(String lubricatingOilSaleMoney) {
				this.lubricatingOilSaleMoney = lubricatingOilSaleMoney;
			}

			public void setOilSaleMoney(String oilSaleMoney) {
				this.oilSaleMoney = oilSaleMoney;
			}

			public void setLubricatingOilMoney(String lubricatingOilMoney) {
				this.lubricatingOilMoney = lubricatingOilMoney;
			}

			public void setTireSaleMoney(String tireSaleMoney) {
				this.tireSaleMoney = tireSaleMoney;
			}

			public void setOilMoney(String oilMoney) {
				this.oilMoney = oilMoney;
			}

			public void setSuccess(String success) {
				this.success = success;
			}

			public void setOrderDetailList(List<OrderDetailListEntity> orderDetailList) {
				this.orderDetailList = orderDetailList;
			}

			public String getMessage() {
				return message;
			}

			public String getAccountMoney() {
				return accountMoney;
			}

			public String getAccountSaleMoney() {
				return accountSaleMoney;
			}

			public String getTireMoney() {
				return tireMoney;
			}

			public String getLubricatingOilSaleMoney() {
				return lubricatingOilSaleMoney;
			}

			public String getOilSaleMoney() {
				return oilSaleMoney;
			}

			public String getLubricatingOilMoney() {
				return lubricatingOilMoney;
			}

			public String getTireSaleMoney() {
				return tireSaleMoney;
			}

			public String getOilMoney() {
				return oilMoney;
			}

			public String getSuccess() {
				return success;
			}

			public List<OrderDetailListEntity> getOrderDetailList() {
				return orderDetailList;
			}

			@Override
			public String toString() {
				// Appending orderDetailList uses the list's own toString. Standard list
				// implementations print each row through OrderDetailListEntity.toString inside
				// square brackets, and an unset list prints as null.
				return "InnerDataEntity [message=" + message + ", accountMoney=" + accountMoney + ", accountSaleMoney="
						+ accountSaleMoney + ", tireMoney=" + tireMoney + ", lubricatingOilSaleMoney="
						+ lubricatingOilSaleMoney + ", oilSaleMoney=" + oilSaleMoney + ", lubricatingOilMoney="
						+ lubricatingOilMoney + ", tireSaleMoney=" + tireSaleMoney + ", oilMoney=" + oilMoney
						+ ", success=" + success + ", orderDetailList=" + orderDetailList + "]";
			}

			/**
			 * One item row with unit price, money, quantity and name, all as strings.
			 */
			public static class OrderDetailListEntity {

				private String salesPrice;
				private String money;
				private String quantity;
				private String commodityName;

				public void setSalesPrice(String salesPrice) {
					this.salesPrice = salesPrice;
				}

				public void setMoney(String money) {
					this.money = money;
				}

				public void setQuantity(String quantity) {
					this.quantity = quantity;
				}

				public void setCommodityName(String commodityName) {
					this.commodityName = commodityName;
				}

				public String getSalesPrice() {
					return salesPrice;
				}

				public String getMoney() {
					return money;
				}

				public String getQuantity() {
					return quantity;
				}

				public String getCommodityName() {
					return commodityName;
				}

				@Override
				public String toString() {
					// Example: salesPrice "10", money "20", quantity "2" and commodityName "Oil
					// filter" give "OrderDetailListEntity [salesPrice=10, money=20, quantity=2,
					// commodityName=Oil filter]".
					return "OrderDetailListEntity [salesPrice=" + salesPrice + ", money=" + money + ", quantity="
							+ quantity + ", commodityName=" + commodityName + "]";
				}

			}
		}
	}
}
