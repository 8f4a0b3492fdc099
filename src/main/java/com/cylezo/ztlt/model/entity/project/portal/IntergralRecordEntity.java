/*
 * Public fields for one record with gift, integral, account, apply and approve times, status and
 * failResult; jobId is the only int field and reads 0 until set.
 */
package com.cylezo.ztlt.model.entity.project.portal;

public class IntergralRecordEntity {

    public String giftIntegralNum;
    public String creator;
    public String approveTime;
    public String recVer;
    public String pmCode;
    public int jobId;
    public String approveStatus;
    public String giftNo;
    public String applyTime;
    public String modifier;
    public String recStatus;
    public String modifyTime;
    public String giftName;
    public String failResult;
    public String createTime;
    public String accountNo;
}
