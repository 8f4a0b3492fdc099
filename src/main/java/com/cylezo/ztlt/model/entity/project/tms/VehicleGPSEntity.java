/*
 * Holds one position record as private String fields, each with a plain setter and getter that
 * store and return the value unchanged.
 */
package com.cylezo.ztlt.model.entity.project.tms;

public class VehicleGPSEntity {

    private String etvdId;
    private String etvdMac;
    private String etvdSimNo;
    /**
     * Longitude and latitude are Strings with no parsing or range check, so a caller needing
     * numbers must convert them and handle null or malformed text.
     */
    private String etvdLongitude;
    private String etvdLatitude;
    /**
     * Electricity, speed, elevation and direction are also Strings, with no units or bounds
     * enforced here.
     */
    private String etvdElectricity;
    private String etvdSpeed;
    private String etvdElevation;
    private String etvdDirection;
    private String etvdAddress;
    /**
     * Two separate time values, phone time and system time, are both kept as unparsed Strings;
     * nothing here compares or orders them.
     */
    private String etvdPhoneTime;
    private String etvdSysTime;
    /**
     * driverPhone and transportTaskNo sit next to the device fields and, like them, are stored
     * without validation.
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

    /**
     * The setter stores the text as given, with no trimming or number check, so a value such as an
     * empty string passes straight through to getEtvdLongitude.
     */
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
