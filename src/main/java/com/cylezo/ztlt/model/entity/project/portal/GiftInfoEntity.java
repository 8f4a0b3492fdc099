/*
 * Public fields describing one gift; jobId is an int defaulting to 0, and giftIntegralNum and
 * giftNum are Strings that need parsing before any arithmetic.
 */
package com.cylezo.ztlt.model.entity.project.portal;

public class GiftInfoEntity {

    public int jobId;
    public String createTime;
    public String creator;
    public String modifyTime;
    public String modifier;
    public String pmCode;
    public String giftName;
    public String giftIntegralNum;
    public String downLoadCode;
    public String giftNum;
    public String giftDescribe;
    public String giftStatus;
    public String recVer;
    public String recStatus;
}
