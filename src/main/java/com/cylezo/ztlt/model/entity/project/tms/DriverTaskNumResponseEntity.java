/*
 * Models the reply that carries a driver's task counts. It has an outer layer with message,
 * result, code and an untyped id, a DataBean envelope, and a DriverTaskNumEntity holding the
 * counts by state. A reader calls getData, then getData again on the DataBean, and must check both
 * results for null because neither is set by default. Most envelope fields are typed Object rather
 * than String, so each comes back with whatever type it was set with, unconverted.
 */
package com.cylezo.ztlt.model.entity.project.tms;

public class DriverTaskNumResponseEntity {

	private String message;
	private DataBean data;
	private String result;
	private int code;
	/**
	 * Declared as Object, so the id keeps whatever type it was set with; callers must cast or
	 * check it before use.
	 */
	private Object id;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public static class DataBean {

		private Object messages;
		private Object errors;
		private Object detail;
		private int level;
		private Object messagesAsString;
		private DriverTaskNumEntity data;
		private Object showMode;
		/**
		 * A primitive boolean read through isSuccess, unlike the getSuccess accessor on the
		 * envelopes of the task list replies; it defaults to false when unset.
		 */
		private boolean success;

		public Object getMessages() {
			return messages;
		}

		public void setMessages(Object messages) {
			this.messages = messages;
		}

		public Object getErrors() {
			return errors;
		}

		public void setErrors(Object errors) {
			this.errors = errors;
		}

		public Object getDetail() {
			return detail;
		}

		public void setDetail(Object detail) {
			this.detail = detail;
		}

		public int getLevel() {
			return level;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public Object getMessagesAsString() {
			return messagesAsString;
		}

		public void setMessagesAsString(Object messagesAsString) {
			this.messagesAsString = messagesAsString;
		}

		public DriverTaskNumEntity getData() {
			return data;
		}

		public void setData(DriverTaskNumEntity data) {
			this.data = data;
		}

		public Object getShowMode() {
			return showMode;
		}

		public void setShowMode(Object showMode) {
			this.showMode = showMode;
		}

		public boolean isSuccess() {
			return success;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}

		/**
		 * Unlike DriverTaskLineEntity, every counter here is a primitive int, so a missing count
		 * reads 0 and cannot be told apart from a real zero. The states are also split
		 * differently: not confirmed, confirmed, load confirmed, unload confirmed, returned goods
		 * and completed, alongside the overall total.
		 */
		public static class DriverTaskNumEntity {

			private Object rowState;
			/**
			 * rownum is kept as a String, not a number, as in DriverTaskLineEntity.
			 */
			private String rownum;
			private int allNumber;
			private int notConfirmNumber;
			private int confirmNumber;
			private int loadConfirmNumber;
			private int unloadConfirmNumber;
			private int returnGoodsNumber;
			private int completeNumber;

			public Object getRowState() {
				return rowState;
			}

			public void setRowState(Object rowState) {
				this.rowState = rowState;
			}

			public String getRownum() {
				return rownum;
			}

			public void setRownum(String rownum) {
				this.rownum = rownum;
			}

			public int getAllNumber() {
				return allNumber;
			}

			public void setAllNumber(int allNumber) {
				this.allNumber = allNumber;
			}

			public int getNotConfirmNumber() {
				return notConfirmNumber;
			}

			public void setNotConfirmNumber(int notConfirmNumber) {
				this.notConfirmNumber = notConfirmNumber;
			}

			public int getConfirmNumber() {
				return confirmNumber;
			}

			public void setConfirmNumber(int confirmNumber) {
				this.confirmNumber = confirmNumber;
			}

			public int getLoadConfirmNumber() {
				return loadConfirmNumber;
			}

			public void setLoadConfirmNumber(int loadConfirmNumber) {
				this.loadConfirmNumber = loadConfirmNumber;
			}

			public int getUnloadConfirmNumber() {
				return unloadConfirmNumber;
			}

			public void setUnloadConfirmNumber(int unloadConfirmNumber) {
				this.unloadConfirmNumber = unloadConfirmNumber;
			}

			public int getReturnGoodsNumber() {
				return returnGoodsNumber;
			}

			public void setReturnGoodsNumber(int returnGoodsNumber) {
				this.returnGoodsNumber = returnGoodsNumber;
			}

			public int getCompleteNumber() {
				return completeNumber;
			}

			public void setCompleteNumber(int completeNumber) {
				this.completeNumber = completeNumber;
			}
		}
	}
}
