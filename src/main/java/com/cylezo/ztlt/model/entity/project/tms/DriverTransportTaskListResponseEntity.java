/*
 * Models a driver transport task list reply with the same three levels as
 * DriverTaskListResponseEntity: outer message, result and code, a DataEntity envelope, and an
 * InnerDataEntity with a String success and the task list. Here each task carries only its task
 * number. Only the innermost task class implements Serializable; the enclosing classes do not.
 */
package com.cylezo.ztlt.model.entity.project.tms;

import java.io.Serializable;
import java.util.List;

public class DriverTransportTaskListResponseEntity{
	

	private String message;
	
	private DataEntity data;
	
	private String result;
	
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

		/**
		 * Stores into the field named data; the accessor pair is named innerData, and that is the
		 * property name bean-based mappers will use.
		 */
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
			/**
			 * Null until setTransportTaskList runs, and the getter hands back this same list
			 * reference, not a copy.
			 */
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

			public List<TransportTaskListEntity> getTransportTaskList() {
				return transportTaskList;
			}

			/**
			 * A static nested class, so serializing one task does not pull in any enclosing
			 * instance; its one field is a String, which is itself Serializable.
			 */
			public static class TransportTaskListEntity implements Serializable{

				private String transportTaskNo;

				public void setTransportTaskNo(String transportTaskNo) {
					this.transportTaskNo = transportTaskNo;
				}


				public String getTransportTaskNo() {
					return transportTaskNo;
				}

				@Override
				public String toString() {
					// Builds a label from the task number alone; an unset number prints as the
					// text null, giving TransportTaskListEntity [transportTaskNo=null].
					return "TransportTaskListEntity [transportTaskNo=" + transportTaskNo  + "]";
				}
			}
		}
	}
}
