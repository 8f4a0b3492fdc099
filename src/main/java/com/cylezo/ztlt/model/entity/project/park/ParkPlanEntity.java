/*
 * Groups the data of a park plan: five public String fields at the top level plus inner classes
 * for base, driver, other, queue and node information, each a set of public String fields.
 */
package com.cylezo.ztlt.model.entity.project.park;

public class ParkPlanEntity {
    /**
     * These five names also appear in PlanBaseInfo, and nothing here keeps the two copies in step.
     */
    public String parkPlanNo;
    public String taskType;
    public String planDate;
    public String operStepName;
    public String parkName;

    //计划详细信息
    //基本信息
   public class PlanBaseInfo{
        public String parkCode;
       public String parkName;
       public String parkPlanNo;
       public String taskType;
       public String taskTypeCode;
       public String planDate;
       public String carrierName;
       public String materialCode;
       public String materialName;
       public String operStepName;
   }

   //驾驶员基本信息
   public class PlanDriverInfo{
        public String driverPhoneNo;
       public String vehicleNo;
       public String driverName;
   }

    //计划其它信息
    public class PlanOtherInfo{
        public String remarks;
        public String grossWeight;
        public String tareWeight;
        public String netWeight;
        public String createTime;
        public String transportOrderNo;
        public String transportTaskNo;
        public String planBatch;
        public String routeName;
        public String createName;
    }

    //排队信息
    public class LineUpInfo{
        public String lineUpPrompt;
    }

    /**
     * Like the other inner classes here, it is non-static, so an instance is created through an
     * enclosing ParkPlanEntity, as in plan.new Note().
     */
    public class Note{
        public String nodeName;
        public String nodeState;
    }
}
