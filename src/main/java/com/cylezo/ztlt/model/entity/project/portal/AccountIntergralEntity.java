/*
 * A set of public fields for an account's integral figures and audit data; jobId is an int and
 * reads 0 until set, and the rest are Strings, including the From/To time pairs.
 */
package com.cylezo.ztlt.model.entity.project.portal;

public class AccountIntergralEntity {

    public String createTimeFrom;
    public String createTimeTo;
    public String accountNo;
    public String pmCode;
    public String accountIntegral;
    public String alreadyExchangeIntegral;
    public String creator;
    public String createTime;
    public String modifier;
    public String modifyTime;
    public String recVer;
    public String recStatus;
    public String modifyTimeFrom;
    public String modifyTimeTo;
    public int jobId;
}
