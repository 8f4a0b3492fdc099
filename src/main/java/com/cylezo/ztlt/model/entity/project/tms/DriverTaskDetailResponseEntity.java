/*
 * Models the response for a driver's transport task detail in nested levels. An envelope with
 * message, result and code holds a DataEntity with status fields. That holds an InnerDataEntity
 * with a success string and message, which holds a list of TransportTaskDetailEntity rows. Each
 * class only stores and returns values, with no validation or conversion. Callers reach tasks
 * through getData(), getInnerData() and getTransportTaskDetail(), and must null-check each step,
 * because unset references stay null.
 */
package com.cylezo.ztlt.model.entity.project.tms;

import java.util.List;

public class DriverTaskDetailResponseEntity {
	private String message;
	private DataEntity data;
	private String result;
	/**
	 * Primitive int, so an envelope built without a code reads 0 rather than null.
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
	/**
	 * Static nested, so it can be created without an envelope; success is a boolean that defaults
	 * to false.
	 */
	public static class DataEntity {
		private String messages;
		private String errors;
		private String detail;
		
		private int level;
		private String messagesAsString;
		/**
		 * The field is called data, but its accessors are setInnerData and getInnerData. A binder
		 * working from accessor names sees innerData, while one working from fields sees data, so
		 * keep both in mind when renaming.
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
		 * Nested inside DataEntity; its success holds text, not a boolean, so it is compared as a
		 * string.
		 */
		public static class InnerDataEntity {
			private String message;
			private String success;
			/**
			 * Stored by reference as passed to the setter, so changes to that list after setting
			 * show through the getter.
			 */
			private List<TransportTaskDetailEntity> transportTaskDetail;
			public void setMessage(String message) {
				this.message = message;
			}
			public void setSuccess(String success) {
				this.success = success;
			}
			public void setTransportTaskDetail(List<TransportTaskDetailEntity> transportTaskDetail) {
				this.transportTaskDetail = transportTaskDetail;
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
			 * 得到 transportTaskDetail
			 */
			public List<TransportTaskDetailEntity> getTransportTaskDetail() {
				return transportTaskDetail;
			}
			/**
			 * One transport task. Every field, including coordinates, weights and dates, is a
			 * String, so callers parse values before comparing or computing with them.
			 */
			public static class TransportTaskDetailEntity {
				/**
				 * Departure and destination positions are each split into separate latitude and
				 * longitude strings, so a position needs both halves of its pair set.
				 */
				private String departureEblcLongitude;
				/**
				 * Load and unload weights are stored independently; poundsDifference and
				 * netWeightOffsetRate are separate fields, not derived from them here, so updating
				 * one weight does not change the difference.
				 */
				private String unloadPound;
				private String departureEblcLatitude;
				private String taskState;
				private String planQuantity;
				private String destinationName;
				private String departureName;
				private String takeListNo;
				private String loadPound;
				private String destinationEblcLatitude;
				private String destinationEblcLongitude;
				private String poundsDifference;
				private String cargoName;
				private String netWeightOffsetRate;
				private String vehiclePlateNumber;
				private String carrierCode;
				private String carrierName;
				/**
				 * No order between these date strings is checked; askTakeStartDate, declared
				 * further down, is likewise unchecked.
				 */
				private String askTakeEndDate;
				private String askDeliverStartDate;
				private String askDeliverEndDate;
				public String getCarrierCode() {
					return carrierCode;
				}
				public void setCarrierCode(String carrierCode) {
					this.carrierCode = carrierCode;
				}
				public String getPlanQuantity() {
					return planQuantity;
				}
				public void setPlanQuantity(String planQuantity) {
					this.planQuantity = planQuantity;
				}
				public String getLoadPound() {
					return loadPound;
				}
				public void setLoadPound(String loadPound) {
					this.loadPound = loadPound;
				}
				/**
				 * Returned exactly as set. With loadPound "30" and unloadPound "29", this still
				 * returns whatever string was set, not "1".
				 */
				public String getPoundsDifference() {
					return poundsDifference;
				}
				public void setPoundsDifference(String poundsDifference) {
					this.poundsDifference = poundsDifference;
				}
				public String getCarrierName() {
					return carrierName;
				}
				public void setCarrierName(String carrierName) {
					this.carrierName = carrierName;
				}
				public String getUnloadPound() {
					return unloadPound;
				}
				public void setUnloadPound(String unloadPound) {
					this.unloadPound = unloadPound;
				}
				/**
				 * These two fields are declared after some methods; field order in Java does not
				 * affect the accessors, which work the same wherever the declaration sits.
				 */
				private String askTakeStartDate;
				private String transportTaskNo;
				
			
				/**
				 * transportTaskNo and takeListNo are separate identifiers, each set and read on
				 * its own.
				 */
				public void setTransportTaskNo(String transportTaskNo) {
					this.transportTaskNo = transportTaskNo;
				}
				
				public void setTakeListNo(String takeListNo) {
					this.takeListNo = takeListNo;
				}
				public void setDepartureName(String departureName) {
					this.departureName = departureName;
				}
				public void setDestinationName(String destinationName) {
					this.destinationName = destinationName;
				}
				public void setCargoName(String cargoName) {
					this.cargoName = cargoName;
				}
				public void setTaskState(String taskState) {
					this.taskState = taskState;
				}
				public void setVehiclePlateNumber(String vehiclePlateNumber) {
					this.vehiclePlateNumber = vehiclePlateNumber;
				}
				/**
				 * 得到 transportTaskNo
				 */
				public String getTransportTaskNo() {
					return transportTaskNo;
				}
				/**
				 * 得到 takeListNo
				 */
				public String getTakeListNo() {
					return takeListNo;
				}
				/**
				 * 得到 departureName
				 */
				public String getDepartureName() {
					return departureName;
				}
				/**
				 * 得到 destinationName
				 */
				public String getDestinationName() {
					return destinationName;
				}
				/**
				 * 得到 cargoName
				 */
				public String getCargoName() {
					return cargoName;
				}
				/**
				 * 得到 taskState
				 */
				public String getTaskState() {
					return taskState;
				}
				/**
				 * 得到 vehiclePlateNumber
				 */
				public String getVehiclePlateNumber() {
					return vehiclePlateNumber;
				}
				public String getDepartureEblcLatitude() {
					return departureEblcLatitude;
				}
				public void setDepartureEblcLatitude(String departureEblcLatitude) {
					this.departureEblcLatitude = departureEblcLatitude;
				}
				public String getDepartureEblcLongitude() {
					return departureEblcLongitude;
				}
				public void setDepartureEblcLongitude(String departureEblcLongitude) {
					this.departureEblcLongitude = departureEblcLongitude;
				}
				public String getDestinationEblcLatitude() {
					return destinationEblcLatitude;
				}
				public void setDestinationEblcLatitude(String destinationEblcLatitude) {
					this.destinationEblcLatitude = destinationEblcLatitude;
				}
				public String getDestinationEblcLongitude() {
					return destinationEblcLongitude;
				}
				public void setDestinationEblcLongitude(String destinationEblcLongitude) {
					this.destinationEblcLongitude = destinationEblcLongitude;
				}
				/**
				 * Kept as text and passed through unchanged, so its scale is whatever the sender
				 * used.
				 */
				public String getNetWeightOffsetRate() {
					return netWeightOffsetRate;
				}
				public void setNetWeightOffsetRate(String netWeightOffsetRate) {
					this.netWeightOffsetRate = netWeightOffsetRate;
				}
				public String getAskTakeStartDate() {
					return askTakeStartDate;
				}
				public void setAskTakeStartDate(String askTakeStartDate) {
					this.askTakeStartDate = askTakeStartDate;
				}
				public String getAskTakeEndDate() {
					return askTakeEndDate;
				}
				public void setAskTakeEndDate(String askTakeEndDate) {
					this.askTakeEndDate = askTakeEndDate;
				}
				public String getAskDeliverStartDate() {
					return askDeliverStartDate;
				}
				public void setAskDeliverStartDate(String askDeliverStartDate) {
					this.askDeliverStartDate = askDeliverStartDate;
				}
				public String getAskDeliverEndDate() {
					return askDeliverEndDate;
				}
				public void setAskDeliverEndDate(String askDeliverEndDate) {
					this.askDeliverEndDate = askDeliverEndDate;
				}
				
			}
		}
	}
}
