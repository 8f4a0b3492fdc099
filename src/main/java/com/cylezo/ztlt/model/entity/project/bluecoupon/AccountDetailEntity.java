/*
 * Holds an account response as three nested plain objects. The top level carries message, result
 * and a numeric code, and its DataEntity carries status text, a level and an InnerDataEntity,
 * which holds two lists of account rows. Values enter only through the setters, since no
 * constructor besides the implicit no-argument one is declared, and each getter returns exactly
 * what was last set. Nothing here validates, converts or links the levels, so a caller reading a
 * row must itself check each step of the chain data, data, list for null.
 */
package com.cylezo.ztlt.model.entity.project.bluecoupon;

import java.util.List;

public class AccountDetailEntity {

	private String message;
	private DataEntity data;
	private String result;
	/**
	 * Stays 0 until setCode is called, so an unset code reads the same as an explicit 0.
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

	/**
	 * Static nested, so it can be created without an outer AccountDetailEntity. Its "data" field
	 * is a different type from the outer "data".
	 */
	public static class DataEntity {

		private String messages;
		private String errors;
		private String detail;
		private int level;
		private String messagesAsString;
		private InnerDataEntity data;
		private String showMode;
		/**
		 * Kept as text rather than a boolean, so callers must compare strings themselves.
		 */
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

		public void setData(InnerDataEntity data) {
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

		public InnerDataEntity getData() {
			return data;
		}

		public String getShowMode() {
			return showMode;
		}

		public String getSuccess() {
			return success;
		}

		/**
		 * Keeps both lists next to its own message and success text; either list stays null if it
		 * is never set.
		 */
		public static class InnerDataEntity {

			private String message;
			private String success;
			private List<AccountListEntity> accountList;
			private List<AccountDetailListEntity> accountDetailList;

			public void setMessage(String message) {
				this.message = message;
			}

			public void setSuccess(String success) {
				this.success = success;
			}

			public void setAccountList(List<AccountListEntity> accountList) {
				this.accountList = accountList;
			}

			public void setAccountDetailList(List<AccountDetailListEntity> accountDetailList) {
				this.accountDetailList = accountDetailList;
			}

			public String getMessage() {
				return message;
			}

			public String getSuccess() {
				return success;
			}

			/**
			 * Returns the stored list itself, so adding or removing elements through the result
			 * changes this object.
			 */
			public List<AccountListEntity> getAccountList() {
				return accountList;
			}

			public List<AccountDetailListEntity> getAccountDetailList() {
				return accountDetailList;
			}

			/**
			 * Row type of accountList: number, name and amount, all as strings.
			 */
			public static class AccountListEntity {

				private String accountNumber;
				private String accountName;
				/**
				 * The amount is text, so any sum or comparison needs parsing by the caller.
				 */
				private String accountMoney;

				public void setAccountNumber(String accountNumber) {
					this.accountNumber = accountNumber;
				}

				public void setAccountName(String accountName) {
					this.accountName = accountName;
				}

				public void setAccountMoney(String accountMoney) {
					this.accountMoney = accountMoney;
				}

				public String getAccountNumber() {
					return accountNumber;
				}

				public String getAccountName() {
					return accountName;
				}

				public String getAccountMoney() {
					return accountMoney;
				}
			}

			/**
			 * Row type of accountDetailList; it shares number and amount with AccountListEntity
			 * but carries a business type instead of a name.
			 */
			public static class AccountDetailListEntity {

				private String accountNumber;
				private String accountMoney;
				private String businessType;

				public void setAccountNumber(String accountNumber) {
					this.accountNumber = accountNumber;
				}

				public void setAccountMoney(String accountMoney) {
					this.accountMoney = accountMoney;
				}

				public void setBusinessType(String businessType) {
					this.businessType = businessType;
				}

				public String getAccountNumber() {
					return accountNumber;
				}

				public String getAccountMoney() {
					return accountMoney;
				}

				public String getBusinessType() {
					return businessType;
				}
			}
		}
	}
}
