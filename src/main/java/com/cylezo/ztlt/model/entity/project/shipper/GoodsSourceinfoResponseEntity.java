package com.cylezo.ztlt.model.entity.project.shipper;

import java.io.Serializable;

/**
 * 新增货主信息Entiry类，其中有全部入参
 */

public class GoodsSourceinfoResponseEntity implements Serializable {

    /**
     * pageSize : 20
     * pageIndex : 1
     * jobId : 1
     * pmCode : xxx
     * goodsName : xxx
     * goodsTypeCode : cargo_type
     * goodsTypeName : xxx
     * goodsCategoryCode : goods_category
     * goodsCategoryName : xxx
     * weight : 1
     * volume : 1
     * deliverWayCode : transpor_records
     * originProvinceId : xxx
     * originProvinceName : xxx
     * originCityId : xxx
     * originCityName : xxx
     * originAreaId : xxx
     * originAreaName : xxx
     * originDetail : xxx
     * destinationProvinceId : xxx
     * destinationProvinceName : xxx
     * destinationCityId : xxx
     * destinationCityName : xxx
     * destinationAreaId : xxx
     * destinationAreaName : xxx
     * destinationDetail : xxx
     * biddingStatus : 1
     * biddingStatusName : xxx
     */

    private int pageSize;
    /**
     * All fields are private and no accessors are declared, so only code inside this class or
     * reflection-based mapping can read or write them.
     */
    private int pageIndex;
    private int jobId;
    private String pmCode;
    private String goodsName;
    private String goodsTypeCode;
    private String goodsTypeName;
    private String goodsCategoryCode;
    private String goodsCategoryName;
    /**
     * Weight and volume are text; parse them before doing arithmetic.
     */
    private String weight;
    private String volume;
    private String deliverWayCode;
    private String originProvinceId;
    private String originProvinceName;
    private String originCityId;
    private String originCityName;
    private String originAreaId;
    private String originAreaName;
    private String originDetail;
    private String destinationProvinceId;
    private String destinationProvinceName;
    private String destinationCityId;
    private String destinationCityName;
    private String destinationAreaId;
    private String destinationAreaName;
    private String destinationDetail;
    /**
     * biddingStatus is text even though the sample shows 1, and biddingStatusName is a separate
     * field that must be kept alongside it.
     */
    private String biddingStatus;
    private String biddingStatusName;

}
