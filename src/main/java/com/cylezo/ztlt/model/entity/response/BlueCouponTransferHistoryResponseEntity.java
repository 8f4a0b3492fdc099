/*
 * One transfer-history record: account, amount, time, business type and in/out type, all strings.
 */
package com.cylezo.ztlt.model.entity.response;

public class BlueCouponTransferHistoryResponseEntity {
    public String accountNumber;
    public String amount;
    public String assignmentTime;
    public String businessType;
    public String inOutType;
}
