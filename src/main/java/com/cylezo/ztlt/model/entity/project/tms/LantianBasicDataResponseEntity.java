/*
 * Reference lists sit under an InnerDataEntity, which is itself wrapped by a DataEntity with
 * messages, errors, level, show mode and a boolean success. A reader goes getData, then
 * getInnerData, then one of getCustomerList, getRouteList or getCargoList, and each step may
 * return null because no field is initialised. Each list holds a small code-and-name class:
 * customers hold customerCode and customerNameCn, routes hold departure and destination codes and
 * names, and cargo holds cdcmMaterialNo and cdcmNameCn.
 */
package com.cylezo.ztlt.model.entity.project.tms;

import java.io.Serializable;
import java.util.List;

/**
 * Reply carrying basic reference data (customers, routes and cargo) under the same
 * message/result/code and envelope layout as the task replies. The outer class and all nested
 * classes implement Serializable.
 */
public class LantianBasicDataResponseEntity implements Serializable {

	private String message;
	
	private DataEntity data;
	
	private String result;
	
	/**
	 * A primitive int, so an absent code reads 0, which callers cannot tell apart from a code that
	 * really was 0.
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

	public static class DataEntity implements Serializable {

		private String messages;

		private String errors;

		private String detail;

		private int level;

		private String messagesAsString;

		/**
		 * The field is named data, but its accessors are setInnerData and getInnerData, so
		 * bean-property tools see it as innerData, as in the task list replies.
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

		public boolean getSuccess() {
			return success;
		}

		public static class InnerDataEntity implements Serializable {

			private String message;

			/**
			 * This success is a String, separate from the boolean success on DataEntity; the two
			 * are never compared or synced here.
			 */
			private String success;

			/**
			 * All three lists start null and their getters return the stored reference, so a
			 * caller must check for null, and any edit to a returned list changes this object.
			 */
			private List<CustomerListEntity> customerList;

			private List<RouteListEntity> routeList;

			private List<CargoListEntity> cargoList;

			public void setMessage(String message) {
				this.message = message;
			}

			public void setSuccess(String success) {
				this.success = success;
			}

			public void setCustomerList(List<CustomerListEntity> customerList) {
				this.customerList = customerList;
			}

			public void setRouteList(List<RouteListEntity> routeList) {
				this.routeList = routeList;
			}

			public void setCargoList(List<CargoListEntity> cargoList) {
				this.cargoList = cargoList;
			}

			public String getMessage() {
				return message;
			}

			public String getSuccess() {
				return success;
			}

			public List<CustomerListEntity> getCustomerList() {
				return customerList;
			}

			public List<RouteListEntity> getRouteList() {
				return routeList;
			}

			public List<CargoListEntity> getCargoList() {
				return cargoList;
			}

			/**
			 * Like the route and customer items, a cargo entry has no equals or hashCode, so two
			 * entries with the same cdcmMaterialNo stay distinct objects in a set or as map keys.
			 */
			public static class CargoListEntity implements Serializable {

				private String cdcmMaterialNo;

				private String cdcmNameCn;

				public void setCdcmMaterialNo(String cdcmMaterialNo) {
					this.cdcmMaterialNo = cdcmMaterialNo;
				}

				public void setCdcmNameCn(String cdcmNameCn) {
					this.cdcmNameCn = cdcmNameCn;
				}

				public String getCdcmMaterialNo() {
					return cdcmMaterialNo;
				}

				public String getCdcmNameCn() {
					return cdcmNameCn;
				}
			}

			/**
			 * Each route is stored as two code/name pairs of plain Strings; nothing checks that a
			 * code and its name belong together or that departure and destination differ.
			 */
			public static class RouteListEntity implements Serializable {

				private String departureCode;

				private String departureName;

				private String destinationCode;

				private String destinationName;


				public void setDepartureCode(String departureCode) {
					this.departureCode = departureCode;
				}

				public void setDepartureName(String departureName) {
					this.departureName = departureName;
				}

				public String getDepartureCode() {
					return departureCode;
				}

				public String getDepartureName() {
					return departureName;
				}

				public String getDestinationCode() {
					return destinationCode;
				}

				public void setDestinationCode(String destinationCode) {
					this.destinationCode = destinationCode;
				}

				public String getDestinationName() {
					return destinationName;
				}

				public void setDestinationName(String destinationName) {
					this.destinationName = destinationName;
				}
			}

			/**
			 * The accessor pair for customerNameCn is named getCustomerName and setCustomerName,
			 * so bean-property tools see a customerName property, not customerNameCn.
			 */
			public static class CustomerListEntity implements Serializable {

				private String customerCode;

				private String customerNameCn;

				public void setCustomerCode(String customerCode) {
					this.customerCode = customerCode;
				}

				public void setCustomerName(String customerName) {
					this.customerNameCn = customerName;
				}

				public String getCustomerCode() {
					return customerCode;
				}

				public String getCustomerName() {
					return customerNameCn;
				}
			}
		}
	}
}
