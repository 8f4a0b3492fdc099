package com.cylezo.ztlt.model.entity.project.shipper;

import java.io.Serializable;

/**
 * 货主详情中多个竞价person实体类
 */

public class GoodInfoDetailPriceEntity implements Serializable {

    /**
     * accountQQ : xxx
     * pageIndex : 1
     * pageSize : 20
     * officeId : xxx
     * remark : xxx
     * expectedArrivalTime : xxx
     * price : xxx
     * isWining : 1/2  (1是，2否)
     * orderNo : xxx
     * jobId : 1
     * pmCode : xxx
     * orderBiddingId : xxx
     * bidStatus : xxx
     * indexBidStatus : xxx
     * bidId : xxx
     * bidName : xxx
     * creator : xxx
     * createTime : xxx  (yyyy-MM-dd HH:mm:ss)
     * modifier : xxx
     * modifyTime : xxx  (yyyy-MM-dd HH:mm:ss)
     * recVer : 1
     * recStatus : 0/1 (0删除,1正常)
     * officeName : xxx
     */

    public String accountQQ;
    public int pageIndex;
    public int pageSize;
    public String officeId;
    public String remark;
    public String expectedArrivalTime;
    /**
     * Price is text here, while BiddingInfoDataEntity holds it as an int.
     */
    public String price;
    /**
     * isWining and isAccept use "1" for yes and "2" for no, never "0"; an unset field is null,
     * which matches neither.
     */
    public String isWining;
    public String orderNo;
    public int jobId;
    public String pmCode;
    public String orderBiddingId;
    public String bidStatus;
    public String indexBidStatus;
    public String bidId;
    public String bidName;
    public String creator;
    public String createTime;
    public String modifier;
    public String modifyTime;
    public int recVer;
    public int recStatus;
    public String officeName;
    /**
     * isAccept : 1/2  (1是，2否)
     */

    public String isAccept;
}
