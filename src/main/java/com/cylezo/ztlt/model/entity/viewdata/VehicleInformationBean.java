package com.cylezo.ztlt.model.entity.viewdata;

/**
 * VehicleMagageBean 的子项
 */
public class VehicleInformationBean {

	public VehicleInformationBean() {
	}
}
