package com.cylezo.ztlt.model.entity.project.sourcepurchase;

import java.util.List;

/**
 * 承运商车辆列表（我的车辆）响应，data 直接是车辆数组。
 */
public class CarrierVehiclesResponseEntity2 {

	private String result;
	private String message;
	private List<DataEntity> data;
	private int code;

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity {

		private String vehiclePlateNumber;//牌照号码
		private String majorPilotName;//主驾驶

		public String getVehiclePlateNumber() {
			return vehiclePlateNumber;
		}

		public String getMajorPilotName() {
			return majorPilotName;
		}
	}
}
