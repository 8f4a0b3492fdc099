package com.cylezo.ztlt.model.entity.project.tms;

/**
 * 司机运输任务列表的一行（按状态分页查询，data.data 数组的元素）。
 */
public class DriverTaskListResponseEntity1 {

	private String transportTaskNo;
	/**
	 * ISSUED、CONFIRM、LOADCONFIRM、UNLOADCONFIRM、RETURNCARGO、COMPLETE
	 */
	private String taskState;
	private String planQuantity;//计划量，可能为空
	private String routeName;//线路，形如 "起点-终点"
	private String taskChangeTime;
	private String cargoName;
	private String carrierName;

	public String getTransportTaskNo() {
		return transportTaskNo;
	}

	public String getTaskState() {
		return taskState;
	}

	public String getPlanQuantity() {
		return planQuantity;
	}

	public String getRouteName() {
		return routeName;
	}

	public String getTaskChangeTime() {
		return taskChangeTime;
	}

	public String getCargoName() {
		return cargoName;
	}

	public String getCarrierName() {
		return carrierName;
	}
}
