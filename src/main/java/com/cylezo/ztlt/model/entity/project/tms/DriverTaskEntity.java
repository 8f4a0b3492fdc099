/*
 * Pairs a task number with a transport status string.
 */
package com.cylezo.ztlt.model.entity.project.tms;

public class DriverTaskEntity {
    /**
     * This is the only constructor and it needs both values, so each instance starts with an
     * explicit number and status, either of which may be null; setters can change them afterwards.
     */
    public DriverTaskEntity(String task_number,String transport_status){
        taskNumber=task_number;
        transportStatus=transport_status;
    }
    public String getTaskNumber() {
        return taskNumber;
    }

    public void setTaskNumber(String taskNumber) {
        this.taskNumber = taskNumber;
    }

    public String getTransportStatus() {
        return transportStatus;
    }

    public void setTransportStatus(String transportStatus) {
        this.transportStatus = transportStatus;
    }

    private String taskNumber;
    private String transportStatus;

}
