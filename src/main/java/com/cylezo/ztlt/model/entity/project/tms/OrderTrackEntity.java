/*
 * Holds one track record as public fields with no accessors, so callers read and assign the fields
 * directly; the three int fields read 0 until assigned.
 */
package com.cylezo.ztlt.model.entity.project.tms;

/** 轨迹的返回实体类 */
public class OrderTrackEntity {

    public String createTime;
    public String creator;
    public String modifyTime;
    public String modifier;
    public String cStatus;
    public String recVer;
    public String recStatus;
    public String pmCode;
    public String remark;
    public String level;
    public String orderNo;
    public String orderStatus;
    public String tracktype;
    public String statuson;
    public int jobId;
    public int pageIndex;
    public int pageSize;

}
