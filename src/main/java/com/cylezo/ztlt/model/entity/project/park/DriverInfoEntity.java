/*
 * Stores a driver's name, phone and plate number, set by the constructor and then read or replaced
 * one field at a time.
 */
package com.cylezo.ztlt.model.entity.project.park;

public class DriverInfoEntity {
    private String driverName;
    private String driverPhone;
    private String driverPlateNumber;

    /**
     * Three String parameters in the order name, phone, plate; swapping two still compiles.
     */
    public DriverInfoEntity(String driverName, String driverPhone, String driverPlateNumber) {
        this.driverName = driverName;
        this.driverPhone = driverPhone;
        this.driverPlateNumber = driverPlateNumber;
    }

    public void setDriverName(String driverName){this.driverName = driverName;}
    public void setDriverPhone(String driverPhone){this.driverPhone = driverPhone;}
    public void setDriverPlateNumber(String driverPlateNumber){this.driverPlateNumber = driverPlateNumber;}

    public String getDriverName() {
        return driverName;
    }
    public String getDriverPhone() {
        return driverPhone;
    }
    public String getDriverPlateNumber() {
        return driverPlateNumber;
    }
}
