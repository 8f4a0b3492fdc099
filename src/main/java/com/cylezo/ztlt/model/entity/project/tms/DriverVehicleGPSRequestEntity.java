/*
 * Builds the request body for uploading vehicle position records: a top-level data holder wraps a
 * list of VehicleGPSListEntity items, one per reading. A caller creates the items, fills their
 * fields, puts them in a list, sets that list on a DataEntity and sets the DataEntity on the
 * request. Nothing is created by default, so skipping a step leaves null in its place. No field is
 * validated or converted here.
 */
package com.cylezo.ztlt.model.entity.project.tms;

import java.util.List;

public class DriverVehicleGPSRequestEntity {
	
	private DataEntity data;

	public void setData(DataEntity data) {
		this.data = data;
	}

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {

		/**
		 * The list is stored and returned as the same reference, so items added to it after
		 * setVehicleGPSList still change what this request holds.
		 */
		private List<VehicleGPSListEntity> vehicleGPSList;

		public void setVehicleGPSList(List<VehicleGPSListEntity> vehicleGPSList) {
			this.vehicleGPSList = vehicleGPSList;
		}

		public List<VehicleGPSListEntity> getVehicleGPSList() {
			return vehicleGPSList;
		}

		/**
		 * Every field, including longitude, latitude, speed, elevation, direction and both times,
		 * is a String, so no parsing, range check or number format is applied here; the getters
		 * return exactly the text the caller set.
		 */
		public static class VehicleGPSListEntity {

			private String etvdId;

			private String etvdMac;

			private String etvdSimNo;

			private String etvdLongitude;

			private String etvdLatitude;

			private String etvdElectricity;

			private String etvdSpeed;

			private String etvdElevation;

			private String etvdDirection;

			private String etvdAddress;

			private String etvdPhoneTime;

			private String etvdSysTime;

			/**
			 * Alongside the device readings, each item holds a driver phone and a transportTaskNo,
			 * the same-named key that the task list replies carry, so a reading can be matched
			 * against a task by that number.
			 */
			private String driverPhone;

			private String transportTaskNo;

			private String etvdRemark;

			public void setEtvdId(String etvdId) {
				this.etvdId = etvdId;
			}

			public void setEtvdMac(String etvdMac) {
				this.etvdMac = etvdMac;
			}

			public void setEtvdSimNo(String etvdSimNo) {
				this.etvdSimNo = etvdSimNo;
			}

			public void setEtvdLongitude(String etvdLongitude) {
				this.etvdLongitude = etvdLongitude;
			}

			public void setEtvdLatitude(String etvdLatitude) {
				this.etvdLatitude = etvdLatitude;
			}

			public void setEtvdElectricity(String etvdElectricity) {
				this.etvdElectricity = etvdElectricity;
			}

			public void setEtvdSpeed(String etvdSpeed) {
				this.etvdSpeed = etvdSpeed;
			}

			public void setEtvdElevation(String etvdElevation) {
				this.etvdElevation = etvdElevation;
			}

			public void setEtvdDirection(String etvdDirection) {
				this.etvdDirection = etvdDirection;
			}

			public void setEtvdAddress(String etvdAddress) {
				this.etvdAddress = etvdAddress;
			}

			public void setEtvdPhoneTime(String etvdPhoneTime) {
				this.etvdPhoneTime = etvdPhoneTime;
			}

			public void setEtvdSysTime(String etvdSysTime) {
				this.etvdSysTime = etvdSysTime;
			}

			public void setDriverPhone(String driverPhone) {
				this.driverPhone = driverPhone;
			}

			public void setTransportTaskNo(String transportTaskNo) {
				this.transportTaskNo = transportTaskNo;
			}

			public void setEtvdRemark(String etvdRemark) {
				this.etvdRemark = etvdRemark;
			}

			public String getEtvdId() {
				return etvdId;
			}

			public String getEtvdMac() {
				return etvdMac;
			}

			public String getEtvdSimNo() {
				return etvdSimNo;
			}

			public String getEtvdLongitude() {
				return etvdLongitude;
			}

			public String getEtvdLatitude() {
				return etvdLatitude;
			}

			public String getEtvdElectricity() {
				return etvdElectricity;
			}

			public String getEtvdSpeed() {
				return etvdSpeed;
			}

			public String getEtvdElevation() {
				return etvdElevation;
			}

			public String getEtvdDirection() {
				return etvdDirection;
			}

			public String getEtvdAddress() {
				return etvdAddress;
			}

			public String getEtvdPhoneTime() {
				return etvdPhoneTime;
			}

			public String getEtvdSysTime() {
				return etvdSysTime;
			}

			public String getDriverPhone() {
				return driverPhone;
			}

			public String getTransportTaskNo() {
				return transportTaskNo;
			}

			public String getEtvdRemark() {
				return etvdRemark;
			}
		}
	}
}
