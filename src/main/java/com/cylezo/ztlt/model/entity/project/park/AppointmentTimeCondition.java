/*
 * Describes one appointment time configuration through public String fields for its code, name,
 * counts, weights and limit type; the setters only assign.
 */
package com.cylezo.ztlt.model.entity.project.park;

public class AppointmentTimeCondition {
    /**
     * cfgCode, frontCount and limitAppointmentType have no setter and can only be assigned through
     * the public fields.
     */
    public String cfgCode;
    public String cfgName;
    /**
     * Counts and weights are kept as Strings, so comparing a current value against its limit needs
     * parsing first.
     */
    public String limitCount;
    public String currentCount;
    public String limitAppointmentWeight;
    public String currentAppointmentWeight;
    public String frontCount;
    public String limitAppointmentType;

    public void setCfgName(String cfgName) {
        this.cfgName = cfgName;
    }

    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
    }

    public void setLimitCount(String limitCount) {
        this.limitCount = limitCount;
    }

    public void setLimitAppointmentWeight(String limitAppointmentWeight) {
        this.limitAppointmentWeight = limitAppointmentWeight;
    }

    public void setCurrentAppointmentWeight(String currentAppointmentWeight) {
        this.currentAppointmentWeight = currentAppointmentWeight;
    }
}
