/*
 * Models the reply for a driver's transport task list as three nested levels. The outer level
 * holds message, result and code. A DataEntity holds messages, errors, level, show mode and a
 * boolean success. An InnerDataEntity holds its own message, a String success and the task list,
 * and each task carries a number, a state, a route name and a cargo name. Every class is a plain
 * mutable holder, so a reader walks getData, then getInnerData, then getTransportTaskList, and
 * must check each step for null because nothing is filled in by default.
 */
package com.cylezo.ztlt.model.entity.project.tms;

import java.util.List;

public class DriverTaskListResponseEntity {

	private String message;
	
	private DataEntity data;
	
	private String result;
	
	/**
	 * A primitive int, so an unset code reads 0 instead of null.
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

	public static class DataEntity {

		private String messages;

		private String errors;

		private String detail;

		private int level;

		private String messagesAsString;

		/**
		 * Named data, but its only accessors are setInnerData and getInnerData, so tools that map
		 * bean properties by accessor name see it as innerData.
		 */
		private InnerDataEntity data;

		private String showMode;

		/**
		 * Two success flags exist: this boolean defaults to false when unset, while
		 * InnerDataEntity.success is a String and stays null.
		 */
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

		public static class InnerDataEntity {

			private String message;
			private String success;
			private List<TransportTaskListEntity> transportTaskList;

			public void setMessage(String message) {
				this.message = message;
			}

			public void setSuccess(String success) {
				this.success = success;
			}

			public void setTransportTaskList(List<TransportTaskListEntity> transportTaskList) {
				this.transportTaskList = transportTaskList;
			}

			public String getMessage() {
				return message;
			}

			public String getSuccess() {
				return success;
			}

			/**
			 * Returns the stored list itself, so changes a caller makes to it show up in this
			 * object; it is null until setTransportTaskList is called.
			 */
			public List<TransportTaskListEntity> getTransportTaskList() {
				return transportTaskList;
			}

			public static class TransportTaskListEntity {

				private String transportTaskNo;
				private String taskState;

				/**
				 * 线路（routeName）和物料（cargoName）
				 */
				private String routeName;
				private String cargoName;


				public void setTransportTaskNo(String transportTaskNo) {
					this.transportTaskNo = transportTaskNo;
				}

				public void setTaskState(String taskState) {
					this.taskState = taskState;
				}

				public String getTransportTaskNo() {
					return transportTaskNo;
				}

				public String getTaskState() {
					return taskState;
				}

				public String getRouteName() {
					return routeName;
				}

				public void setRouteName(String routeName) {
					this.routeName = routeName;
				}

				public String getCargoName() {
					return cargoName;
				}

				public void setCargoName(String cargoName) {
					this.cargoName = cargoName;
				}
			}
		}
	}
}
