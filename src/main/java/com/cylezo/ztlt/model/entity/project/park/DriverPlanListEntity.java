/*
 * Holds six String attributes of one plan entry, including planImage, filled by the constructor
 * and then read or replaced through plain getters and setters with no conversion.
 */
package com.cylezo.ztlt.model.entity.project.park;

public class DriverPlanListEntity {
    private String planImage;
    private String planPark;
    private String planNo;
    private String planTask;
    private String planTime;
    private String planState;

    /**
     * Parameter order here is planImage, planPark, planNo, planTask, planTime, planState, which
     * differs from BasicInfoEntity's constructor even where field names match, so arguments copied
     * between the two must be reordered.
     */
    public DriverPlanListEntity(String planImage, String planPark, String planNo, String planTask, String planTime, String planState) {
        this.planImage = planImage;
        this.planPark = planPark;
        this.planNo = planNo;
        this.planTask = planTask;
        this.planTime = planTime;
        this.planState = planState;
    }

    public void setPlanImage(String planImage){this.planImage = planImage;}
    /**
     * The parameter is spelled PlanPark, unlike the field, but this.planPark still receives it.
     */
    public void setPlanPark(String PlanPark) {
        this.planPark = PlanPark;
    }
    public void setPlanNo(String planNo){this.planNo = planNo;}
    public void setPlanTask(String planTask){this.planTask = planTask;}
    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }
    public void setPlanState(String planState) {
        this.planState = planState;
    }

    public String getPlanImage() { return planImage; }
    public String getPlanPark() {
        return planPark;
    }
    public String getPlanNo() {
        return planNo;
    }
    public String getPlanTask() {return planTask;}
    public String getPlanTime() {
        return planTime;
    }
    public String getPlanState() {
        return planState;
    }
}
