package com.cylezo.ztlt.model.entity.project.tms;

import java.io.Serializable;

/**
 * 车源信息（data.data 数组的元素），字段名与发布车源的 vehicleSource.* 参数相同。
 */
public class CarriervehicleSourceEntity implements Serializable {

	private String pmCode;
	private String officeId;//发布车源的机构
	private String officeName;
	private String originProvinceId;
	private String originProvinceName;
	private String originCityId;
	private String originCityName;
	private String originAreaId;
	private String originAreaName;
	private String destinationProvinceId;
	private String destinationProvinceName;
	private String destinationCityId;
	private String destinationCityName;
	private String destinationAreaId;
	private String destinationAreaName;
	private String carTypeCode;//车型编码 50~99
	private String length;
	private String weight;
	private String volume;
	private String minTemperature;
	private String maxTemperature;
	private String status;//DISABLE:停用
	private String contacts;
	private String mobile;
	private String telphone;
	private String remark;

	public String getPmCode() {
		return pmCode;
	}

	public String getOfficeId() {
		return officeId;
	}

	public String getOfficeName() {
		return officeName;
	}

	public String getOriginProvinceId() {
		return originProvinceId;
	}

	public String getOriginProvinceName() {
		return originProvinceName;
	}

	public String getOriginCityId() {
		return originCityId;
	}

	public String getOriginCityName() {
		return originCityName;
	}

	public String getOriginAreaId() {
		return originAreaId;
	}

	public String getOriginAreaName() {
		return originAreaName;
	}

	public String getDestinationProvinceId() {
		return destinationProvinceId;
	}

	public String getDestinationProvinceName() {
		return destinationProvinceName;
	}

	public String getDestinationCityId() {
		return destinationCityId;
	}

	public String getDestinationCityName() {
		return destinationCityName;
	}

	public String getDestinationAreaId() {
		return destinationAreaId;
	}

	public String getDestinationAreaName() {
		return destinationAreaName;
	}

	public String getCarTypeCode() {
		return carTypeCode;
	}

	public String getLength() {
		return length;
	}

	public String getWeight() {
		return weight;
	}

	public String getVolume() {
		return volume;
	}

	public String getMinTemperature() {
		return minTemperature;
	}

	public String getMaxTemperature() {
		return maxTemperature;
	}

	public String getStatus() {
		return status;
	}

	public String getContacts() {
		return contacts;
	}

	public String getMobile() {
		return mobile;
	}
}
