/*
 * Models a three-level response for a carrier's transport plan detail. An outer envelope with
 * message, result, code and id wraps a DataEntity, which holds status fields and an
 * InnerDataEntity, which in turn holds a list of TransportPlanDetailEntity rows. Every class only
 * stores values through setters and returns them through getters, with no validation, conversion
 * or derived field. Callers reach the rows by chaining getData(), getInnerData() and
 * getTransportPlanDetail(), and each link stays null until its setter has run.
 */
package com.cylezo.ztlt.model.entity.project.tms;

import java.util.List;

/**
 * code is a primitive int, so it reads 0 when never set, while message, result and id stay null.
 */
public class CarrierPlanDetailResponseEntity {
    
	private String message;
	private DataEntity data;
	private String result;
	private int code;
	/**
	 * Only this detail envelope carries an id; the plan list envelope has no such field.
	 */
	private String id;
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
	
	

	public void setId(String id) {
		this.id = id;
	}
	/** 得到 message */
	public String getMessage() {
		return message;
	}
	/** 得到 data */
	public DataEntity getData() {
		return data;
	}
	/** 得到 result */
	public String getResult() {
		return result;
	}
	/** 得到 code */
	public int getCode() {
		return code;
	}

	public String getId() {
		return id;
	}
	/**
	 * Static nested, so it can be created without an envelope instance; its success is a boolean
	 * that defaults to false.
	 */
	public static class DataEntity {
		private String messages;
		private String errors;
		private String detail;
		private int level;
		private String messagesAsString;
		/**
		 * The field is named data, but its accessors are setInnerData and getInnerData. A binder
		 * that works from accessor names sees a property innerData, while one that works from
		 * field names sees data, so renaming either side changes which key fills it.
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
		/** 得到 messages */
		public String getMessages() {
			return messages;
		}
		/** 得到 errors */
		public String getErrors() {
			return errors;
		}
		/** 得到 detail */
		public String getDetail() {
			return detail;
		}
		/** 得到 level */
		public int getLevel() {
			return level;
		}
		/** 得到 messagesAsString */
		public String getMessagesAsString() {
			return messagesAsString;
		}
		/** 得到 innerData */
		public InnerDataEntity getInnerData() {
			return data;
		}
		/** 得到 showMode */
		public String getShowMode() {
			return showMode;
		}
		/** 得到 success */
		public boolean getSuccess() {
			return success;
		}
	/**
	 * Declared inside DataEntity, not beside it; success here is kept as text, so callers compare
	 * strings rather than test a flag.
	 */
	public static class InnerDataEntity {
		private String message;
		private String success;
		/**
		 * The setter stores the list reference it is given, so later changes to that list show
		 * through the getter.
		 */
		private List<TransportPlanDetailEntity> transportPlanDetail;
		public void setMessage(String message) {
			this.message = message;
		}
		public void setSuccess(String success) {
			this.success = success;
		}
		public void setTransportPlanDetail(List<TransportPlanDetailEntity> transportPlanDetail) {
			this.transportPlanDetail = transportPlanDetail;
		}
		/** 得到 message */
		public String getMessage() {
			return message;
		}
		/** 得到 success */
		public String getSuccess() {
			return success;
		}
		/** 得到 transportPlanDetail */
		public List<TransportPlanDetailEntity> getTransportPlanDetail() {
			return transportPlanDetail;
		}
		/**
		 * One plan row. Quantities and dates are plain strings, so planQuantity, finishedQuantity
		 * and unfinishedQuantity are not checked to add up and must be parsed before any
		 * arithmetic.
		 */
		public static class TransportPlanDetailEntity {
			private String unfinishedQuantity;
			private String transportOrderNo;
			private String planStartDate;
			private String destinationName;
			private String finishedQuantity;
			private String departureName;
			private String cargoName;
			private String planQuantity;
			private String planEndDate;
			public void setUnfinishedQuantity(String unfinishedQuantity) {
				this.unfinishedQuantity = unfinishedQuantity;
			}
			public void setTransportOrderNo(String transportOrderNo) {
				this.transportOrderNo = transportOrderNo;
			}
			public void setPlanStartDate(String planStartDate) {
				this.planStartDate = planStartDate;
			}
			public void setDestinationName(String destinationName) {
				this.destinationName = destinationName;
			}
			public void setFinishedQuantity(String finishedQuantity) {
				this.finishedQuantity = finishedQuantity;
			}
			public void setDepartureName(String departureName) {
				this.departureName = departureName;
			}
			public void setCargoName(String cargoName) {
				this.cargoName = cargoName;
			}
			public void setPlanQuantity(String planQuantity) {
				this.planQuantity = planQuantity;
			}
			public void setPlanEndDate(String planEndDate) {
				this.planEndDate = planEndDate;
			}
			/** 得到 unfinishedQuantity */
			public String getUnfinishedQuantity() {
				return unfinishedQuantity;
			}
			/** 得到 transportOrderNo */
			public String getTransportOrderNo() {
				return transportOrderNo;
			}
			/** 得到 planStartDate */
			public String getPlanStartDate() {
				return planStartDate;
			}
			/** 得到 destinationName */
			public String getDestinationName() {
				return destinationName;
			}
			/** 得到 finishedQuantity */
			public String getFinishedQuantity() {
				return finishedQuantity;
			}
			/** 得到 departureName */
			public String getDepartureName() {
				return departureName;
			}
			/** 得到 cargoName */
			public String getCargoName() {
				return cargoName;
			}
			/** 得到 planQuantity */
			public String getPlanQuantity() {
				return planQuantity;
			}
			/** 得到 planEndDate */
			public String getPlanEndDate() {
				return planEndDate;
			}
		}
	}
}
}
