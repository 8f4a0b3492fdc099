/*
 * Models the response for a carrier's transport plan list in three levels: an envelope with
 * message, result and code, then a DataEntity with status fields, then an InnerDataEntity holding
 * TransportPlanListEntity rows. The shape matches the plan detail response, except that the
 * envelope has no id and each row carries only a list number and three quantities. All members
 * just store and return values. Callers chain getData(), getInnerData() and
 * getTransportPlanList(), and each returns null until set.
 */
package com.cylezo.ztlt.model.entity.project.tms;

import java.util.List;

public class CarrierPlanListResponseEntity {
    
	private String message;
	private DataEntity data;
	private String result;
	/**
	 * Primitive, so it reads 0 when the response never set it.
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
	/**
	 * 得到 message
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * 得到 data
	 */
	public DataEntity getData() {
		return data;
	}
	/**
	 * 得到 result
	 */
	public String getResult() {
		return result;
	}
	/**
	 * 得到 code
	 */
	public int getCode() {
		return code;
	}
	public static class DataEntity {
		private String messages;
		private String errors;
		private String detail;
		private int level;
		private String messagesAsString;
		/**
		 * Bound through setInnerData and getInnerData rather than accessors named after the field,
		 * so accessor-based and field-based binders see different property names.
		 */
		private InnerDataEntity data;
		private String showMode;
		private boolean success;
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
		public void setSuccess(boolean success) {
			this.success = success;
		}
		/**
		 * 得到 messages
		 */
		public String getMessages() {
			return messages;
		}
		/**
		 * 得到 errors
		 */
		public String getErrors() {
			return errors;
		}
		/**
		 * 得到 detail
		 */
		public String getDetail() {
			return detail;
		}
		/**
		 * 得到 level
		 */
		public int getLevel() {
			return level;
		}
		/**
		 * 得到 messagesAsString
		 */
		public String getMessagesAsString() {
			return messagesAsString;
		}
		/**
		 * 得到 innerData
		 */
		public InnerDataEntity getInnerData() {
			return data;
		}
		/**
		 * 得到 showMode
		 */
		public String getShowMode() {
			return showMode;
		}
		/**
		 * 得到 success
		 */
		public boolean getSuccess() {
			return success;
		}
	/**
	 * Declared inside DataEntity; its success is a String, while DataEntity's is a boolean.
	 */
	public static class InnerDataEntity {
		private String message;
		private String success;
		private List<TransportPlanListEntity> transportPlanList;
		public void setMessage(String message) {
			this.message = message;
		}
		public void setSuccess(String success) {
			this.success = success;
		}
		public void setTransportPlanList(List<TransportPlanListEntity> transportPlanList) {
			this.transportPlanList = transportPlanList;
		}
		/**
		 * 得到 message
		 */
		public String getMessage() {
			return message;
		}
		/**
		 * 得到 success
		 */
		public String getSuccess() {
			return success;
		}
		/**
		 * 得到 transportPlanList
		 */
		public List<TransportPlanListEntity> getTransportPlanList() {
			return transportPlanList;
		}
		/**
		 * Quantities are text and are not checked against each other. For example, planQuantity
		 * "10", finishedQuantity "4" and unfinishedQuantity "6" are stored as three independent
		 * strings, with no sum enforced.
		 */
		public static class TransportPlanListEntity {
			private String unfinishedQuantity;
			private String finishedQuantity;
			private String planQuantity;
			/**
			 * Row key; named transportListNo here, where detail rows use transportOrderNo.
			 */
			private String transportListNo;
			public void setUnfinishedQuantity(String unfinishedQuantity) {
				this.unfinishedQuantity = unfinishedQuantity;
			}
			public void setFinishedQuantity(String finishedQuantity) {
				this.finishedQuantity = finishedQuantity;
			}
			public void setPlanQuantity(String planQuantity) {
				this.planQuantity = planQuantity;
			}
			public void setTransportListNo(String transportListNo) {
				this.transportListNo = transportListNo;
			}
			/**
			 * 得到 unfinishedQuantity
			 */
			public String getUnfinishedQuantity() {
				return unfinishedQuantity;
			}
			/**
			 * 得到 finishedQuantity
			 */
			public String getFinishedQuantity() {
				return finishedQuantity;
			}
			/**
			 * 得到 planQuantity
			 */
			public String getPlanQuantity() {
				return planQuantity;
			}
			/**
			 * 得到 transportListNo
			 */
			public String getTransportListNo() {
				return transportListNo;
			}
		}
	}
}
}
