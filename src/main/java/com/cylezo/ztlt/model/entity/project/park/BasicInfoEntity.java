/*
 * Holds seven String attributes of a plan, all supplied at construction and afterwards readable
 * through getters and replaceable through setters. No method checks, converts or derives a value;
 * each getter returns exactly what the constructor or the last setter stored.
 */
package com.cylezo.ztlt.model.entity.project.park;

public class BasicInfoEntity {
    private String planNo;
    private String planTime;
    private String planPark;
    private String planState;
    private String planTask;
    private String planCarrier;
    private String planCargo;

    /**
     * All seven parameters are Strings, so passing them out of order compiles and silently fills
     * the wrong fields; the order is planNo, planTime, planPark, planState, planTask, planCarrier,
     * planCargo.
     */
    public BasicInfoEntity(String planNo, String planTime, String planPark, String planState, String planTask, String planCarrier, String planCargo) {
        this.planNo = planNo;
        this.planTime = planTime;
        this.planPark = planPark;
        this.planState = planState;
        this.planTask = planTask;
        this.planCarrier = planCarrier;
        this.planCargo = planCargo;
    }

    /**
     * Each setter overwrites one field and accepts null as well as any text.
     */
    public void setPlanNo(String planNo){
        this.planNo = planNo;
    }
    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }
    public void setPlanPark(String planPark) {
        this.planPark = planPark;
    }
    public void setPlanState(String planState) {
        this.planState = planState;
    }
    public void setPlanTask(String planTask) {
        this.planTask = planTask;
    }
    public void setPlanCarrier(String planCarrier) {
        this.planCarrier = planCarrier;
    }
    public void setPlanCargo(String planCargo) {
        this.planCargo = planCargo;
    }

    public String getPlanNo() { return planNo; }
    public String getPlanTime() {
        return planTime;
    }
    public String getPlanPark() {
        return planPark;
    }
    public String getPlanState() {
        return planState;
    }
    public String getPlanTask() {
        return planTask;
    }
    public String getPlanCarrier() {
        return planCarrier;
    }
    public String getPlanCargo() {
        return planCargo;
    }
}
